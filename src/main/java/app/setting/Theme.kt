/*
 * Maps each day/night choice to an AppCompat night mode. applyTo sets that mode as the default.
 * isDark settles System through DarkModeUtil, and the light and changelog checks follow from it.
 */
package app.setting

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.michaelflisar.linkmanager.R
import util.android.DarkModeUtil

/**
 * The app's day/night choice; System follows the device.
 */
enum class Theme(private val nightMode: Int, val label: Int) {
    System(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.theme_system),
    Light(AppCompatDelegate.MODE_NIGHT_NO, R.string.theme_light),
    Dark(AppCompatDelegate.MODE_NIGHT_YES, R.string.theme_dark);

    /**
     * setDefaultNightMode sets the default for the whole app, not only for this activity.
     */
    fun applyTo(activity: AppCompatActivity) {
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    /**
     * Only System depends on the device; Light and Dark give fixed answers.
     */
    fun isDark(context: Context): Boolean = when (this) {
        System -> DarkModeUtil.isDarkMode(context)
        Light -> false
        Dark -> true
    }

    /** The changelog dialog is dark exactly when the app is. */
    fun getChangelogTheme(context: Context): Boolean = isDark(context)

    fun isLightTheme(context: Context): Boolean = !isDark(context)
}
