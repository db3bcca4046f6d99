/*
 * Stores bookmark links, folders and separators in a Room database and provides the app's read,
 * write, copy, move, sort and delete operations on them. Links go through categoryDao, folders
 * through linkDao and separators through tagDao. Each read merges the three kinds and orders them
 * with ItemSorter.sortAll, and each write splits items by kind and maps the returned row ids back.
 * init must run before any other call, because every method uses the lateinit DB. Deletion starts
 * in onItemsRemoved, which confirms by dialog (finished in onDataEvent), offers undo by snackbar,
 * or deletes at once, depending on Prefs.deleteMode.
 */
package app.manager

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import androidx.room.withTransaction
import com.google.android.material.snackbar.Snackbar
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.data.AppDatabase
import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Separator
import app.db.DatabaseMigrations
import app.rates.DialogButton
import dialog.InfoDialog
import logging.Logger
import logging.logDebug
import prefscreen.PrefState
import app.state.DialogKind
import app.state.showWithAnimation
import app.selection.SelectionHelper.SelectionModeStateProvider
import app.setting.DeleteMode
import app.prefs.Prefs
import app.sort.DeleteData
import app.sort.ItemSorter
import app.sort.ItemsResult
import app.text.TextResource
import app.util.StringFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

object DataManager {

    /**
     * Any access before init throws UninitializedPropertyAccessException. A second call to init
     * builds a new database and replaces this reference.
     */
    private lateinit var DB: AppDatabase

