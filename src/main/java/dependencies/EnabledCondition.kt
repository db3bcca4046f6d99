package dependencies

import settings.Setting

/** Holds while [setting] is on (off if [invert]); settings entries are enabled or shown by it. */
class EnabledCondition(val setting: Setting<Boolean>, val invert: Boolean) {
    /**
     * true when value differs from invert: on while invert is false, off while invert is true.
     */
    fun holds(): Boolean = setting.value != invert
}

fun Setting<Boolean>.asDependency() = EnabledCondition(this, invert = false)
