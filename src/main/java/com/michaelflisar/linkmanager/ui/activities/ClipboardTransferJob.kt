package com.michaelflisar.linkmanager.ui.activities

import app.manager.DataManager
import qb.l_2
import state.Clipboard

class ClipboardTransferJob(
    private val action: Clipboard.Content,
    private val activity: MainActivity
) {
    suspend fun run() {
        val items = action.items
        val currentFolder = l_2.O(activity.selectedFolders)
        val moveToFolder = currentFolder?.id
        // The items go to the selected folder, or to null when none is selected; the last argument
        // is true only for Cut.
        DataManager.updateItems(items, moveToFolder, action.mode == Clipboard.Mode.Cut)
    }
}
