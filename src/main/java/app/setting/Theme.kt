package app.setting

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import util.android.DarkModeUtil

/**
 * The app's day/night choice; System follows the device.
 */
enum class Theme(private val nightMode: Int) {
    System(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    Light(AppCompatDelegate.MODE_NIGHT_NO),
    Dark(AppCompatDelegate.MODE_NIGHT_YES);

    fun applyTo(activity: AppCompatActivity) {
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    fun isDark(context: Context): Boolean = when (this) {
        System -> DarkModeUtil.isDarkMode(context)
        Light -> false
        Dark -> true
    }

    /** The changelog dialog is dark exactly when the app is. */
    fun getChangelogTheme(context: Context): Boolean = isDark(context)

    fun isLightTheme(context: Context): Boolean = !isDark(context)
}
