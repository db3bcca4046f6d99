package app.sort

import app.bookmark.Item
import app.selection.SelectionHelper.SelectionModeStateProvider

/**
 * One listing of DataManager: the items to show, whether hidden folders are among them, the selection
 * state of the list that asked and the number of links in each listed folder (with its subfolders).
 */
data class ItemsResult(
    val items: List<Item>,
    val showHiddenFolders: Boolean,
    val state: SelectionModeStateProvider?,
    val linkCounts: Map<Int, Int> = emptyMap()
)
