package app.rates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the consent dialog asks for: the providers that get the data and the privacy policy's address. */
@Parcelize
class PrivacyPolicyConfig(val providers: List<ProviderRegistry.Provider>, val privacyPolicyUrl: String) : Parcelable
