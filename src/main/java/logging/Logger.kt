package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's logger. Each message is tagged with the calling class (see StackData) unless [tag] names one for
 * the next message; [skipFrames] moves the call site further up the stack for the next message. Android's
 * log is the sink, and the log file's tree once LogManager planted it.
 */
object Logger {

    /**
     * The tag and skip count apply to the next message only; write resets them.
     */
    private var nextTag: String? = null
    private var nextSkip = 0

    fun skipFrames(frames: Int): Logger {
        nextSkip = frames
        return this
    }

    fun tag(tag: String): Logger {
        nextTag = tag
        return this
    }

    fun log(level: Int = Log.DEBUG, message: () -> String) = write(level, null, message)

    fun debug(message: () -> String) = write(Log.DEBUG, null, message)

    fun i(message: () -> String) = write(Log.INFO, null, message)

    fun error(message: () -> String) = write(Log.ERROR, null, message)

    fun logException(level: Int = Log.ERROR, e: Throwable, message: (() -> String)? = null) = write(level, e, message)

    fun logException(e: Throwable) = write(Log.ERROR, e, null)

    /**
     * Synchronized so two messages do not read and reset the one-shot values at the same time.
     */
    @Synchronized
    private fun write(level: Int, e: Throwable?, message: (() -> String)?) {
        val stack = Throwable().stackTrace.toList()
        // The first frame outside Logger and this file's top-level functions is the caller. If
        // none is found, -1 becomes 0.
        val caller = stack.indexOfFirst { !it.className.startsWith(Logger::class.java.name) && !it.className.startsWith("logging.LoggerKt") }
        val tag = nextTag ?: StackData(stack, maxOf(caller, 0) + nextSkip).tag
        nextTag = null
        nextSkip = 0
        // Message and stack trace are joined by a newline; either may be absent.
        val text = listOfNotNull(message?.invoke(), e?.let { Log.getStackTraceString(it) }).joinToString("\n")
        Log.println(level, tag, text)
        // Written to Android's log directly and to every planted Timber tree.
        Timber.tag(tag).log(level, text)
    }
}

fun logDebug(message: () -> String) = Logger.debug(message)
