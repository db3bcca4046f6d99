/*
 * Exercises the free app's main screen under Robolectric. It covers row order and the empty state,
 * folder navigation and its breadcrumb animation, the FAB menu and search. It also covers
 * multi-select cut and paste with its badge, the hidden and favourites toggles, and delete in
 * dialog mode. setUp resets the shared Prefs to new-install values. Tests insert items before or
 * after start(), which answers the consent dialog. rows() forces a layout and reads each visible
 * row's label, and awaitMain repeats such checks until they hold. tearDown destroys the activity
 * so it stops observing dialogs.
 */
package com.michaelflisar.linkmanager.ui.activities

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.startup.InitializationProvider
import app.bookmark.Folder
import app.bookmark.Item
import app.bookmark.Link
import app.bookmark.Separator
import app.manager.DataManager
import app.prefs.Prefs
import app.setting.DeleteMode
import app.setting.Theme
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.card.MaterialCardView
import com.michaelflisar.linkmanager.R
import com.mikepenz.fastadapter.helpers.ActionModeHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import testutil.awaitMain
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        DataManager.init(RuntimeEnvironment.getApplication())
        // the settings model outlives a test: start from the settings a new install has
        runBlocking {
            Prefs.theme.emit(Theme.System)
            Prefs.showFavorites.emit(false)
            Prefs.showHiddenFolders.emit(true)
            Prefs.deleteMode.emit(DeleteMode.Dialog)
            Prefs.listGridSize.emit(1)
            Prefs.lastChangelog.emit(0)
        }
    }

    /** A finished screen stops observing dialogs, as when Android destroys it. */
    @After
    fun tearDown() {
        // A test that fails before start() leaves controller unset, and this check keeps tearDown
        // from throwing a second error.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /**
     * Returns the inserted items with their ids, so a test can destructure them.
     */
    private fun insert(vararg items: Item) = runBlocking { DataManager.insertOrUpdate(*items) }

    /** Starts the main screen as Android does and answers the consent dialog of the free app. */
    private fun start() {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        // The consent dialog can appear after setup returns, so the test waits for it instead of
        // reading it at once.
        awaitMain { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    private fun rows(): List<String> {
        val list = activity.binding.rvContent
        // An exact 1000x3000 px measure and layout makes the RecyclerView bind its rows now, in an
        // area tall enough for the few rows these tests insert.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        // Labels come from laid-out children, so only rows that fit in 3000 px are read, in screen
        // order.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvLabel)!!.text.toString() }
    }

    /**
     * Each check measures and lays out again, and it matches only when the labels are equal in the
     * same order.
     */
    private fun awaitRows(expected: List<String>) = awaitMain { rows() == expected }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun theRootListShowsItsRowsInOrderAndTheEmptyStateWithoutThem() {
        start()
        awaitMain { activity.binding.flEmpty.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.state_empty), activity.binding.emptyText.text.toString())
        insert(Link(order = 1, date = 0L, url = "https://b.example", label = "B"), Folder(order = 0, date = 0L, label = "A"))
        awaitRows(listOf("A", "B"))
        assertEquals(View.GONE, activity.binding.flEmpty.visibility)
    }

    @Test
    fun tappingAFolderOpensItAndBackReturns() {
        val folder = insert(Folder(order = 0, date = 0L, label = "Work"))[0]
        insert(Link(parentId = folder.id, order = 0, date = 0L, url = "https://in.example", label = "Inside"))
        start()
        awaitRows(listOf("Work"))
        // the new breadcrumbs slide in with the breadcrumb animator's decelerating interpolator
        val crumbs = activity.binding.rvBreadcrumbs
        val interpolators = mutableSetOf<Any?>()
        // The listener records each breadcrumb child's interpolator before every draw, so the
        // animation is caught while it runs. It returns true so that drawing goes on.
        crumbs.viewTreeObserver.addOnPreDrawListener { (0 until crumbs.childCount).forEach { interpolators.add(crumbs.getChildAt(it).animate().interpolator) }; true }
        // Child 0 is the Work row, the only row at the root.
        activity.binding.rvContent.getChildAt(0).performClick()
        awaitRows(listOf("Inside"))
        awaitMain { interpolators.any { it is DecelerateInterpolator } }
        activity.onBackPressed()
        awaitRows(listOf("Work"))
    }

    @Test
    fun aSeparatorAddedFromTheFabMenuIsANewRow() {
        start()
        touch(activity.binding.fab)
        // The latest dialog here is the consent dialog, closed by start(), so this shows that
        // opening the FAB menu opened no new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        touch(activity.binding.fabAddSeparator)
        latestDialog().findViewById<EditText>(R.id.input)!!.setText("Line")
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Labels are trimmed before comparing, so spacing around the separator's label does not
        // matter.
        awaitMain { rows().map { it.trim() } == listOf("Line") }
        // getAllItems(null) reads the root level, and single() also fails if more than one item
        // was added.
        assertTrue(runBlocking { DataManager.getAllItems(null) }.single() is Separator)
    }

    @Test
    fun searchFiltersTheList() {
        insert(Link(order = 0, date = 0L, url = "https://news.example", label = "News"), Link(order = 1, date = 0L, url = "https://mail.example", label = "Mail"))
        start()
        awaitRows(listOf("News", "Mail"))
        val search = activity.binding.toolbar.menu.findItem(R.id.menu_search)
        // The search item starts hidden in the top toolbar, and the bottom bar's search action
        // shows it and expands its SearchView.
        assertFalse(search.isVisible)
        activity.binding.bottomAppBar.menu.performIdentifierAction(R.id.menu_search, 0)
        assertTrue(search.isVisible)
        val field = search.actionView as SearchView
        idle()
        assertTrue(!field.isIconified && field.isShown)
        // Passing false sets the text without submitting it, and the list filters on the text
        // alone, so "ma" leaves only Mail.
        field.setQuery("ma", false)
        awaitRows(listOf("Mail"))
    }

    /**
     * actionModeHelper is a private field of listManager, read by reflection with isAccessible
     * set.
     */
    private fun actionMode(): ActionModeHelper<*> =
        activity.listManager.javaClass.getDeclaredField("actionModeHelper").apply { isAccessible = true }.get(activity.listManager) as ActionModeHelper<*>

    /**
     * Once the screen has settled, a finger on the view where it shows on the screen (the decor view, or the list for a
     * row), held for holdMs (a long press on a row: the list's drag helper takes it), then lifted.
     */
    private fun touch(view: View, holdMs: Long = 0, screen: View = activity.window.decorView) {
        // One second of idle lets animations and pending layout settle, so the view's position is
        // final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val origin = IntArray(2).also { screen.getLocationInWindow(it) }
        // The touch point is the view's centre relative to screen. For example, a 200x80 view at
        // (40, 300) in a window where screen is at (0, 100) gives (140, 240).
        val x = at[0] - origin[0] + view.width / 2f
        val y = at[1] - origin[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The hold advances the looper clock instead of sleeping, and with holdMs past the
        // long-press timeout the long press fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun twoSelectedLinksAreCutAndPastedIntoAnotherFolderWithTheCountOnTheBadge() {
        val (target, first, second) = insert(Folder(order = 0, date = 0L, label = "Target"),
            Link(order = 1, date = 0L, url = "https://cut.example", label = "Cut me"), Link(order = 2, date = 0L, url = "https://too.example", label = "Me too"))
        start()
        awaitRows(listOf("Target", "Cut me", "Me too"))
        val list = activity.binding.rvContent
        // A press held 100 ms past the long-press timeout on child 1, Cut me, starts the
        // selection, and the plain tap that follows adds child 2, Me too.
        touch(list.getChildAt(1), ViewConfiguration.getLongPressTimeout() + 100L, list)
        touch(list.getChildAt(2), screen = list)
        actionMode().actionMode!!.menu.performIdentifierAction(R.id.menu_cut, 0)
        awaitMain { activity.binding.bottomAppBar.menu.findItem(R.id.menu_paste).isVisible }
        // pasteBadge is a private field of MainActivity, read by reflection, and its number counts
        // the cut items, here 2.
        val badge = MainActivity::class.java.getDeclaredField("pasteBadge").apply { isAccessible = true }.get(activity) as BadgeDrawable
        assertEquals(2, badge.number)
        // rows() forces a layout, so the children show their checked state after the cut has ended
        // the selection.
        rows()
        assertFalse((1..2).any { (list.getChildAt(it) as MaterialCardView).isChecked })

        // Child 0 is the Target folder, which holds nothing before the paste.
        activity.binding.rvContent.getChildAt(0).performClick()
        awaitRows(emptyList())
        // The paste item goes straight to onOptionsItemSelected, in the same way as a tap on it
        // would.
        activity.onOptionsItemSelected(activity.binding.bottomAppBar.menu.findItem(R.id.menu_paste))
        awaitRows(listOf("Cut me", "Me too"))
        // The parent id is checked in the database, so the move must be stored and not only shown.
        assertEquals(listOf(target.id, target.id), listOf(first, second).map { runBlocking { DataManager.getLinkById(it.id) }!!.parentId })
    }

    @Test
    fun theShowHiddenToggleTakesAHiddenFolderOutOfTheListAndBack() {
        insert(Folder(order = 0, date = 0L, label = "Secret", hidden = true), Link(order = 1, date = 0L, url = "https://open.example", label = "Open"))
        start()
        awaitRows(listOf("Secret", "Open"))
        // setUp turned showing hidden folders on, so the first toggle hides Secret and the second
        // shows it again.
        activity.binding.bottomAppBar.menu.performIdentifierAction(R.id.menu_show_hidden, 0)
        awaitRows(listOf("Open"))
        activity.binding.bottomAppBar.menu.performIdentifierAction(R.id.menu_show_hidden, 0)
        awaitRows(listOf("Secret", "Open"))
    }

    @Test
    fun aFavouriteRemovedInTheFavouritesViewLeavesIt() {
        insert(Link(order = 0, date = 0L, url = "https://fav.example", label = "Fav", favorite = true), Link(order = 1, date = 0L, url = "https://other.example", label = "Other"))
        start()
        awaitRows(listOf("Fav", "Other"))
        activity.binding.bottomAppBar.menu.performIdentifierAction(R.id.menu_favorites, 0)
        awaitRows(listOf("Fav"))
        // The more button opens a popup, where the remove-favourite entry is found by its text and
        // the view that holds that text is clicked.
        activity.binding.rvContent.getChildAt(0).findViewById<View>(R.id.ivMore)!!.performClick()
        idle()
        val entries = ArrayList<View>()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewsWithText(entries, activity.getString(R.string.button_favorite_remove), View.FIND_VIEWS_WITH_TEXT)
        (entries.single().parent as View).performClick()
        // With its only favourite removed, the favourites view shows no rows.
        awaitRows(emptyList())
    }

    @Test
    fun inDialogModeDeleteAsksAndYesRemovesTheRow() {
        insert(Link(order = 0, date = 0L, url = "https://gone.example", label = "Gone"), Link(order = 1, date = 0L, url = "https://kept.example", label = "Kept"))
        start()
        awaitRows(listOf("Gone", "Kept"))
        // selectItemAt selects the first row without a touch, which starts the action mode.
        activity.listManager.selectItemAt(activity, 0)
        actionMode().actionMode!!.menu.performIdentifierAction(R.id.menu_delete, 0)
        idle()
        // In Dialog mode, set in setUp, delete only asks, so both rows stay until the answer is
        // given.
        assertEquals(listOf("Gone", "Kept"), rows())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitRows(listOf("Kept"))
    }
}
