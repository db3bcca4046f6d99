/*
 * Drives the link dialog end to end under Robolectric. Each test shows a DialogLink, or starts
 * AddEntryActivity with a share intent, fills its fields and presses a button, then reads the
 * database through DataManager to check what was stored. setUp must register the androidx-startup
 * provider before DataManager.init, and it creates a "Work" folder that the tests use as the
 * parent path. The save finishes after the click returns, so checks after a button press poll with
 * awaitMain instead of asserting at once.
 */
package app.folderpicker

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.bookmark.Folder
import app.bookmark.Link
import app.manager.DataManager
import app.prefs.Prefs
import app.state.DialogKind
import app.state.showWithAnimation
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.ui.activities.AddEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.PageServer
import testutil.awaitMain
import testutil.shownDialog

@RunWith(RobolectricTestRunner::class)
class DialogLinkTest {

    /**
     * Folder created in setUp; its id serves as the parent path for added links and as the stored
     * share folder.
     */
    private lateinit var folder: Folder

    @Before
    fun setUp() {
        // Registers the androidx-startup InitializationProvider first so its initialisers have run
        // before DataManager is initialised and dialogs are built.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        DataManager.init(RuntimeEnvironment.getApplication())
        // insertOrUpdate returns the saved items in argument order; element 0 carries the database
        // id that later assertions compare against parentId.
        folder = runBlocking { DataManager.insertOrUpdate(Folder(order = 0, date = 0L, label = "Work")) }[0] as Folder
    }


    /**
     * Reads every stored link synchronously; called repeatedly inside awaitMain polls.
     */
    private fun links() = runBlocking { DataManager.getAllLinks() }

    /**
     * Sets the text of an EditText found by id in the dialog; the !! fails the test at once if the
     * layout lacks that field.
     */
    private fun AlertDialog.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    /**
     * Clicks the positive button, then drains the main looper so the click handler and anything it
     * posted run before the test continues.
     */
    private fun AlertDialog.positive() {
        getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addALinkIntoAFolderAndEditItsLabel() {
        // setup() moves the plain AppCompatActivity through create, start and resume so it can
        // host the dialog.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The id list passed to AddLink is the folder path; with the single entry folder.id, the
        // header reads "Root > Work", as the next assertion checks.
        DialogLink(DialogKind.LinkAdd.ordinal, DialogLink.Data.AddLink(listOf(folder.id))).showWithAnimation(activity)
        val add = shownDialog()
        assertEquals("Root > Work", add.findViewById<TextView>(R.id.tvPath)!!.text.toString())
        add.type(R.id.tietLink, "https://example.org")
        add.type(R.id.tietLinkLabel, "Example")
        add.positive()
        // The insert completes after the click, so poll until a link exists.
        awaitMain { links().isNotEmpty() }
        val link = links().single()
        assertEquals(listOf("https://example.org", "Example", folder.id), listOf(link.url, link.label, link.parentId))

        // Reopens the dialog in edit mode for the stored link; the URL field must come prefilled
        // from the database.
        DialogLink(DialogKind.LinkEdit.ordinal, DialogLink.Data.EditLink(link.id, listOf(folder.id))).showWithAnimation(activity)
        val edit = shownDialog()
        assertEquals("https://example.org", edit.findViewById<EditText>(R.id.tietLink)!!.text.toString())
        edit.type(R.id.tietLinkLabel, "Renamed")
        edit.positive()
        awaitMain { links().single().label == "Renamed" }
        // An unchanged id shows the edit updated the existing row; single() would also fail if a
        // second link had been inserted.
        assertEquals(link.id, links().single().id)
    }

    @Test
    fun anEmptyUrlIsNotSaved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        DialogLink(DialogKind.LinkAdd.ordinal, DialogLink.Data.AddLink(emptyList())).showWithAnimation(activity)
        val dialog = shownDialog()
        dialog.type(R.id.tietLinkLabel, "No url")
        dialog.positive()
        // No link is expected, so there is nothing to poll for; a short sleep plus an idle gives
        // any pending save the chance to run before asserting it did not.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        // On an empty URL the dialog stays open and sets an error on the URL input layout instead
        // of saving.
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilLink)!!.error)
        assertTrue(links().isEmpty())
    }

    @Test
    fun loadingMetadataFillsTheLabelAndThePreview() {
        // PageServer serves this HTML at "/", giving the loader a title and an og:image to
        // extract; use closes the server when the block ends.
        PageServer(mapOf("/" to "<html><head><title>Hello page</title><meta property=\"og:image\" content=\"/image.png\"></head></html>")).use { server ->
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            DialogLink(DialogKind.LinkAdd.ordinal, DialogLink.Data.AddLink(emptyList())).showWithAnimation(activity)
            val dialog = shownDialog()
            dialog.type(R.id.tietLink, server.url("/"))
            // Triggers the metadata fetch; the label field fills in asynchronously, so the next
            // line polls for it.
            dialog.findViewById<android.view.View>(R.id.btLoadMetaData)!!.performClick()
            awaitMain { dialog.findViewById<EditText>(R.id.tietLinkLabel)!!.text.toString() == "Hello page" }
            // The preview inside layoutLink shows the same fetched title in its own tvLabel.
            assertEquals("Hello page", dialog.findViewById<android.view.View>(R.id.layoutLink)!!.findViewById<TextView>(R.id.tvLabel)!!.text.toString())
            dialog.positive()
            awaitMain { links().isNotEmpty() }
            // The fetched metadata is saved with the link, not only shown in the dialog.
            assertEquals("Hello page", links().single().metaData!!.title)
        }
    }

    @Test
    fun aSharedLinkIsSavedIntoTheShareFolderAndTheActivityFinishes() {
        // Stores the share folder before the activity starts, so the shared link is expected to
        // land in it.
        runBlocking { Prefs.setShareFolderIds(listOf(folder)) }
        // EXTRA_TEXT carries the URL and EXTRA_SUBJECT the label that the dialog prefills, as
        // checked below.
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://shared.example").putExtra(Intent.EXTRA_SUBJECT, "Shared page")
        // Starting AddEntryActivity with this intent shows the link dialog by itself; the test
        // makes no DialogLink call.
        val activity = Robolectric.buildActivity(AddEntryActivity::class.java, intent).setup().get()
        val dialog = shownDialog()
        assertEquals("Shared page", dialog.findViewById<EditText>(R.id.tietLinkLabel)!!.text.toString())
        dialog.positive()
        awaitMain { links().isNotEmpty() }
        assertEquals(listOf("https://shared.example", folder.id), links().single().let { listOf(it.url, it.parentId) })
        // After a successful save the activity finishes.
        assertTrue(activity.isFinishing)
    }
}
