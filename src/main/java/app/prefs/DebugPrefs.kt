package app.prefs

/**
 * Holds flags under the name "debug", separate from Prefs.
 */
object DebugPrefs : i9.c_2(n9.a_2("debug", true)) {

    val show by b(false)
    val visualDebug by b(false)
    val forceIsProInDebug by b(false)
}
