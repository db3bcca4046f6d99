/*
 * Forwards the given items unchanged to deleteItems.
 */
package app.manager

import app.bookmark.Item

internal suspend fun DataManager.deleteItemsBasedOnMode(items: List<Item>) {
    deleteItems(items)
}
