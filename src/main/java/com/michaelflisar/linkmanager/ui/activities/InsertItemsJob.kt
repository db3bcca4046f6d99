/*
 * Stores one separator through DataManager.insertOrUpdate by spreading a single-element Item array
 * into its vararg.
 */
package com.michaelflisar.linkmanager.ui.activities

import app.bookmark.Item
import app.bookmark.Separator
import app.manager.DataManager

class InsertItemsJob(private val separator: Separator) {
    suspend fun run() {
        DataManager.insertOrUpdate(*arrayOf<Item>(separator))
    }
}
