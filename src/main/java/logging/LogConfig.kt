package logging

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File

/**
 * Whether debug lines reach the log file (info and above always do), and mailing the log files.
 */
object LogConfig {

    var loggingEnabled = true
        private set

    fun setLoggingEnabled(enabled: Boolean) {
        loggingEnabled = enabled
    }

    /**
     * Info and above always pass; debug and verbose pass only while logging is enabled.
     */
    internal fun isLoggable(priority: Int) = loggingEnabled || priority >= Log.INFO
}

/** A mail to [email] with [file] attached, through the app's file provider. */
fun LogConfig.sendLogFile(context: Context, file: File, email: String) = sendMail(context, listOf(file), email, null)

/** A mail to [email] with every log file of [setup] attached; [id] goes into the subject. */
fun LogConfig.sendLogFiles(context: Context, setup: PrintFileSetupStandard, email: String, id: Int?) =
    sendMail(context, setup.getLogFiles(), email, id)

private fun sendMail(context: Context, files: List<File>, email: String, id: Int?) {
    // The authority "<package>.fileprovider" must match the app's file provider. getUriForFile
    // throws for a file outside its configured paths.
    val uris = ArrayList<Uri>(files.map { FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", it) })
    // One file uses SEND with a single stream; any other count uses SEND_MULTIPLE with a list.
    val intent = Intent(if (uris.size == 1) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        // For example "Log files 42", or just "Log files" when id is null.
        putExtra(Intent.EXTRA_SUBJECT, listOfNotNull("Log files", id?.toString()).joinToString(" "))
        if (uris.size == 1) putExtra(Intent.EXTRA_STREAM, uris[0]) else putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // NEW_TASK because context need not be an activity. The read grant lets the chosen app open
    // the attached files.
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
}
