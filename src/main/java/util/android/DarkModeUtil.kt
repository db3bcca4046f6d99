package util.android

import android.content.Context
import android.content.res.Configuration

object DarkModeUtil {

    fun isDarkMode(context: Context): Boolean {
        // The mask isolates the night bits from the other uiMode flags.
        val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_UNDEFINED -> return false
            Configuration.UI_MODE_NIGHT_NO -> return false // Night mode is not active, we're using the light theme
            Configuration.UI_MODE_NIGHT_YES -> return true // Night mode is active, we're using dark theme
        }
        // Undefined and any unlisted value count as light mode.
        return false
    }
}
