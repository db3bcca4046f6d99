package app.manager

import app.bookmark.Item
import app.dialogs.DialogResult
import com.michaelflisar.linkmanager.classes.DeleteData

internal suspend fun DataManager.handleDialogResult(result: DialogResult) {
    // The cast throws ClassCastException if the result data is not DeleteData.
    val deleteData = result.data as DeleteData
    val list: List<Item> = deleteData.items
    deleteItems(list)
}
