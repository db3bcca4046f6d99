package app.setting

/**
 * Whether list images keep their shape or have their cutout removed.
 */
enum class CutoutMode {
    /**
     * If shown through EnumListPreference, a value's ordinal is its entry id, so reordering
     * changes ids.
     */
    Keep,
    Remove
}
