/*
 * Tests import and export of the bookmark tree through the system document picker, which is
 * answered by hand with files from a test DocumentProvider. HostActivity registers the import and
 * export launchers in onCreate. A test starts one of them, and pick answers the started picker
 * intent with the chosen document's uri. Each flow ends in a dialog whose text resultText waits
 * for. tree flattens the stored items into labelled lines, so whole trees can be compared.
 */
package importer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Separator
import app.export.Exporter
import app.manager.DataManager
import com.michaelflisar.linkmanager.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.DocumentProvider

@RunWith(RobolectricTestRunner::class)
class ImportExportTest {

    /** Joins the two launchers as the main screen does. */
    class HostActivity : AppCompatActivity(), BookmarkImporter.ImportLauncherHost by BookmarkImporter.ImportLauncherHostImpl() {
        val exporter = Exporter.ExportLauncherImpl()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            registerLauncher(this, savedInstanceState)
            exporter.register(this, savedInstanceState)
        }
    }

    private lateinit var activity: HostActivity
    private lateinit var documents: DocumentProvider

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        // The provider under the documents authority serves the files whose uris pick hands back.
        documents = Robolectric.setupContentProvider(DocumentProvider::class.java, "documents")
        DataManager.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    }

    /** Answers the picker that the activity started with [name]; returns the picker's action. */
    private fun pick(name: String): String {
        // nextStartedActivityForResult takes the picker intent the launcher sent, and answering it
        // with RESULT_OK and a uri acts as choosing that file.
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(DocumentProvider.uri(name)))
        return started.intent.action!!
    }

    /** Waits for the result dialog that ends an import or export; returns its text. */
    private fun resultText(): String {
        // The loop waits up to 300 rounds of 10 ms, about three seconds, idling the main looper
        // each time so the dialog can be shown.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { return it.findViewById<TextView>(R.id.text)!!.text.toString() }
            Thread.sleep(10)
        }
        throw AssertionError("no result dialog")
    }

    private fun items(folderId: Int?) = runBlocking { DataManager.getAllItems(folderId) }

    private fun tree(folderId: Int?): List<String> = items(folderId).flatMap {
        when (it) {
            is Folder -> listOf("folder ${it.label} [") + tree(it.id) + "]"
            is Link -> listOf("link ${it.label} ${it.url}")
            else -> listOf("separator ${it.label}")
        }
    }

    @Test
    fun exportedTreeComesBackInsideTheImportFolder() {
        runBlocking {
            val folder = DataManager.insertOrUpdate(Folder(order = 0, date = 0L, label = "News", iconLabel = "N"))[0]
            DataManager.insertOrUpdate(
                Link(parentId = folder.id, order = 0, date = 0L, url = "https://news.example", label = "Daily"),
                Separator(0, null, 1, 0L, "Line"),
                Link(order = 2, date = 0L, url = "https://root.example", label = "Root link")
            )
        }
        // The tree is read before the export, and the import must rebuild exactly this tree inside
        // a new folder.
        val exported = tree(null)
        exporter().launch(activity)
        // Export asks for a new document and import for an existing one. Both use export.html, so
        // the import reads what the export wrote.
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, pick("export.html"))
        assertEquals(activity.getString(R.string.dlg_export_success_message), resultText())
        // The reset keeps resultText from returning the export's dialog for the import.
        ShadowDialog.reset()

        activity.startImport(null)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick("export.html"))
        assertEquals(activity.getString(R.string.dlg_import_success_message), resultText())
        // The import adds a folder labelled IMPORT after the existing root items, so it is the
        // last item at the root.
        val import = items(null).last() as Folder
        assertEquals("IMPORT", import.label)
        assertEquals(exported, tree(import.id))
    }

    private fun exporter() = activity.exporter

    @Test
    fun importsAJsonFileIntoTheChosenFolder() {
        val target = runBlocking { DataManager.insertOrUpdate(Folder(order = 0, date = 0L, label = "Target")) }[0] as Folder
        documents.file("bookmarks.json").writeText(
            """{"children": [
                {"typeCode": 2, "title": "Tools", "children": [{"typeCode": 1, "title": "Search", "uri": "https://search.example"}]},
                {"typeCode": 3},
                {"typeCode": 1, "title": "Mail", "uri": "https://mail.example"}
            ]}"""
        )
        // With a target folder given, the import folder is placed inside Target rather than at the
        // root.
        activity.startImport(target)
        pick("bookmarks.json")
        assertEquals(activity.getString(R.string.dlg_import_success_message), resultText())
        val import = items(target.id).single() as Folder
        // As the expected lines show, typeCode 2 becomes a folder, 1 a link and 3 a separator. The
        // separator has no title, so its line ends after the space.
        assertEquals(listOf("folder Tools [", "link Search https://search.example", "]", "separator ", "link Mail https://mail.example"), tree(import.id))
    }

    @Test
    fun anUnreadableFileShowsTheErrorAndAddsNothing() {
        activity.startImport(null)
        // No file named missing.html was written, so reading it fails.
        pick("missing.html")
        assert(resultText().startsWith("The import failed"))
        // A failed import leaves the root empty, without even an import folder.
        assertEquals(emptyList<Item>(), items(null))
    }
}
