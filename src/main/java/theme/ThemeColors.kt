package theme

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

object ThemeColors {

    /** The colour a theme attribute points to, or [default] if the theme does not set it. */
    fun getColor(context: Context, attr: Int, default: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return default
        // A resource reference is looked up through ContextCompat; otherwise data already holds
        // the colour.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
