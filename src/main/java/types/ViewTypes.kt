package types

/** The kinds of row of the settings list. */
object ViewTypes {
    /**
     * Preference.typeId returns ROW unless overridden; every kind needs its own value here.
     */
    const val ROW = 0
    const val INT = 1
}
