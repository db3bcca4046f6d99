/*
 * Checks the popup menu that MenuManager shows for one link: its entries, toggling the favourite,
 * creating a pinned shortcut that opens through ShortcutActivity, and sharing through a chooser.
 * setUp stores the link, gives the activity a content view and opens the menu, so every test
 * starts with the popup already showing. Entries are found by their visible text in the view tree
 * of the latest popup window, and asynchronous results are awaited with awaitMain.
 */
package app.manager

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.bookmark.Link
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.ui.activities.ShortcutActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testutil.awaitMain

@RunWith(RobolectricTestRunner::class)
class MenuManagerTest {

    private lateinit var activity: AppCompatActivity
    private lateinit var link: Link

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        DataManager.init(RuntimeEnvironment.getApplication())
        link = runBlocking { DataManager.insertOrUpdate(Link(order = 0, date = 0L, url = "https://example.org", label = "Example")) }[0] as Link
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setContentView(View(activity))
        // Opens the link menu with an empty list and two no-op callbacks, so only the menu's own
        // actions are observed.
        MenuManager.showItemMenu(activity, activity.window.decorView, activity.window.decorView, link, emptyList(), 0, {}, {})
    }


    /**
     * Collects every TextView in a view tree depth-first, in child order.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Text views of the most recently shown popup window, as recorded by the shadow application.
     */
    private fun entries() = texts(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)

    /**
     * Finds the entry whose text matches the string resource and clicks its parent view rather
     * than the text itself.
     */
    private fun tap(label: Int) = (entries().first { it.text == activity.getString(label) }.parent as View).performClick()

    @Test
    fun theLinkMenuShowsItsEntriesAndFavouriteTogglesTheLink() {
        val labels = entries().map { it.text.toString() }
        listOf(R.string.button_edit, R.string.button_delete, R.string.button_favorite_add, R.string.button_share,
            R.string.button_create_desktop_link, R.string.button_update_image, R.string.button_select).forEach {
            assertTrue(labels.contains(activity.getString(it)))
        }
        tap(R.string.button_favorite_add)
        // The favourite flag is stored asynchronously; poll until the stored link reports
        // isFavorite.
        awaitMain { runBlocking { DataManager.getLinkById(link.id) }!!.isFavorite }
    }

    @Test
    fun theDesktopLinkOpensTheLinkThroughShortcutActivity() {
        tap(R.string.button_create_desktop_link)
        val shortcuts = activity.getSystemService(ShortcutManager::class.java)!!
        // The pinned shortcut appears after the tap, so poll the ShortcutManager.
        awaitMain { shortcuts.pinnedShortcuts.isNotEmpty() }
        val shortcut = shortcuts.pinnedShortcuts.single()
        assertEquals("Example", shortcut.shortLabel)
        // Launching ShortcutActivity with the shortcut's intent must start an ACTION_VIEW for the
        // URL and then finish at once.
        val started = Robolectric.buildActivity(ShortcutActivity::class.java, shortcut.intent).setup()
        val view = shadowOf(started.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("https://example.org"), view.data)
        assertTrue(started.get().isFinishing)
    }

    @Test
    fun shareStartsAChooserWithTheUrl() {
        tap(R.string.button_share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual share intent in EXTRA_INTENT; its EXTRA_TEXT carries the
        // URL.
        assertEquals("https://example.org", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
