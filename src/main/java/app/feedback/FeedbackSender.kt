package app.feedback

import android.content.Context
import mail.MailComposer
import model.FeedbackFile

/**
 * Hands the details of a [FeedbackFile] to [MailComposer] and returns the body text.
 */
object FeedbackSender {
    /**
     * Passes the same body text to the composer that it returns; context may be null.
     */
    fun shareFeedback(context: Context?, feedbackFile: FeedbackFile): String {
        val body = feedbackFile.text()
        MailComposer.compose(
            context,
            feedbackFile.recipient(),
            body,
            feedbackFile.attachment()
        )
        return body
    }
}
