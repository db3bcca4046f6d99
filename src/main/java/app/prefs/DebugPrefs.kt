/*
 * Groups three boolean flags for debugging, each defaulting to false.
 */
package app.prefs

object DebugPrefs : i9.SettingsModel(n9.SettingsStorage("debug", true)) {

    val show by boolPref(false)
    val visualDebug by boolPref(false)
    val forceIsProInDebug by boolPref(false)
}
