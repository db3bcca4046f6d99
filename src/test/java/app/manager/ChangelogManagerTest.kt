/*
 * Checks the changelog dialog text. showChangelog lists every version, while showIfNewChangelog
 * shows only the entries newer than the value in Prefs.lastChangelog and then raises that value,
 * so a second call shows nothing. Text is read from the message view of the latest AlertDialog
 * after draining the main looper.
 */
package app.manager

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import app.prefs.Prefs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChangelogManagerTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Returns null when no AlertDialog has been shown since the last ShadowDialog.reset, which the
     * second half of the update test relies on.
     */
    private fun shownText(): String? {
        shadowOf(Looper.getMainLooper()).idle()
        return (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    @Test
    fun theFullChangelogListsEveryVersionWithItsEntries() {
        ChangelogManager.showChangelog(activity)
        val text = shownText()!!
        listOf("1.2", "Import and export of bookmark files", "1.1", "Sort a folder by label or date", "1.0", "Share links into the app").forEach {
            assert(text.contains(it)) { "$it missing in $text" }
        }
    }

    @Test
    fun aStartAfterAnUpdateShowsOnlyTheNewerEntriesOnce() {
        // With 109 stored, the dialog must include the 1.1 and 1.2 entries checked below and leave
        // out the 1.0 one.
        runBlocking { Prefs.lastChangelog.emit(109) }
        ChangelogManager.showIfNewChangelog(activity, null)
        val text = shownText()!!
        assert(text.contains("Sort a folder by label or date") && text.contains("Import and export"))
        assert(!text.contains("Share links into the app"))
        // The stored value may not be updated when the dialog shows, so wait up to about one
        // second, 100 tries of 10 ms, for it to reach 120.
        repeat(100) { if (Prefs.lastChangelog.value != 120) Thread.sleep(10) }
        assertEquals(120, Prefs.lastChangelog.value)

        // Clears the recorded dialog so that a null from shownText means the second call showed
        // nothing.
        ShadowDialog.reset()
        ChangelogManager.showIfNewChangelog(activity, null)
        assertNull(shownText())
    }
}
