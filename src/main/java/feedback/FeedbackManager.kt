package feedback

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import app.core.LogManager

/**
 * Feedback to the developer: a mail with the log file, and the log file shown in the app.
 */
object FeedbackManager {

    fun sendFeedback() = LogManager.sendLogs()

    fun showLogFile(activity: AppCompatActivity, theme: Int) {
        val file = LogManager.getLatestLogFile()
        // A missing file shows an empty message. An existing file is read into memory whole.
        AlertDialog.Builder(ContextThemeWrapper(activity, theme))
            .setTitle(file.name)
            .setMessage(if (file.exists()) file.readText() else "")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
