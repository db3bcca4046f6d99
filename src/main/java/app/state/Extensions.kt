/*
 * Coerces URL text to https, shows dialogs with a circular reveal lasting the platform's long
 * animation time, and trims URLs to scheme and host.
 */
package app.state

import androidx.appcompat.app.AppCompatActivity
import dialog.DialogSetup
import dialog.show
import dialog.showInParent
import app.presentation.RevealOptions
import app.rates.DialogHost
import app.reveal.CircularReveal
import java.net.URL

fun String.normalizeUrl(): String {
    val s = if (!startsWith("http://") && !startsWith("https://")) {
        "https://$this"
    } else this
    return if (startsWith("http://")) {
        s.replace("http://", "https://")
    } else s
}

fun DialogSetup<*>.showWithAnimation(activity: AppCompatActivity) {
    val strategyRevealer = CircularReveal(activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
    show(activity, options = RevealOptions(revealer = strategyRevealer))
}

fun DialogSetup<*>.showWithAnimationInParent(parent: DialogHost) {
    val strategyRevealer = CircularReveal(parent.activity.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
    showInParent(parent, options = RevealOptions(revealer = strategyRevealer))
}

fun URL.baseUrl(): String =
    "$protocol://$host"