    fun init(context: Context) {
        // The builder gets the application context, so the database does not keep the passed
        // context alive. Migrations are registered before build() so that they apply when the
        // database is opened.
        DB = Room
            .databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "db"
            )
            .apply { DatabaseMigrations.addMigrations(this) }
            .build()
    }

    // ------ folders ------

    suspend fun getFolders(ids: List<Int>): List<Folder> {
        // keep the order of the requested ids
        return DB.linkDao().getFoldersByIds(ids).sortedWith(compareBy { ids.indexOf(it.id) })
    }

    suspend fun getFolderById(id: Int): Folder? = DB.linkDao().getFolder(id)

    /**
     * Deep-copies the children of from into to and then recurses into each copied folder. A null
     * folder stands for the root, and its null id is passed straight to the DAOs.
     */
    private suspend fun copyFolderChildren(from: Folder?, to: Folder?) {
        val children = getAllItems(from?.id)
        // The copies go after the target's current items. For example, if the target holds orders
        // 0 to 2, three copies get orders 3, 4 and 5.
        var order = getNextAvailableOrder(to?.id)
        // The flag passed to copyWithParentId is true here, the same as in the copy branch of
        // updateItems and unlike its move branch.
        val copies = children.map { it.copyWithParentId(to?.id, true).copyWithOrder(order++) }
        val inserted = insertOrUpdate(*copies.toTypedArray())
        val folders = children.filterIsInstance<Folder>()
        val insertedFolders = inserted.filterIsInstance<Folder>()
        // Pairing folders[i] with insertedFolders[i] relies on insertOrUpdate keeping input order
        // and on filterIsInstance keeping order. Because of both, each original folder meets its
        // own copy.
        for (i in folders.indices) {
            copyFolderChildren(folders[i], insertedFolders[i])
        }
    }

    /**
     * Collects every folder and all of its descendants. It then deletes the links and separators
     * inside them and the folder rows last, all in one transaction, so a failure leaves nothing
     * half deleted.
     */
    private suspend fun deleteFolders(folders: Array<Folder>) {
        DB.withTransaction {
            val allFolders = folders.toMutableList()
            folders.forEach { addAllSubFolders(it, allFolders, true) }
            val folderIds = allFolders.map { it.id }
            DB.categoryDao().deleteLinksInFolders(folderIds)
            DB.tagDao().deleteItemsInFolders(folderIds)
            DB.linkDao().deleteFolders(*allFolders.toTypedArray())
        }
    }

    /**
     * Appends the direct subfolders that getFoldersOrRoot returns for folder.id. When add is true,
     * it also appends their descendants depth first. When add is false, it appends only one level.
     */
    private suspend fun addAllSubFolders(folder: Folder, out: MutableList<Folder>, add: Boolean) {
        val folders = DB.linkDao().getFoldersOrRoot(folder.id)
        out.addAll(folders)
        if (add) {
            folders.forEach { addAllSubFolders(it, out, true) }
        }
    }

    // ------ items ------

    suspend fun getAllItems(categoryId: Int?): List<Item> {
        // The nullable id goes unchanged to all three DAOs, and each DAO decides which rows null
        // selects.
        val links = DB.categoryDao().getLinksOrAll(categoryId)
        val folders = DB.linkDao().getFoldersOrRoot(categoryId)
        val items = DB.tagDao().getItemsOrAll(categoryId)

        val all = links + folders + items

        return ItemSorter.sortAll(all)
    }

    suspend fun getAllLinks(): List<Link> = DB.categoryDao().getRecentLinks()

    suspend fun getLinkById(id: Int): Link? = DB.categoryDao().getLink(id)

    /**
     * Gaps are not reused. Orders 0, 4 and 2 give 5, and an empty folder gives 0.
     */
    suspend fun getNextAvailableOrder(categoryId: Int?): Int {
        val items = getAllItems(categoryId)
        return if (items.isEmpty()) 0 else items.maxOf { it.order } + 1
    }

    /**
     * Empty input returns before any DAO call. Otherwise each kind is inserted through its own DAO
     * in one batch.
     */
    suspend fun insertOrUpdate(vararg items: Item): List<Item> {
        if (items.isEmpty()) return emptyList()
        val links = items.filterIsInstance<Link>()
        val folders = items.filterIsInstance<Folder>()
        val separators = items.filterIsInstance<Separator>()
        val insertedLinks = DB.categoryDao().insertLinks(links.toTypedArray())
        val insertedFolders = DB.linkDao().insertFolders(folders.toTypedArray())
        val insertedSeparators = DB.tagDao().insertItems(separators.toTypedArray())
        // The result keeps the input order. Each item takes the returned id at its position within
        // its own kind. For example, [Folder A, Link B, Folder C] gives folders [A, C], so C takes
        // insertedFolders[1]. indexOf compares with equals, so equal items in one call get the id
        // of the first one.
        return items.map {
            // The when has no else branch, so it compiles only because Link, Folder and Separator
            // cover every Item.
            when (it) {
                is Link -> it.copy(id = insertedLinks[links.indexOf(it)].toInt())
                is Folder -> it.copy(id = insertedFolders[folders.indexOf(it)].toInt())
                is Separator -> it.copy(id = insertedSeparators[separators.indexOf(it)].toInt())
            }
        }
    }

    /**
     * Moves or copies the selection under newParentId and appends it after the target's current
     * items. Everything runs in one transaction, so a failed copy leaves no partial subtree.
     */
    suspend fun updateItems(
        selectedItems: List<Item>,
        newParentId: Int?,
        move: Boolean
    ) {
        DB.withTransaction {
            // The order is read once and then incremented per item, which keeps the selection's
            // relative order. If the target's highest order is 7, three items get 8, 9 and 10.
            var order = getNextAvailableOrder(newParentId)
            if (move) {
                insertOrUpdate(*selectedItems.map { it.copyWithParentId(newParentId, false).copyWithOrder(order++) }.toTypedArray())
            } else {
                // For a copy, new rows are written first, so every copied folder has an id before
                // copyFolderChildren fills it, using the same index pairing.
                val inserted = insertOrUpdate(*selectedItems.map { it.copyWithParentId(newParentId, true).copyWithOrder(order++) }.toTypedArray())
                val folders = selectedItems.filterIsInstance<Folder>()
                val insertedFolders = inserted.filterIsInstance<Folder>()
                for (i in folders.indices) {
                    copyFolderChildren(folders[i], insertedFolders[i])
                }
            }
        }
    }

    /**
     * Appends the separator at the end of the folder and stamps it with the current time in
     * milliseconds.
     */
    suspend fun addSeparator(folderId: Int?, label: String) {
        val order = getNextAvailableOrder(folderId)
        val separator = Separator(
            id = 0,
            parentId = folderId,
            order = order,
            date = Calendar.getInstance().timeInMillis,
            label = label
        )
        insertOrUpdate(separator)
    }

    /**
     * Lets callers group several suspend calls into one Room transaction, as sortFolder does.
     */
    suspend fun runInTransaction(workload: suspend () -> Unit) {
        DB.withTransaction {
            workload()
        }
    }

    // ------ dialog result + deletion ------

    fun onDataEvent(event: PrefState) {
        // Only the Positive button of the dialog whose id is DialogKind.DeleteItems.ordinal
        // deletes. The cast to DeleteData holds because onItemsRemoved creates that dialog with
        // DeleteData.
        if (event is InfoDialog.Event.ButtonClicked) {
            if (event.id == DialogKind.DeleteItems.ordinal && event.button == DialogButton.Positive) {
                // GlobalScope ties the deletion to no screen, so it continues after the activity
                // is closed.
                GlobalScope.launch(Dispatchers.Main) {
                    deleteItems((event.data as DeleteData).items)
                }
            }
        }
    }

    fun onItemsRemoved(
        activity: AppCompatActivity,
        root: View,
        items: List<Item>
    ) {
        // Each mode decides when the deletion is written. Dialog waits for confirmation, Undo
        // writes at once but offers a restore, and Immediately just writes.
        when (Prefs.deleteMode.value) {
            DeleteMode.Dialog -> {
                val title: TextResource
                val text: TextResource

                // One item gets a title and text for its kind that include its label. Several
                // items get a generic text with their count, so five items format the count 5.
                if (items.size == 1) {
                    val item = items.first()
                    when (item) {
                        is Link -> {
                            title = TextResource(R.string.dlg_delete_link_title)
                            text = TextResource(
                                StringFormatter.format(
                                    activity,
                                    R.string.cdata_dlg_delete_link_text,
                                    item.label
                                )
                            )
                        }
                        is Folder -> {
                            title = TextResource(R.string.dlg_delete_folder_title)
                            text = TextResource(
                                StringFormatter.format(
                                    activity,
                                    R.string.cdata_dlg_delete_folder_text,
                                    item.label
                                )
                            )
                        }
                        is Separator -> {
                            title = TextResource(R.string.dlg_delete_separator_title)
                            text = TextResource(
                                StringFormatter.format(
                                    activity,
                                    R.string.cdata_dlg_delete_separator_text,
                                    item.label
                                )
                            )
                        }
                    }
                } else {
                    title = TextResource(R.string.dlg_delete_items_title)
                    text = TextResource(
                        StringFormatter.format(activity, R.string.cdata_dlg_delete_items_text, items.size)
                    )
                }

                // Nothing is deleted here. The items travel in DeleteData, and onDataEvent deletes
                // them when Positive is pressed.
                InfoDialog(
                    DialogKind.DeleteItems.ordinal,
                    title = title,
                    text = text,
                    positive = TextResource(R.string.button_yes),
                    negative = TextResource(R.string.button_no),
                    data = DeleteData(items)
                ).showWithAnimation(activity)
            }
            DeleteMode.Undo -> {
                val text: TextResource
                if (items.size == 1) {
                    val item = items.first()
                    text = when (item) {
                        is Link -> TextResource(R.string.info_link_deleted)
                        is Folder -> TextResource(R.string.info_folder_deleted)
                        is Separator -> TextResource(R.string.info_separator_deleted)
                    }
                } else {
                    text = TextResource(
                        StringFormatter.format(activity, R.string.cdata_info_items_deleted, items.size)
                    )
                }
                // The deletion starts before the snackbar shows and does not wait for its timeout.
                // The job is kept so that undo can cancel it.
                val job = GlobalScope.launch(Dispatchers.Main) { deleteItems(items) }
                val snackbar = Snackbar.make(root, text.getString(activity), Snackbar.LENGTH_LONG)
                // The action receives the job and the items, so undo can stop this deletion and
                // write these same items back.
                snackbar.setAction(R.string.button_undo) { view ->
                    onUndoClicked(job, snackbar, items, view)
                }
                snackbar.show()
            }
            DeleteMode.Immediately -> {
                GlobalScope.launch(Dispatchers.Main) { deleteItems(items) }
            }
        }
    }

    // stops a running deletion and writes the removed items back
    private fun onUndoClicked(job: Job, snackbar: Snackbar, items: List<Item>, view: View) {
        // Cancelling only stops a deletion that has not finished. The items are then written back
        // with insertOrUpdate in either case, and the snackbar is dismissed.
        job.cancel()
        GlobalScope.launch(Dispatchers.Main) { insertOrUpdate(*items.toTypedArray()) }
        snackbar.dismiss()
    }

    /**
     * The three kinds are deleted in one transaction, and folders go through deleteFolders so that
     * their contents and subfolders go with them. A kind with no selected items passes an empty
     * array.
     */
    internal suspend fun deleteItems(items: List<Item>) {
        DB.withTransaction {
            DB.categoryDao().deleteLinks(*items.filterIsInstance<Link>().toTypedArray())
            deleteFolders(items.filterIsInstance<Folder>().toTypedArray())
            DB.tagDao().deleteItems(*items.filterIsInstance<Separator>().toTypedArray())
        }
    }

    // ------ sorting ------

    fun resortItems(categoryId: Int?, sorter: ItemSorter, subfolders: Boolean) {
        // Returns at once and sorts in the background, without a handle to wait for or cancel.
        logDebug { "resortItems: categoryId = $categoryId, sorter = $sorter, subfolders = $subfolders" }
        GlobalScope.launch(Dispatchers.Main) {
            sortFolder(categoryId, sorter, subfolders)
        }
    }

    suspend fun sortFolder(folderId: Int?, sorter: ItemSorter, sortSubFolders: Boolean) {
        Logger.debug { "SortFolder: folderId = $folderId, sorter = $sorter, sortSubFolders = $sortSubFolders" }
        withContext(Dispatchers.IO) {
            // The sort result is written inside one transaction so observers never see a
            // half-updated ordering. All collected items are written back in one call. The ids
            // stay the same, so only their order values change.
            runInTransaction {
                val updated = doSortFolder(folderId, sorter, sortSubFolders)
                Logger.debug { "SortFolder: updated = ${updated.size}" }
                insertOrUpdate(*updated.toTypedArray())
            }
        }
    }

    /**
     * Renumbers each folder's items from 0 in the sorter's order. When subfolders is true, it
     * recurses into every folder and returns one flat list of all renumbered items. For example, a
     * sort to [B, A, C] gives orders 0, 1 and 2.
     */
    private suspend fun doSortFolder(
        categoryId: Int?,
        sorting: ItemSorter,
        subfolders: Boolean
    ): List<Item> {
        val list = mutableListOf<Item>()
        val items = getAllItems(categoryId)
        val sorted = sorting.sort(items)
        list.addAll(sorted.mapIndexed { index, item -> item.copyWithOrder(index) })
        if (subfolders) {
            // Recursion follows the unsorted list. The output order does not matter, since each
            // item keeps its id and only its order value changes.
            items.filterIsInstance<Folder>().forEach { folder ->
                list.addAll(
                    doSortFolder(folder.id, sorting, subfolders)
                )
            }
        }
        return list
    }

    // ------ load data ------

    /**
     * Lists the items of a folder (null: the root), sorted by their order, again after every change of the
     * data until the returned job is cancelled, together with the owner's lifecycle at the latest. Hidden
     * folders are left out unless showHiddenFolders; a filter keeps the items whose label contains it.
     */
    fun observeData(
        lifecycleOwner: LifecycleOwner,
        categoryId: Int?,
        state: SelectionModeStateProvider?,
        filter: String,
        showHiddenFolders: Boolean,
        onDataAvailable: suspend (ItemsResult) -> Unit
    ): Job {
        // combine emits once all three flows have emitted a first value, and again whenever any of
        // them emits.
        val flow = combine(
            DB.categoryDao().observeLinks(categoryId),
            DB.linkDao().observeFolders(categoryId),
            DB.tagDao().observeItems(categoryId)
        ) { links, folders, separators -> ItemSorter.sortAll(links + folders + separators) }
            .map { items ->
                val shown = items.filter { showHiddenFolders || !(it is Folder && it.hidden) }
                    .filter { filter.isEmpty() || it.label.contains(filter, ignoreCase = true) }
                // Link counts are queried per shown folder inside map, on the IO dispatcher set by
                // flowOn, and are keyed by folder id.
                val linkCounts = shown.filterIsInstance<Folder>().associate { it.id to DB.linkDao().countLinks(it.id) }
                ItemsResult(shown, showHiddenFolders, state, linkCounts)
            }
            .flowOn(Dispatchers.IO)
        // Collection runs in the owner's lifecycleScope on Main. onDataAvailable is called on the
        // main thread, while the querying and filtering above run on IO.
        return lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            flow.collect { onDataAvailable(it) }
        }
    }

    /**
     * Lists the favourite links of all folders, again after every change of the links, like observeData;
     * a filter keeps those whose label or url contains it (ignoring case).
     */
    fun observeDataForActivity(
        activity: AppCompatActivity,
        selectionModeStateProvider: SelectionModeStateProvider,
        filter: String,
        onDataAvailable: suspend (ItemsResult) -> Unit
    ): Job {
        // Only favourites pass. An empty filter keeps all of them, and otherwise the text is
        // matched against label or url, ignoring case.
        val flow = DB.categoryDao().observeRecentLinks().map { all ->
            val links = all
                .filter { it.isFavorite }
                .filter {
                    filter.isEmpty() || it.label.contains(filter, ignoreCase = true) ||
                            it.url.contains(filter, ignoreCase = true)
                }
            // Links are shown without folders, so there are no hidden folders to show here.
            ItemsResult(links, false, selectionModeStateProvider)
        }.flowOn(Dispatchers.IO)
        // The job ends when the activity's lifecycle is destroyed, or earlier if the caller
        // cancels it.
        return activity.lifecycleScope.launch(Dispatchers.Main) {
            flow.collect { onDataAvailable(it) }
        }
    }
}
