package prefscreen

import android.content.Context
import android.os.Parcelable
import app.rates.RateOption

/**
 * Parcelable contract that yields an option for a context and decides whether that option is
 * available.
 */
interface PrefCreator : Parcelable {
    fun getOption(context: Context): RateOption?
    fun isAvailable(context: Context, mapping: RateOption?): Boolean
}
