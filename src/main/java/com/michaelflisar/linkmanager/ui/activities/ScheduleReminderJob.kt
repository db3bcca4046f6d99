/*
 * Creates a separator titled with the dialog's input text and inserts it into the currently open
 * folder, using the next free order there.
 */
package com.michaelflisar.linkmanager.ui.activities

import app.bookmark.Item
import app.bookmark.Separator
import dialog.DialogInput
import app.manager.DataManager
import java.util.Calendar

class ScheduleReminderJob(private val activity: MainActivity, private val reminder: DialogInput.Event.Result) {
    suspend fun run() {
        // The last selected folder is the open one; with no selection, folderId is null.
        val folderId = activity.selectedFolders.lastOrNull()?.id
        val order = DataManager.getNextAvailableOrder(folderId)
        val separator = Separator(
            id = 0,
            folderId = folderId,
            order = order,
            timeCreation = Calendar.getInstance().timeInMillis,
            title = reminder.input
        )
        // This block is the standard-library scope function, not this class's run, and it executes
        // at once in the same coroutine.
        run {
            DataManager.insertOrUpdate(arrayOf<Item>(separator))
        }
    }
}
