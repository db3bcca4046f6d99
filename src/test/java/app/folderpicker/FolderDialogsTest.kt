/*
 * Exercises the folder dialogs: adding and editing a folder, cancelling, sorting a folder through
 * SortFolderSetup, and navigating DialogSelectFolder. Each test opens a dialog on the activity
 * created in setUp, acts on its views and checks the stored tree through DataManager.getAllItems,
 * polling with awaitMain because writes finish after the click. Sort and folder-selection results
 * reach the test only through DialogSetup.observe with an EventFilter, so the observer is
 * registered before the dialog is shown. In the sort test that observer performs the resort
 * itself.
 */
package app.folderpicker

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.bookmark.Folder
import app.bookmark.Link
import app.manager.DataManager
import app.rates.EventFilter
import app.state.DialogKind
import app.state.showWithAnimation
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import dialog.DialogSetup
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
import testutil.awaitMain
import testutil.shownDialog

@RunWith(RobolectricTestRunner::class)
class FolderDialogsTest {

    /**
     * One activity per test; every dialog, including the nested colour picker, is shown on it.
     */
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        DataManager.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }


    /**
     * Clicks any dialog button and drains the main looper so its handler finishes before the next
     * step.
     */
    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Direct children of a folder, or of the root when folderId is null, in stored order.
     */
    private fun items(folderId: Int?) = runBlocking { DataManager.getAllItems(folderId) }

    /**
     * Opens the add-folder dialog at the root, types the label and presses the given button; used
     * both to save and to cancel.
     */
    private fun addFolder(label: String, button: Int) {
        DialogFolder(DialogKind.FolderAdd.ordinal, TextResource(R.string.dlg_title_add_folder), data = DialogFolder.Source.Existing(null),
            buttonPositive = TextResource(R.string.button_add)).showWithAnimation(activity)
        val dialog = shownDialog()
        dialog.findViewById<EditText>(R.id.tietFolderLabel)!!.setText(label)
        dialog.click(button)
    }

    @Test
    fun addAndEditAFolderWithACustomColour() {
        addFolder("Work", DialogInterface.BUTTON_POSITIVE)
        // single() fails if the dialog stored more than one folder at the root.
        awaitMain { items(null).isNotEmpty() }
        val added = items(null).single() as Folder
        assertEquals("Work", added.label)

        // Edit dialog for the folder just added, given its id so that it loads the existing label.
        DialogFolder(DialogKind.FolderEdit.ordinal, TextResource(R.string.dlg_title_edit_label), data = DialogFolder.Source.Creating(added.id)).showWithAnimation(activity)
        val dialog = shownDialog()
        assertEquals("Work", dialog.findViewById<EditText>(R.id.tietFolderLabel)!!.text.toString())
        dialog.findViewById<EditText>(R.id.tietFolderLabel)!!.setText("Office")
        dialog.findViewById<android.widget.CheckBox>(R.id.cbCustomColor)!!.isChecked = true
        // btColor opens a second dialog; shownDialog now returns that one, while dialog still
        // refers to the edit dialog.
        dialog.findViewById<android.view.View>(R.id.btColor)!!.performClick()
        val colours = shownDialog()
        // Picks child index 6 of the colours row; the assertion at the end ties that swatch to the
        // stored colour value.
        colours.findViewById<LinearLayout>(R.id.colors)!!.getChildAt(6).performClick()
        // The colour dialog is confirmed before the edit dialog, so the chosen colour is part of
        // the save.
        colours.click(DialogInterface.BUTTON_POSITIVE)
        dialog.click(DialogInterface.BUTTON_POSITIVE)

        awaitMain { (items(null).single() as Folder).label == "Office" }
        val edited = items(null).single() as Folder
        assertEquals(added.id, edited.id)
        // The ARGB literal is a Long above Int.MAX_VALUE, so toInt() turns it into the signed Int
        // that customImageColor holds.
        assertEquals(0xFFE53935.toInt(), edited.customImageColor)
    }

    @Test
    fun cancelSavesNothing() {
        addFolder("Never", DialogInterface.BUTTON_NEGATIVE)
        // Nothing should be written, so instead of polling the test waits briefly, drains the
        // looper and then checks that the root is still empty.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(items(null).isEmpty())
    }

    @Test
    fun sortAFolderByLabelDescendingWithItsSubFolders() {
        val parent = runBlocking { DataManager.insertOrUpdate(Folder(order = 0, date = 0L, label = "Parent")) }[0]
        // The parent's children are inserted as a, c, b with orders 0 to 2; [2] picks the third
        // item, sub-folder b, whose own children are checked after sorting.
        val sub = runBlocking {
            DataManager.insertOrUpdate(
                Link(parentId = parent.id, order = 0, date = 0L, url = "https://a.example", label = "a"),
                Link(parentId = parent.id, order = 1, date = 0L, url = "https://c.example", label = "c"),
                Folder(parentId = parent.id, order = 2, date = 0L, label = "b")
            )
        }[2]
        // Sub-folder children are stored ascending as x, y, so a descending sort must reverse
        // them.
        runBlocking {
            DataManager.insertOrUpdate(
                Link(parentId = sub.id, order = 0, date = 0L, url = "https://x.example", label = "x"),
                Link(parentId = sub.id, order = 1, date = 0L, url = "https://y.example", label = "y")
            )
        }
        // The dialog only emits a Result event; this observer applies it with resortItems, passing
        // the event's sorter and include-sub-folders flag.
        DialogSetup.observe(activity, EventFilter.ByClass(SortFolderSetup.Event.Result::class.java)) {
            DataManager.resortItems(parent.id, it.sorter, it.includeSubFolders)
        }
        SortFolderSetup(folderId = parent.id).showWithAnimation(activity)
        val dialog = shownDialog()
        // Descending, folders not first, sub-folders included: links and the folder mix by label,
        // giving c, b, a in the parent and y, x in the sub-folder.
        dialog.findViewById<android.view.View>(R.id.btDesc)!!.performClick()
        dialog.findViewById<android.widget.CompoundButton>(R.id.swSortFoldersFirst)!!.isChecked = false
        dialog.findViewById<android.widget.CompoundButton>(R.id.swIncludeSubFolders)!!.isChecked = true
        dialog.click(DialogInterface.BUTTON_POSITIVE)

        // The reversed sub-folder proves includeSubFolders was honoured; polling waits for the
        // observer's write.
        awaitMain { items(sub.id).map { it.label } == listOf("y", "x") }
        assertEquals(listOf("c", "b", "a"), items(parent.id).map { it.label })
    }

    @Test
    fun selectFolderGoesIntoAFolderAndBackUpAndNamesThePath() {
        // Two root folders A and B; A gets the child A1 so the picker can descend one level.
        val (a, _) = runBlocking { DataManager.insertOrUpdate(Folder(order = 0, date = 0L, label = "A"), Folder(order = 1, date = 0L, label = "B")) }
        runBlocking { DataManager.insertOrUpdate(Folder(parentId = a.id, order = 0, date = 0L, label = "A1")) }
        val results = mutableListOf<List<Folder>>()
        // Collects the parent path that DialogSelectFolder reports, filtered to events carrying
        // this dialog's kind id.
        DialogSetup.observe(activity, EventFilter.ById(DialogSelectFolder.Event.Result::class.java, DialogKind.LinkAddSelectFolder.ordinal)) { results += it.parents }
        // An empty ParentIds starts the picker at the root.
        DialogSelectFolder(DialogKind.LinkAddSelectFolder.ordinal, DialogSelectFolder.ParentIds(emptyList())).showWithAnimation(activity)
        val dialog = shownDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.rvData)!!
        val path = dialog.findViewById<android.widget.TextView>(R.id.tvPath)!!
        // Labels of the rows currently attached as child views of the RecyclerView.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvLabel)!!.text.toString() }
        // Forces a measure and a layout of the list so that adapter rows become child views before
        // rows() reads them.
        fun layout() { list.measure(0, 0); list.layout(0, 0, 1000, 1000) }
        awaitMain { layout(); rows() == listOf("A", "B") }
        // At the root the negative button, which goes up a level here, is disabled.
        assertTrue(!dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled)

        // Clicking row A enters it: the list shows A1 and tvPath reads "Root > A".
        list.getChildAt(0).performClick()
        awaitMain { layout(); rows() == listOf("A1") }
        assertEquals("Root > A", path.text.toString())
        // Negative moves back up one level instead of dismissing, so the dialog stays showing.
        dialog.click(DialogInterface.BUTTON_NEGATIVE)
        awaitMain { layout(); rows() == listOf("A", "B") }
        assertTrue(dialog.isShowing)

        list.getChildAt(0).performClick()
        awaitMain { layout(); rows() == listOf("A1") }
        // Positive while inside A reports the current path [A] exactly once; singleOrNull is
        // non-null only for a single event.
        dialog.click(DialogInterface.BUTTON_POSITIVE)
        assertNotNull(results.singleOrNull())
        assertEquals(listOf("A"), results.single().map { it.label })
    }
}
