/*
 * Drives the settings screen through its list rows and dialogs under Robolectric. setUp starts a
 * plain activity, lets SettingsScreen.open start the settings, and then builds SettingsActivity
 * from the intent that call sent. row finds an entry by its title among the adapter's shown
 * entries, scrolls it into view and returns its view, and typeNumber opens a row's number dialog
 * and confirms it. Each test checks both the stored Prefs value and what the screen shows.
 * tearDown sets back what the tests touch, because Prefs outlives a test.
 */
package app.prefs

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.InitializationProvider
import adapter.AdaptedPreferenceAdapter
import app.setting.Theme
import com.michaelflisar.linkmanager.R
import com.michaelflisar.materialpreferences.preferencescreen.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {

    private lateinit var settings: SettingsActivity

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        val main = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SettingsScreen.open(main)
        // nextStartedActivity is the intent that SettingsScreen.open sent, so the settings screen
        // is built from exactly that intent.
        settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** The settings model outlives a test: what a test changed is set back. */
    @After
    fun tearDown() = runBlocking {
        Prefs.theme.emit(Theme.System)
        Prefs.listGridSize.emit(1)
        Prefs.listUseDefaultTextColorAsFolderIconColor.emit(true)
    }

    /**
     * Twenty rounds of idling with 5 ms sleeps give work posted from other threads time to reach
     * the main looper, while one idle runs only what is queued now.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }

    /** The row of the entry titled [title] in the screen shown now. */
    private fun row(title: Int): View {
        val adapter = settings.list.adapter as AdaptedPreferenceAdapter
        // When no shown entry has that title, indexOfFirst gives -1, no view holder is found, and
        // the !! below fails the test.
        val index = adapter.shown.indexOfFirst { it.title(settings) == settings.getString(title) }
        // The list binds views only for rows in its laid-out range, so the row is scrolled to and
        // the looper idled before its holder is looked up.
        settings.list.scrollToPosition(index)
        idle()
        return settings.list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun typeNumber(row: Int, text: String) {
        row(row).performClick()
        idle()
        // The dialog is looked up again at each step, so the code always works with the dialog
        // that the click opened.
        dialog().findViewById<EditText>(R.id.input)!!.setText(text)
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun theDarkThemeChosenFromTheListIsStoredAndApplied() {
        row(R.string.settings_theme).performClick()
        idle()
        // The theme entries are children of one LinearLayout, and the entry is picked by its shown
        // text rather than its position.
        val entries = dialog().findViewById<LinearLayout>(R.id.list)!!
        (0 until entries.childCount).map { entries.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text)!!.text == settings.getString(R.string.theme_dark) }.performClick()
        idle()
        assertEquals(Theme.Dark, Prefs.theme.value)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun aGroupOpensItsNestedScreenWhereTheGridSizeIsSetAndOutOfRangeIsRefused() {
        // A group row replaces the list with its nested screen, and the action bar takes the
        // group's title.
        row(R.string.settings_group_ui).performClick()
        idle()
        assertEquals(settings.getString(R.string.settings_group_ui), settings.supportActionBar!!.title)
        typeNumber(R.string.settings_grid_size, "3")
        assertEquals(3, Prefs.listGridSize.value)
        assertEquals("3", row(R.string.settings_grid_size).findViewById<TextView>(R.id.summary)!!.text)
        // A grid size of 9 is refused, so the stored value stays at the 3 set just before.
        typeNumber(R.string.settings_grid_size, "9")
        assertEquals(3, Prefs.listGridSize.value)

        // Back from a nested screen returns to the top level, whose title is the settings menu
        // string.
        settings.onBackPressedDispatcher.onBackPressed()
        assertEquals(settings.getString(R.string.menu_settings), settings.supportActionBar!!.title)
    }

    @Test
    fun theFolderColourIsEnabledOnlyWhileTheAutoColourSwitchIsOff() {
        row(R.string.settings_group_image_styles).performClick()
        idle()
        // The switch starts on, which is the value tearDown restores, and so the colour row starts
        // disabled.
        assertTrue(Prefs.listUseDefaultTextColorAsFolderIconColor.value)
        assertFalse(row(R.string.settings_default_folder_icon_color).isEnabled)
        // Clicking the switch row flips the stored value, and the colour row's enabled state
        // follows it.
        row(R.string.settings_auto_folder_icon_color).performClick()
        idle()
        assertFalse(Prefs.listUseDefaultTextColorAsFolderIconColor.value)
        assertTrue(row(R.string.settings_default_folder_icon_color).isEnabled)
    }
}
