/*
 * Removes a mixed list of items by type, then renumbers the siblings left under each affected
 * parent and saves them, returning what insertOrUpdate returns.
 */
package app.manager

import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Separator

internal suspend fun DataManager.delete(itemsToDelete: List<Item>): List<Item?> {
    // Parent ids are captured before anything is removed; a parent shared by several deleted items
    // appears once per item.
    val parentIds = itemsToDelete.map { it.parentId }.toList()

    deleteFolders(*itemsToDelete.filterIsInstance(Folder::class.java).toTypedArray<Folder>())
    database.categoryDao().updateLinks(*(itemsToDelete.filterIsInstance(Link::class.java).toTypedArray<Link>()))
    database.tagDao().updateItems(*(itemsToDelete.filterIsInstance(Separator::class.java).toTypedArray<Separator>()))

    // re-number the remaining children of every affected parent
    val items = ArrayList<Item>()
    for (parentId in parentIds) {
        // The i-th child returned for a parent gets order i, so three remaining children get
        // orders 0, 1 and 2.
        items.addAll(getAllItems(parentId).mapIndexed { i, item -> item.copyWithOrder(i) })
    }

    return insertOrUpdate(*items.toTypedArray())
}
