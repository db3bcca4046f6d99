/*
 * Each accepted line is appended to the day's log file from [setup] as "time level/tag: message",
 * followed by the stack trace of any throwable.
 */
package logging

import android.util.Log
import timber.log.Timber
import java.io.FileWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A Timber tree that appends each line to the latest log file of [setup].
 */
class TimberLinearTreePrintStream(private val setup: PrintFileSetupStandard) : Timber.Tree() {

    private val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val levels = mapOf(Log.VERBOSE to "V", Log.DEBUG to "D", Log.INFO to "I", Log.WARN to "W", Log.ERROR to "E", Log.ASSERT to "A")

    /**
     * Debug and verbose lines pass only while LogConfig has logging enabled; info and above always
     * reach the file.
     */
    override fun isLoggable(tag: String?, priority: Int) = LogConfig.isLoggable(priority)

    /**
     * The shared date format and the appends to one file must not run on two threads at once.
     */
    @Synchronized
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // The file is looked up again for each line, so the next day's file is used without a
        // restart; that lookup also deletes the oldest files.
        PrintWriter(FileWriter(setup.getLatestLogFile(), true)).use {
            // A priority missing from the map prints as its number, e.g. "8/tag: text".
            it.println("${time.format(Date())} ${levels[priority] ?: priority}/${tag ?: ""}: $message")
            t?.printStackTrace(it)
        }
    }
}
