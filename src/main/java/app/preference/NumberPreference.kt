/*
 * Base for numeric preferences bound to a Setting, holding the bounds, fallback text and change
 * flag that the matching view holder puts into a number-input dialog.
 */
package app.preference

import app.config.Setting
import app.preferenceitem.BasePreference
import app.preferencetype.PreferenceTypes
import app.prefs.SettingChannel
import app.text.TextResource

abstract class NumberPreference<T : Number>(
    override val setting: Setting<T>,
) : BasePreference(), PreferenceTypes.WithSetting<T>, PreferenceTypes.WithValue<T> {

    override val listener: ((T) -> Unit)? get() = _listener
    /**
     * Accepts every value by default.
     */
    override val filter: (T) -> Boolean = { true }
    abstract val minValue: T
    abstract val maxValue: T

    val fallbackText: TextResource = TextResource("")
    var isChanged: Boolean = false
        private set

    override val isEnabled: Boolean get() = _isEnabled
    override var summary: TextResource = TextResource("%s")

    private var _listener: ((T) -> Unit)? = null
    /**
     * Enabled state comes from SettingChannel.isSupported at construction, and no setter is shown.
     */
    private var _isEnabled: Boolean = SettingChannel.isSupported()
}
