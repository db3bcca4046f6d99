/*
 * Takes the items carried by a dialog result and passes them to deleteItems.
 */
package app.manager

import app.bookmark.Item
import prefscreen.PrefState
import app.sort.DeleteData

internal suspend fun DataManager.handleDialogResult(result: PrefState) {
    // Throws ClassCastException when the data is not a DeleteData.
    val deleteData = result.data as DeleteData
    val list: List<Item> = deleteData.items
    deleteItems(list)
}
