package m9

import app.setting.SettingConverter
import settings.Setting
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate of one setting of a settings [model]: stored under [key], or the property's name when it is null;
 * [converter] maps the value to and from its stored form.
 */
@Suppress("UNCHECKED_CAST")
class SettingDelegate<T, D>(
    private val model: i9.SettingsModel,
    private val default: T,
    private val key: String?,
    private val converter: SettingConverter<T, D>,
    private val cache: Boolean
) : ReadOnlyProperty<Any?, Setting<T>> {

    private var setting: Setting<T>? = null

    /**
     * The Setting is built on the first read and reused after. The unchecked cast lets it take the
     * converter's raw type.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): Setting<T> =
        setting ?: Setting(model.storage, key ?: property.name, default, converter as SettingConverter<T, Any>, cache)
            .also { setting = it }
}
