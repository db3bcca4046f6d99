package app.dialogs

import android.content.Context
import app.rates.PrivacyPolicyConfig

/**
 * Stand-in for a consent service: the user's answer to the consent dialog of a privacy policy, kept in the
 * app's preferences.
 */
object ConsentStore {

    private fun prefs(context: Context) = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    /**
     * Keyed by the policy URL. Either answer hides the dialog, and a new URL asks again.
     */
    fun shouldShow(context: Context, config: PrivacyPolicyConfig): Boolean = !prefs(context).contains(config.privacyPolicyUrl)

    /**
     * No stored answer reads as no consent.
     */
    fun hasConsent(context: Context, config: PrivacyPolicyConfig): Boolean = prefs(context).getBoolean(config.privacyPolicyUrl, false)

    fun save(context: Context, config: PrivacyPolicyConfig, consent: Boolean) =
        prefs(context).edit().putBoolean(config.privacyPolicyUrl, consent).apply()

    /**
     * Removing the key makes shouldShow true again.
     */
    fun reset(context: Context, config: PrivacyPolicyConfig) = prefs(context).edit().remove(config.privacyPolicyUrl).apply()
}
