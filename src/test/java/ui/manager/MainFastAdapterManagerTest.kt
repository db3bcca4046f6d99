/*
 * Tests the main list manager against real stored data: setUp stores a parent folder with three
 * children, shows them through DataManager.observeData into the manager's RecyclerView, and lays
 * the list out at a fixed size so rows exist as child views. The tests then read the rows' labels,
 * colours and icons, and drive selection mode through the manager and through row clicks. Each
 * change in state is followed by layOut, so posted adapter updates reach the views before they are
 * checked.
 */
package ui.manager

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import app.bookmark.Folder
import app.bookmark.Link
import app.bookmark.Separator
import app.manager.DataManager
import com.michaelflisar.linkmanager.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainFastAdapterManagerTest {

    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private lateinit var list: RecyclerView
    private lateinit var manager: MainFastAdapterManager

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        // DataManager needs the startup provider above to be registered first, so these two steps
        // keep this order.
        DataManager.init(RuntimeEnvironment.getApplication())
        // Inserts synchronously so the data is stored before it is observed; the first result of
        // insertOrUpdate is the stored parent, whose id the children and the observer use.
        val parent = runBlocking {
            val parent = DataManager.insertOrUpdate(Folder(order = 0, date = 0L, label = "Parent"))[0]
            DataManager.insertOrUpdate(
                Link(parentId = parent.id, order = 1, date = 0L, url = "https://example.org", label = "Example"),
                Folder(parentId = parent.id, order = 0, date = 0L, label = "Sub", customImageColor = Color.RED),
                Separator(0, parent.id, 2, 0L, "Later")
            )
            parent
        }
        controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        activity = controller.get()
        list = RecyclerView(activity)
        activity.setContentView(list)
        manager = MainFastAdapterManager(activity)
        manager.initRecyclerView(list)
        manager.setupActionMode(list)
        var shown = false
        // Each delivery of the parent's children replaces the manager's data; shown marks that the
        // first delivery has arrived.
        DataManager.observeData(activity, parent.id, null, "", true) {
            manager.setData(it)
            shown = true
        }
        // Waits at most 200 rounds of about 10 ms for that first delivery; once it has come, the
        // remaining rounds do nothing, and a missing delivery surfaces only as a failing assertion
        // later.
        repeat(200) {
            if (!shown) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
        }
        layOut()
    }

    @After
    fun tearDown() = controller.close()

    /**
     * Without measure and layout the RecyclerView creates no child views, so childCount would be 0
     * and row(index) would find nothing.
     */
    private fun layOut() {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /**
     * Child index equals list position here only because all three rows fit in the 1920 pixel
     * height.
     */
    private fun row(index: Int) = list.getChildAt(index)

    @Test
    fun showsTheRowsOfAFolderInTheirStoredOrder() {
        val labels = (0 until list.childCount).map { row(it).findViewById<TextView>(R.id.tvLabel)!!.text.toString().trim() }
        // Sub has order 0 and Example order 1, so stored order rather than insertion order decides
        // the rows.
        assertEquals(listOf("Sub", "Example", "Later"), labels)
        assertEquals("0 links", row(0).findViewById<TextView>(R.id.tvDescription)!!.text.toString())
        // the icon label on the dark red folder image is white
        assertEquals(Color.WHITE, row(0).findViewById<TextView>(R.id.tvImage)!!.currentTextColor)
        // the folder icon is painted in the folder's colour (loaded in the background)
        val icon = row(0).findViewById<ImageView>(R.id.ivImage)!!
        // Polls up to 500 times, idling the looper, because the folder image arrives later from
        // background work.
        repeat(500) { if (icon.drawable == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        val bitmap = (icon.drawable as BitmapDrawable).bitmap
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))
        // a link without metadata shows the placeholder icon
        assertNotNull(row(1).findViewById<ImageView>(R.id.ivImage)!!.drawable)
    }

    @Test
    fun selectionModeStartsWithTheFirstSelectionAndEndsWithTheLast() {
        assertFalse(manager.itemBuilder.isSelectionMode)
        // Selecting the link row at position 1 is the first selection, so selection mode starts.
        manager.selectItemAt(activity, 1)
        layOut()
        assertTrue(manager.itemBuilder.isSelectionMode)
        assertEquals(View.INVISIBLE, row(0).findViewById<View>(R.id.ivMore)!!.visibility)

        // Clicking the only selected row deselects it, which leaves nothing selected and ends
        // selection mode.
        row(1).performClick()
        layOut()
        assertFalse(manager.itemBuilder.isSelectionMode)
        assertEquals(View.VISIBLE, row(0).findViewById<View>(R.id.ivMore)!!.visibility)
    }
}
