/*
 * Passes the items as varargs to insertOrUpdate and ignores its result.
 */
package app.manager

import app.bookmark.Item

internal suspend fun DataManager.deleteItemsCoroutine(items: List<Item>) {
    insertOrUpdate(*(items.toTypedArray()))
}
