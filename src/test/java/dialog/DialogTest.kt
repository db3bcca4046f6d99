/*
 * Checks the dialogs from the activity's side. A DialogInput or DialogList shown with
 * showWithAnimation sends its result as an event. DialogSetup.observe passes that event only to
 * observers whose EventFilter matches. Ids are DialogKind ordinals, so two input dialogs in one
 * activity are told apart by kind. The last test recreates the activity while the dialog is open.
 * The dialog must keep its preset text and deliver its result to the observer that the new
 * instance registered in onCreate.
 */
package dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.rates.EventFilter
import app.state.DialogKind
import app.state.showWithAnimation
import app.text.TextResource
import com.michaelflisar.linkmanager.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DialogTest {

    /**
     * A plain host, with the observers registered on it from the test.
     */
    class HostActivity : AppCompatActivity()

    /** Registers its observer in onCreate, as the app's screens do, so the new instance observes after a recreation. */
    class ObservingActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Only results whose id is the LinkDefaultBrowser ordinal reach this list.
            DialogSetup.observe(this, EventFilter.ById(DialogInput.Event.Result::class.java, DialogKind.LinkDefaultBrowser.ordinal)) { received += it.input }
        }

        companion object {
            /**
             * The list lives in the companion, so it outlives the recreated instance and the test
             * can read what the new instance received.
             */
            val received = mutableListOf<String>()
        }
    }

    private fun shownDialog(): AlertDialog {
        // Idling first runs the queued work that shows the dialog, so the latest dialog is the one
        // just shown.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun inputDialogDeliversTypedTextToTheObserverOfItsId() {
        Robolectric.buildActivity(HostActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val added = mutableListOf<String>()
            val edited = mutableListOf<String>()
            // Two observers wait on the same event class with different ids, and only the
            // SeparatorAdd observer may receive the result.
            DialogSetup.observe(activity, EventFilter.ById(DialogInput.Event.Result::class.java, DialogKind.SeparatorAdd.ordinal)) { added += it.input }
            DialogSetup.observe(activity, EventFilter.ById(DialogInput.Event.Result::class.java, DialogKind.SeparatorEdit.ordinal)) { edited += it.input }

            DialogInput(DialogKind.SeparatorAdd.ordinal, TextResource("Separator"), DialogInput.Input.Single()).showWithAnimation(activity)
            val dialog = shownDialog()
            dialog.findViewById<EditText>(R.id.input)!!.setText("Work")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(listOf("Work"), added)
            assertTrue(edited.isEmpty())
            // The click on the positive button also closes the dialog.
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun listDialogDeliversTheClickedEntry() {
        Robolectric.buildActivity(HostActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val chosen = mutableListOf<DialogList.Item>()
            // ByClass matches every DialogList result, whatever its id.
            DialogSetup.observe(activity, EventFilter.ByClass(DialogList.Event.Result::class.java)) { chosen += it.selectedItems }
            val items = listOf(DialogList.Item(1, TextResource("Import")), DialogList.Item(2, TextResource("Export")))

            DialogList(DialogKind.ExportImport.ordinal, TextResource("Transfer"), items).showWithAnimation(activity)
            val dialog = shownDialog()
            // Child 1 is the second entry, Export, so the result must hold items[1].
            dialog.findViewById<LinearLayout>(R.id.list)!!.getChildAt(1).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(listOf(items[1]), chosen)
            assertFalse(dialog.isShowing)
        }
    }

    @Test
    fun dialogAndItsObserverSurviveTheRecreationOfTheActivity() {
        Robolectric.buildActivity(ObservingActivity::class.java).setup().use { controller ->
            DialogInput(DialogKind.LinkDefaultBrowser.ordinal, TextResource("Browser"), DialogInput.Input.Single(TextResource("before"))).showWithAnimation(controller.get())
            shownDialog()
            // recreate destroys and rebuilds the activity, so the dialog is looked up again after
            // it.
            controller.recreate()
            val dialog = shownDialog()
            assertTrue(dialog.isShowing)
            // "before" is the preset text given through Input.Single, and it must come back with
            // the restored dialog.
            assertEquals("before", dialog.findViewById<EditText>(R.id.input)!!.text.toString())
            dialog.findViewById<EditText>(R.id.input)!!.setText("after")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("after"), ObservingActivity.received)
        }
    }
}
