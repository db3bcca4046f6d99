/*
 * Sets up file logging, crash reporting and notification channels, then lets callers share or read
 * the log file. init must run first, because it stores the application context and builds the file
 * setup that every other method reads. Calling any of them earlier throws on an uninitialised
 * lateinit field. The planted logging tree and the crash reporter get the same file setup.
 */
package app.core

import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import app.notification.NotificationChannelHelper
import crashreport.CrashReporter
import logging.LogConfig
import logging.PrintFileSetupStandard
import logging.TimberLinearTreePrintStream
import logging.sendLogFile
import logging.sendLogFiles
import logtree.LogTrees
import java.io.File

/**
 * Only the application context from init is stored here, and it lives as long as the process.
 */
@SuppressLint("StaticFieldLeak")
object LogManager {

    private val supportEmail = "developer@mail.example"

    private lateinit var FILE_LOG_SETUP: PrintFileSetupStandard
    private lateinit var context: Context
    private var logLevel: Int = -1

    fun init(
        app: Application,
        logLevel: Int,
        isDebug: Boolean = true,
        reportError: () -> Boolean = { true },
        callback: (() -> Unit)? = null,
        setupNotificationChannels: Boolean = true
    ) {
        context = app.applicationContext
        this.logLevel = logLevel

        FILE_LOG_SETUP = PrintFileSetupStandard.Setup(
            context = context,
            namingPattern = PrintFileSetupStandard.Naming(
                fileCount = 1,
                extension = "txt"
            )
        )

        LogTrees.plant(TimberLinearTreePrintStream(FILE_LOG_SETUP))

        LogConfig.setLoggingEnabled(isDebug)

        // Runs before CrashReporter.init, which is given "error_channel" as its default channel
        // id.
        if (setupNotificationChannels) {
            createNotificationChannels()
        }

        // reportError is passed through uncalled as isEnabled, so the reporter can check it each
        // time it is needed.
        CrashReporter.init(
            application = app,
            printFile = FILE_LOG_SETUP,
            options = CrashReporter.Config(
                runtimeLogsOnly = false,
                defaultNotificationIcon = true,
                defaultNotificationLogLevel = logLevel,
                defaultNotificationChannelId = "error_channel",
                notificationId = 9999,
                supportEmail = supportEmail,
                isEnabled = reportError,
                callback = callback
            )
        )
    }

    fun createNotificationChannels(
        errorChannel: Boolean = true,
        infoChannel: Boolean = true
    ) {
        // hasChannel is checked first, so calling this again leaves existing channels alone.
        if (errorChannel && !NotificationChannelHelper.hasChannel(context, "error_channel")) {
            NotificationChannelHelper.ensureChannel(context, "Error Notifications", "error_channel", NotificationManager.IMPORTANCE_MAX)
        }
        if (infoChannel && !NotificationChannelHelper.hasChannel(context, "info_channel")) {
            NotificationChannelHelper.ensureChannel(context, "Info Notifications", "info_channel", NotificationManager.IMPORTANCE_LOW)
        }
    }

    fun sendLogs() {
        LogConfig.sendLogFile(context, FILE_LOG_SETUP.getLatestLogFile(), supportEmail)
    }

    fun getLatestLogFile(): File = FILE_LOG_SETUP.getLatestLogFile()

    /**
     * id may be null and is handed on unchanged.
     */
    fun sendLogsWithId(id: Int?) {
        LogConfig.sendLogFiles(context, FILE_LOG_SETUP, supportEmail, id = id)
    }
}
