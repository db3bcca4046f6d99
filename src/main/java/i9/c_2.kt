package i9

import app.setting.SettingConverter

/**
 * Base of a settings model (Prefs, DebugPrefs): each property is a setting in [storage], made by the delegate
 * factories below.
 */
abstract class c_2(val storage: n9.a_2) {

    private class Plain<T> : SettingConverter<T, T> {
        override fun toTyped(unprocessed: T?): T? = unprocessed
        override fun toRaw(orElse: T): T? = orElse
    }

    protected fun b(default: Boolean) = m9.b_2(this, default, null, Plain(), storage.cache)

    protected fun f(default: Int) = m9.b_2(this, default, null, Plain(), storage.cache)

    protected fun h() = m9.b_2<String?, String?>(this, null, null, Plain(), storage.cache)

    protected fun j(default: String) = m9.b_2(this, default, null, Plain(), storage.cache)
}
