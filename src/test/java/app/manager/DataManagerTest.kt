/*
 * Tests DataManager's storage against a real SQLite database under Robolectric. The cases cover
 * the order of a folder's children, move versus copy, recursive delete, observed lists with hidden
 * folders, filters and favourites, sorting, and opening a version-1 database file. Helpers build
 * folders and links with a fixed date and insert them synchronously through runBlocking. The
 * observe and delete paths finish on the main looper, so those tests pump it with the local
 * awaitMain. Every test relies on setUp registering the startup provider before DataManager.init.
 */
package app.manager

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Separator
import app.prefs.Prefs
import app.setting.DeleteMode
import app.sort.ItemSorter
import app.sort.ItemsResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        DataManager.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Builds an unsaved Folder; date is fixed at 0, so only order and label affect the results.
     */
    private fun folder(label: String, parentId: Int? = null, order: Int = 0, hidden: Boolean = false) =
        Folder(parentId = parentId, order = order, date = 0L, label = label, hidden = hidden)

    private fun link(label: String, parentId: Int?, order: Int, favorite: Boolean = false) =
        Link(parentId = parentId, order = order, date = 0L, url = "https://$label.example", label = label, favorite = favorite)

    /**
     * Inserts synchronously and returns the saved items in argument order.
     */
    private fun insert(vararg items: Item): List<Item> = runBlocking { DataManager.insertOrUpdate(*items) }

    /**
     * Labels of a folder's children in the order getAllItems returns them; null means the root.
     */
    private fun labels(folderId: Int?) = runBlocking { DataManager.getAllItems(folderId) }.map { it.label }

    /** Runs the main looper until [done] holds (coroutines that the code launches on Dispatchers.Main). */
    private fun awaitMain(done: () -> Boolean) {
        // Up to 200 rounds of idle plus a 10 ms sleep, about two seconds, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun itemsOfAFolderComeBackInTheirOrder() {
        val parent = insert(folder("Parent"))[0]
        insert(
            link("Link", parent.id, 2),
            Separator(0, parent.id, 0, 0L, "Separator"),
            folder("Sub", parent.id, 1)
        )
        // Inserted with orders 2, 0, 1 and returned sorted by order, regardless of type or
        // insertion order.
        assertEquals(listOf("Separator", "Sub", "Link"), labels(parent.id))
        assertEquals(listOf("Parent"), labels(null))
    }

    @Test
    fun moveKeepsIdsAndCopyDuplicatesTheFolderContents() {
        val (source, target) = insert(folder("Source", order = 0), folder("Target", order = 1))
        val sub = insert(folder("Sub", source.id))[0]
        val inSub = insert(link("Deep", sub.id, 0))[0]

        // move = true re-parents sub under target; the moved row keeps its id and source becomes
        // empty.
        runBlocking { DataManager.updateItems(listOf(sub), target.id, move = true) }
        val moved = runBlocking { DataManager.getAllItems(target.id) }.single()
        assertEquals(sub.id, moved.id)
        assertTrue(labels(source.id).isEmpty())

        // move = false copies target, which now holds sub and its link, into source; every level
        // of the copy gets a new id.
        runBlocking { DataManager.updateItems(listOf(target), source.id, move = false) }
        val copy = runBlocking { DataManager.getAllItems(source.id) }.single()
        assertNotEquals(target.id, copy.id)
        val copiedSub = runBlocking { DataManager.getAllItems(copy.id) }.single()
        assertNotEquals(sub.id, copiedSub.id)
        val copiedLink = runBlocking { DataManager.getAllItems(copiedSub.id) }.single()
        assertEquals("Deep", copiedLink.label)
        assertNotEquals(inSub.id, copiedLink.id)
        // The original sub still holds Deep, so copying left the source tree intact.
        assertEquals(listOf("Deep"), labels(sub.id))
    }

    @Test
    fun deletingAFolderRemovesItsSubtreeAndContents() {
        // Sets the delete mode to Immediately so that the removal is expected to reach the
        // database within the awaitMain window.
        runBlocking { Prefs.deleteMode.emit(DeleteMode.Immediately) }
        val (doomed, kept) = insert(folder("Doomed", order = 0), folder("Kept", order = 1))
        val sub = insert(folder("Sub", doomed.id))[0]
        // Doomed holds Sub, which contains InSub, plus a separator; Kept holds InKept, which must
        // survive.
        insert(link("InSub", sub.id, 0), Separator(0, doomed.id, 1, 0L, "Line"), link("InKept", kept.id, 0))

        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The removal takes an activity and a view, here the decor view, and completes on the
            // main looper, hence the poll.
            DataManager.onItemsRemoved(activity, activity.window.decorView, listOf(doomed))
            awaitMain { labels(null) == listOf("Kept") }
        }
        // The children of Sub and Doomed are gone too, so the deletion covered the whole subtree.
        assertTrue(labels(sub.id).isEmpty())
        assertTrue(labels(doomed.id).isEmpty())
        assertEquals(listOf("InKept"), labels(kept.id))
    }

    @Test
    fun observeDataHidesHiddenFoldersAndFilters() {
        insert(folder("Visible", order = 0), folder("Secret", order = 1, hidden = true), link("Vis-link", null, 2))
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val results = mutableListOf<ItemsResult>()
            // Two root observers, one with an empty filter and false, one with filter "vis" and
            // true; both must yield Visible and Vis-link without the hidden Secret.
            DataManager.observeData(controller.get(), null, null, "", false) { results += it }
            DataManager.observeData(controller.get(), null, null, "vis", true) { results += it }
            awaitMain { results.size == 2 }
            // Collapsing the results into a set means both must equal the same list.
            assertEquals(setOf(listOf("Visible", "Vis-link")), results.map { r -> r.items.map { it.label } }.toSet())
        }
    }

    @Test
    fun favouritesListFavouriteLinksOfAllFolders() {
        val parent = insert(folder("Parent"))[0]
        insert(link("Fav", parent.id, 0, favorite = true), link("Plain", null, 1))
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            var result: ItemsResult? = null
            // The selection provider overrides nothing and relies on the interface defaults; Fav
            // sits in Parent yet appears, while the non-favourite Plain does not.
            DataManager.observeDataForActivity(controller.get(), object : app.selection.SelectionHelper.SelectionModeStateProvider {}, "") { result = it }
            awaitMain { result != null }
            assertEquals(listOf("Fav"), result!!.items.map { it.label })
        }
    }

    @Test
    fun sortingAFolderWritesTheNewOrder() {
        insert(link("b", null, 0), folder("z", order = 1), link("A", null, 2))
        // Label ascending, folders first, case ignored: z goes first as the only folder, then A
        // comes before b.
        val sorter = ItemSorter(ItemSorter.SortField.Label, ItemSorter.SortDirection.Asc, foldersFirst = true, ignoreCase = true)
        // null sorts the root, and false leaves sub-folders unsorted.
        runBlocking { DataManager.sortFolder(null, sorter, false) }
        assertEquals(listOf("z", "A", "b"), labels(null))
    }

    @Test
    fun versionOneDatabaseOpensAtVersionFourWithItsRows() {
        val context = RuntimeEnvironment.getApplication()
        // Deletes any existing file named db so that DataManager opens the hand-built file
        // instead.
        val path = context.getDatabasePath("db").apply { parentFile!!.mkdirs(); delete() }
        // Creates the three tables with their version-1 columns, inserts one row into each, then
        // sets the file's user version to 1.
        SQLiteDatabase.openOrCreateDatabase(path, null as SQLiteDatabase.CursorFactory?).use { db ->
            db.execSQL("CREATE TABLE `Link` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER, `order` INTEGER NOT NULL, `date` INTEGER NOT NULL, `url` TEXT NOT NULL, `label` TEXT NOT NULL, `note` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `meta_error` INTEGER, `meta_icon` TEXT, `meta_image` TEXT, `meta_title` TEXT, `meta_description` TEXT, `meta_author` TEXT, `meta_type` TEXT, `meta_twitterCreator` TEXT)")
            db.execSQL("CREATE TABLE `Folder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER, `order` INTEGER NOT NULL, `date` INTEGER NOT NULL, `label` TEXT NOT NULL, `iconLabel` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `customImageColor` INTEGER)")
            db.execSQL("CREATE TABLE `Separator` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER, `order` INTEGER NOT NULL, `label` TEXT NOT NULL)")
            db.execSQL("INSERT INTO `Folder` VALUES (1, NULL, 0, 5, 'Old folder', '', 0, NULL)")
            db.execSQL("INSERT INTO `Link` VALUES (1, NULL, 1, 5, 'https://old.example', 'Old link', '', 1, 0, 'icon', '', '', '', '', '', '')")
            db.execSQL("INSERT INTO `Separator` VALUES (1, NULL, 2, 'Old line')")
            db.version = 1
        }

        // Calling init again after the file is replaced makes DataManager open it and upgrade it
        // to version 4.
        DataManager.init(context)
        val items = runBlocking { DataManager.getAllItems(null) }
        // Rows from three tables come back by their order values 0, 1, 2.
        assertEquals(listOf("Old folder", "Old link", "Old line"), items.map { it.label })
        val oldLink = items[1] as Link
        // The Link column added by the upgrade reads as an empty string for old rows, while the
        // existing meta columns keep their values.
        assertEquals("", oldLink.customBrowser)
        assertEquals("icon", oldLink.metaData!!.icon)
        // Reads the version from the file itself, so the upgrade must have been written to disk.
        assertEquals(4, SQLiteDatabase.openDatabase(path.path, null, SQLiteDatabase.OPEN_READONLY).use { it.version })
    }
}
