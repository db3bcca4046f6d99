package prefscreen

import android.os.Parcelable

/**
 * Parcelable contract that turns two ints and a scale into optional display text.
 */
interface PrefDisplayFormatter : Parcelable {
    fun format(left: Int, right: Int, scale: Int): String?
}
