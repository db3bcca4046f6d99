package app.state

import androidx.appcompat.app.AppCompatActivity
import app.dialog.DialogSetup
import app.dialog.show
import app.dialog.showInParent
import app.presentation.RevealOptions
import app.rates.RatesHost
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
    // The reveal animation lasts as long as the platform's long animation time.
    val strategyRevealer = CircularReveal(activity.resources.getInteger(android.R.integer.config_longAnimTime))
    show(activity, options = RevealOptions(revealer = strategyRevealer))
}

fun DialogSetup<*>.showWithAnimationInParent(parent: RatesHost) {
    val strategyRevealer = CircularReveal(parent.activity.resources.getInteger(android.R.integer.config_longAnimTime))
    showInParent(parent, options = RevealOptions(revealer = strategyRevealer))
}

fun URL.baseUrl(): String =
    "$protocol://$host"
