package app.setting

/**
 * Converts values between their typed form and their stored form.
 */
interface SettingConverter<T, D> {

    /**
     * Either direction may return null, and toTyped also accepts a null stored value.
     */
    fun toTyped(unprocessed: D?): T?

    fun toRaw(orElse: T): D?

}
