/*
 * Installs a default uncaught-exception handler. It appends the crash and its stack trace to the
 * latest log file, posts a notification when the config's isEnabled returns true and runs the
 * optional callback. It then passes the crash on to the handler that was installed before it.
 */
package crashreport

import android.app.Application
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import logging.PrintFileSetupStandard
import java.io.FileWriter
import java.io.PrintWriter

/**
 * Writes an uncaught exception to the log file and reports it with a notification, then hands the crash
 * on to the handler that was there before.
 */
object CrashReporter {

    class Config(
        runtimeLogsOnly: Boolean,
        val defaultNotificationIcon: Boolean,
        val defaultNotificationLogLevel: Int,
        val defaultNotificationChannelId: String,
        val notificationId: Int,
        supportEmail: String,
        val isEnabled: () -> Boolean,
        val callback: (() -> Unit)?
    )

    fun init(application: Application, printFile: PrintFileSetupStandard, options: Config) {
        /**
         * Captured before it is replaced, so the chain continues to the earlier handler, which may
         * be null.
         */
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            try {
                // Opened in append mode, so the crash goes after the existing log lines.
                PrintWriter(FileWriter(printFile.getLatestLogFile(), true)).use {
                    it.println("CRASH in thread ${thread.name}:")
                    e.printStackTrace(it)
                }
                if (options.isEnabled()) {
                    // Log.ERROR (6) or higher gives maximum priority, while Log.WARN (5) stays at
                    // default priority.
                    val notification = NotificationCompat.Builder(application, options.defaultNotificationChannelId)
                        .setSmallIcon(if (options.defaultNotificationIcon) application.applicationInfo.icon else android.R.drawable.stat_notify_error)
                        .setContentTitle(application.applicationInfo.loadLabel(application.packageManager))
                        .setContentText(e.toString())
                        .setPriority(if (options.defaultNotificationLogLevel >= Log.ERROR) NotificationCompat.PRIORITY_MAX else NotificationCompat.PRIORITY_DEFAULT)
                        .build()
                    NotificationManagerCompat.from(application).notify(options.notificationId, notification)
                }
                options.callback?.invoke()
            } finally {
                // Sits in finally, so the earlier handler still gets the crash even if writing the
                // file or posting the notification throws.
                previous?.uncaughtException(thread, e)
            }
        }
    }
}
