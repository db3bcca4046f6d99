/*
 * For each folder, gathers its subfolders, then the links and separators under each subfolder, and
 * passes them all to the DAO update calls.
 */
package app.manager

import app.bookmark.Folder
import app.bookmark.Link
import app.bookmark.Separator

internal suspend fun DataManager.deleteFolderWithDependencies(folders: Array<out Folder>) {
    for (folder in folders) {
        val subFolders = ArrayList<Folder>()
        val links = ArrayList<Link>()
        val items = ArrayList<Separator>()
        addAllSubFolders(folder, subFolders, true)
        for (subFolder in subFolders) {
            links.addAll(database.categoryDao().getLinksOrAll(subFolder.id))
            items.addAll(database.tagDao().getItemsOrAll(subFolder.id))
        }
        // Links and separators are passed before the subfolders, and the top-level folder is
        // passed last.
        database.categoryDao().updateLinks(*(links.toTypedArray()))
        database.tagDao().updateItems(*(items.toTypedArray()))
        database.linkDao().updateFolders(*(subFolders.toTypedArray()))
        database.linkDao().updateFolders(folder)
    }
}
