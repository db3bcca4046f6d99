package config

/**
 * Build facts the code reads at run time. There is only a debug build of the app here.
 */
object AppConfig {

    /**
     * A constant, so isDebug() returns true in every build of this code.
     */
    private const val DEBUG = true

    @JvmStatic
    fun isDebug(): Boolean = DEBUG
}
