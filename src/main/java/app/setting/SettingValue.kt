/*
 * Pairs a setting with one value of its type; both fields are private.
 */
package app.setting

import settings.Setting

class SettingValue<T : Any>(
    private val setting: Setting<T>,
    private val value: T,
)
