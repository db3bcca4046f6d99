package i9

import app.setting.SettingConverter

/**
 * Base of a settings model (Prefs, DebugPrefs): each property is a setting in [storage], made by the delegate
 * factories below.
 */
abstract class SettingsModel(val storage: n9.SettingsStorage) {

    /**
     * Identity converter: the stored form is the value itself.
     */
    private class Plain<T> : SettingConverter<T, T> {
        override fun toTyped(unprocessed: T?): T? = unprocessed
        override fun toRaw(orElse: T): T? = orElse
    }

    /**
     * The key is null, so each setting is stored under its property's name. Caching follows the
     * storage.
     */
    protected fun boolPref(default: Boolean) = m9.SettingDelegate(this, default, null, Plain(), storage.cache)

    protected fun intPref(default: Int) = m9.SettingDelegate(this, default, null, Plain(), storage.cache)

    /**
     * Type arguments are explicit because a null default gives no type to infer.
     */
    protected fun nullableStringPref() = m9.SettingDelegate<String?, String?>(this, null, null, Plain(), storage.cache)

    protected fun stringPref(default: String) = m9.SettingDelegate(this, default, null, Plain(), storage.cache)
}
