package k9

/**
 * Defaults of the settings library.
 */
object SettingsDefaults {

    /** Whether a setting keeps its value in memory unless told otherwise. */
    fun cache(): Boolean = true
}
