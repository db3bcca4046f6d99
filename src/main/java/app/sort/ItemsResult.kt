package app.sort

import app.bookmark.Item
import app.selection.SelectionHelper.SelectionModeStateProvider

/**
 * One listing of DataManager: the items to show, whether hidden folders are among them and the selection
 * state of the list that asked.
 */
data class ItemsResult(
    val items: List<Item>,
    val showHiddenFolders: Boolean,
    val state: SelectionModeStateProvider?
)
