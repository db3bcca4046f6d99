package app.manager

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.michaelflisar.linkmanager.data.AppDatabase
import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Tag
import app.contract.ItemList
import app.contract.ItemSorter
import logging.Logger
import app.setup.ListSetup
import app.ui.items.LinkItem
import androidx.room.withTransaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

object DataManager {

    /**
     * register() must run before any other call here, or reading DB throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var DB: AppDatabase

    // adjust db => register on startup
    internal fun register(context: Context) {
        DB = AppDatabase.get()
    }

    // -------------------------------------------
    // Transaction
    // -------------------------------------------

    suspend fun withTransaction(block: suspend () -> Unit) {
        DB.withTransaction { block() }
    }

    internal suspend fun insertOrUpdate(vararg items: Item) {
        // Only Link entries are written; any other Item in the arguments is silently dropped.
        DB.linkDao().insertOrUpdate(items.filterIsInstance<Link>())
    }

    private suspend fun callDoSortFolder(
        folderId: Int?,
        sorter: ItemSorter,
        sortSubFolders: Boolean,
    ): List<Item> {
        return ItemSorter.sortFolder(
            database = DB,
            folderId = folderId,
            sorter = sorter,
            sortSubFolders = sortSubFolders
        )
    }

    suspend fun sortFolder(folderId: Int?, sorter: ItemSorter, sortSubFolders: Boolean) {
        Logger.debug { "SortFolder: folderId = $folderId, sorter = $sorter, sortSubFolders = $sortSubFolders" }
        // Room work is moved off the caller's dispatcher, so this is safe to call from the main
        // thread.
        withContext(Dispatchers.IO) {
            // The sort result is written inside one transaction so observers never see a
            // half-updated ordering.
            withTransaction {
                val updated = callDoSortFolder(folderId, sorter, sortSubFolders)
                Logger.debug { "SortFolder: updated = ${updated.size}" }
                insertOrUpdate(*updated.toTypedArray())
            }
        }
    }

    // -------------------------------------------
    // Observe items
    // -------------------------------------------

    fun observeAllItems(
        lifecycle: LifecycleOwner,
        query: String,
        folderId: Int?,
        sortSubFolders: Boolean,
        sorter: ListSetup.Sorter,
        onItemsConsumer: suspend (ItemList) -> Unit,
    ) {
        lifecycle.lifecycleScope.launch {
            // Collection is cancelled whenever the owner drops below STARTED and restarts on the
            // next start, so the flows are rebuilt and the consumer gets a fresh list each time.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeAllItemsBlock(query, folderId, sortSubFolders, sorter, onItemsConsumer)
            }
        }
    }

    private suspend fun observeAllItemsBlock(
        query: String,
        folderId: Int?,
        sortSubFolders: Boolean,
        sorter: ListSetup.Sorter,
        onItemsConsumer: suspend (ItemList) -> Unit,
    ) {
        // An empty query shows a single folder level; any other text searches all links and
        // ignores folderId and sortSubFolders.
        val flow = if (query.isEmpty()) {
            val f1 = DB.linkDao().observeByParent(folderId)
            val f2 = DB.categoryDao().observeFoldersByParent(folderId)
                .nonDirectoryFilteredFlow(keepDirectories = sortSubFolders)
            val f3 = DB.tagDao().observeByParent(folderId)
            // combine emits again whenever any of the three sources changes, after each has
            // emitted once.
            val flow = combine(f1, f2, f3, ::combineItemLists)

            flow.listSortingFlow()
        } else {
            DB.linkDao().observeAll().queryFilterFlow(query)
        }

        // collect suspends until the surrounding lifecycle block is cancelled.
        flow.collect { links ->
            onItemsConsumer.invoke(mapItems(links, sorter))
        }
    }

    fun observeFavoriteItems(
        context: AppCompatActivity,
        query: String,
        sorter: ListSetup.Sorter,
        onItemsConsumer: suspend (ItemList) -> Unit,
    ) {
        context.lifecycleScope.launch {
            // Same lifecycle rule as observeAllItems: favourites are observed only while the
            // activity is at least STARTED.
            context.repeatOnLifecycle(Lifecycle.State.STARTED) {
                observeFavoriteItemsBlock(query, sorter, onItemsConsumer)
            }
        }
    }

    private suspend fun observeFavoriteItemsBlock(
        query: String,
        sorter: ListSetup.Sorter,
        onItemsConsumer: suspend (ItemList) -> Unit
    ) {
        val flow = DB.linkDao().observeFavorites().favoriteFilterFlow(query)
        flow.collect { links ->
            onItemsConsumer.invoke(mapItems(links, sorter))
        }
    }

    // -------------------------------------------
    // Filter Helper
    // -------------------------------------------

    private fun mapItems(
        links: List<Link>,
        sorter: ListSetup.Sorter
    ) = ItemList(ItemSorter.sortDefault(links).map { LinkItem(it, sorter) })

    /**
     * The result lists folders first, then links, then tags, before sorting.
     */
    private fun combineItemLists(lb: List<Link>, lf: List<Folder>, lt: List<Tag>): List<Link> =
        lf + lb + lt

    /**
     * With keepDirectories false, folders whose isDirectory is true are removed from the listing.
     */
    private fun Flow<List<Folder>>.nonDirectoryFilteredFlow(keepDirectories: Boolean): Flow<List<Folder>> =
        map {
            if (keepDirectories) {
                it
            } else {
                it.filter { !it.isDirectory }
            }
        }

    private fun Flow<List<Link>>.listSortingFlow(): Flow<List<Link>> =
        map { ItemSorter.sortDefault(it) }

    private fun Flow<List<Link>>.favoriteFilterFlow(query: String): Flow<List<Link>> =
        map {
            if (query.isEmpty()) {
                it
            } else {
                // The match is a case-insensitive substring match on either the label or the url.
                it.filter {
                    it.label.contains(query, ignoreCase = true) ||
                            it.url.contains(query, ignoreCase = true)
                }
            }
        }

    private fun Flow<List<Link>>.queryFilterFlow(query: String): Flow<List<Link>> =
        map { links ->
            links.filter {
                // The second argument is ignoreCase; an empty query matches every link, because
                // contains("") is always true.
                it.label.contains(query, true) ||
                        it.url.contains(query, true)
            }
        }
}
