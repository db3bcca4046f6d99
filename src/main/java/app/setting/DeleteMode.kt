package app.setting

import com.michaelflisar.linkmanager.R

/**
 * What removing items does: ask first, delete with an undo offer, or delete at once.
 */
enum class DeleteMode(val label: Int) {
    /**
     * label is the string resource the settings list shows for the mode.
     */
    Dialog(R.string.delete_mode_dialog),
    Undo(R.string.delete_mode_undo),
    Immediately(R.string.delete_mode_immediately)
}
