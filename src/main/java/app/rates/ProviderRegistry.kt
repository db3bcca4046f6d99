package app.rates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The ad providers the consent dialog names. */
object ProviderRegistry {

    @Parcelize
    class Provider(val name: String) : Parcelable

    /**
     * A new Provider on each call; the name is what the consent dialog shows.
     */
    fun defaultProvider() = Provider("Google AdMob")
}
