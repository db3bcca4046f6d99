package prefscreen

import android.content.Context
import android.os.Parcelable

/**
 * Parcelable formatter that reports whether it accepts a unit and formats a preference string with
 * a context.
 */
interface PrefFormatter : Parcelable {
    fun accepts(unit: String?): Boolean
    fun format(context: Context, preference: String?): String?
}
