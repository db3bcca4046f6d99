package app.rates

import android.content.DialogInterface

/**
 * The buttons of a dialog, with the platform's id of each.
 */
enum class DialogButton(val which: Int) {
    /**
     * which is the DialogInterface constant a click listener receives for this button.
     */
    Positive(DialogInterface.BUTTON_POSITIVE),
    Negative(DialogInterface.BUTTON_NEGATIVE),
    Neutral(DialogInterface.BUTTON_NEUTRAL)
}
