/*
 * Checks the app's settings model under Robolectric. Values emitted on the shared Prefs object
 * must be read back by a second model built on the same storage file, and observers must receive
 * emitted values. The enum converter must map names both ways and give null for unknown or null
 * input. A BaseActivity subclass must apply the stored theme and carry its dynamic-colour flag
 * through state saving. The tests share Prefs, so each one sets the values it relies on, and the
 * startup provider must be set up first in the @Before step.
 */
package app.prefs

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.startup.InitializationProvider
import app.setting.DeleteMode
import app.setting.Theme
import com.evernote.android.state.StateSaver
import com.michaelflisar.linkmanager.ui.activities.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    /** A second model on the same storage file, as the app sees it after a restart. */
    private class FreshPrefs : i9.SettingsModel(n9.SettingsStorage("prefs", true)) {
        /**
         * A new instance holds no values in memory from Prefs, so what these properties read can
         * only come from the storage file.
         */
        val showFavorites by boolPref(false)
        /**
         * A new install reads the default Dialog here, so reading Undo shows that the stored name
         * was written and turned back into the enum.
         */
        val deleteMode by m9.SettingDelegate(this, DeleteMode.Dialog, null, j9.EnumConverter(DeleteMode::class.java), k9.SettingsDefaults.cache())
    }

    /**
     * An empty subclass, so the test drives only what BaseActivity itself does when it is created
     * and when its state is saved.
     */
    class ThemedActivity : BaseActivity()

    /** Android starts the manifest's androidx.startup provider before the app; Robolectric leaves that to the test. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
    }

    @Test
    fun writtenPreferenceIsReadBackFromStorage() = runBlocking {
        // Both writes go through the shared Prefs, and the fresh model is built only after both
        // emits have returned.
        Prefs.showFavorites.emit(true)
        Prefs.deleteMode.emit(DeleteMode.Undo)
        val fresh = FreshPrefs()
        assertTrue(fresh.showFavorites.value)
        assertEquals(DeleteMode.Undo, fresh.deleteMode.value)
    }

    @Test
    fun observeDeliversChanges() {
        val seen = mutableListOf<Int>()
        // Unconfined runs the observer on the emitting thread, so the new value reaches seen
        // during the emit and no waiting is needed.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        Prefs.listGridSize.observe(scope) { seen += it }
        runBlocking { Prefs.listGridSize.emit(3) }
        // Only the last value is checked, so any value the observer gets before the emit does not
        // matter.
        assertEquals(3, seen.last())
        scope.cancel()
    }

    @Test
    fun enumConverterRoundTripAndUnknownName() {
        val converter = j9.EnumConverter(Theme::class.java)
        assertEquals(Theme.Dark, converter.toTyped(converter.toRaw(Theme.Dark)))
        // "Purple" names no Theme constant, so toTyped gives null instead of throwing, and a null
        // raw value also gives null.
        assertNull(converter.toTyped("Purple"))
        assertNull(converter.toTyped(null))
    }

    @Test
    fun baseActivityAppliesThemeAndSavesItsState() {
        // The theme is stored before the activity is built, because the night mode is checked
        // right after setup.
        runBlocking { Prefs.theme.emit(Theme.Dark) }
        Robolectric.buildActivity(ThemedActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertEquals(Prefs.dynamicTheme.value, activity.dynamicColors)

            val saved = Bundle()
            // The flag goes into a bundle and comes back on an instance that was never created, so
            // the restored value can only come from the bundle.
            StateSaver.saveInstanceState(activity, saved)
            val restored = ThemedActivity()
            StateSaver.restoreInstanceState(restored, saved)
            assertEquals(activity.dynamicColors, restored.dynamicColors)
        }
    }
}
