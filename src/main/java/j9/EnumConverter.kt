package j9

import app.setting.SettingConverter

/**
 * Stores an enum setting as the constant's name; an unknown or missing name gives null (the setting's default).
 */
class EnumConverter<E : Enum<E>>(private val clazz: Class<E>) : SettingConverter<E, String> {

    /**
     * The match is exact and case-sensitive; a null input gives null.
     */
    override fun toTyped(unprocessed: String?): E? = clazz.enumConstants!!.firstOrNull { it.name == unprocessed }

    override fun toRaw(orElse: E): String = orElse.name
}
