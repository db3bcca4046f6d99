/*
 * Passes the remembered clipboard items to DataManager.updateItems, with the folder currently open
 * in the activity as the target.
 */
package com.michaelflisar.linkmanager.ui.activities

import app.manager.DataManager
import app.state.GlobalState

class ClipboardTransferJob(
    private val action: GlobalState.RememberedItems,
    private val activity: MainActivity
) {
    suspend fun run() {
        val items = action.items
        // The last entry of selectedFolders is the open folder; with no selection the target id is
        // null.
        val currentFolder = activity.selectedFolders.lastOrNull()
        val moveToFolder = currentFolder?.id
        // The flag is true only when the paste mode is Cut.
        DataManager.updateItems(items, moveToFolder, action.pasteMode == GlobalState.PasteMode.Cut)
    }
}
