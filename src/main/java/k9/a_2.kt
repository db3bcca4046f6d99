package k9

/**
 * Defaults of the settings library.
 */
object a_2 {

    /** Whether a setting keeps its value in memory unless told otherwise. */
    fun b(): Boolean = true
}
