/*
 * Keeps one privacy-policy configuration and passes it to every ConsentStore call, so showing,
 * checking and resetting consent all use the same setup. showConsentDialog opens the GDPR dialog
 * only when the store says it is due, then registers an observer that logs the consent result.
 */
package app.manager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.dialogs.ConsentStore
import app.state.showWithAnimation
import dialog.DialogSetup
import app.dialogs.DialogRequest
import app.rates.EventFilter
import logging.Logger
import app.rates.PrivacyPolicyConfig
import app.rates.ProviderRegistry
import app.state.DialogKind

// =====================
//   Dialog
// =====================

// -----------------------------
//   Consent
// -----------------------------

object GdprManager
{
    // The same instance goes to every ConsentStore call below, so a change here affects showing,
    // checking and resetting alike.
    private val privacyPolicyConfig = PrivacyPolicyConfig(
        providers = listOf(ProviderRegistry.defaultProvider()),
        privacyPolicyUrl = "https://privacy.example/privacy-policy/"
    )

    fun showConsentDialog(activity: AppCompatActivity) {
        if (ConsentStore.shouldShow(activity, privacyPolicyConfig)) {
            val dialog = DialogRequest(
                DialogKind.GDPR.ordinal,
                config = privacyPolicyConfig,
            )
            dialog.showWithAnimation(activity)
        }
        // The observer is registered even when no dialog was shown. The filter admits only Consent
        // results tagged with the GDPR ordinal, so results from other dialogs never reach it.
        DialogSetup.observe(activity, EventFilter.ById(DialogRequest.Result.Consent::class.java, DialogKind.GDPR.ordinal)) {
            Logger.log { "Consent: ${it.value}" }
        }
    }

    fun hasConsent(context: Context): Boolean {
        return ConsentStore.hasConsent(context, privacyPolicyConfig)
    }

    fun resetConsent(context: Context) {
        ConsentStore.reset(context, privacyPolicyConfig)
    }
}
