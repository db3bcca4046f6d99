/*
 * Tests the pro-version check, the buy flow from the pro dialog, and the consent dialog. In this
 * environment the check answers not pro and buying ends as cancelled, and a state listener
 * registered after the check still receives that state. The consent test walks through accepting,
 * a second request that shows nothing, and a reset that makes the dialog appear again.
 */
package app.manager

import android.content.DialogInterface
import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import com.michaelflisar.linkmanager.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProVersionAndConsentTest {

    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Drains the main looper repeatedly with short sleeps so work finishing off the main thread
     * can post back; times = 1 is a single pass.
     */
    private fun idle(times: Int = 20) = repeat(times) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /**
     * Latest dialog or null; after ShadowDialog.reset, null proves that no dialog was shown.
     */
    private fun shown() = ShadowDialog.getLatestDialog() as AlertDialog?

    @Test
    fun theCheckAnswersNotProAndAListenerSetLaterStillGetsIt() {
        assertFalse(runBlocking { ProVersionManager.checkProVersion() })
        assertTrue(ProVersionManager.isNotPro())
        val states = mutableListOf<Boolean>()
        // Registered after the check finished, yet it must receive false exactly once, so the
        // listener is given the current state.
        ProVersionManager.setStateListener { states += it }
        idle()
        assertEquals(listOf(false), states)
        // Clears the listener so that it does not outlive the test.
        ProVersionManager.setStateListener(null)
    }

    @Test
    fun buyingFromTheProDialogEndsNotPurchased() {
        // Registered before the dialog is shown so that the buy selection is handled.
        ProVersionManager.registerBuyDialogListener(activity)
        ProVersionManager.showProVersionDialog(activity)
        idle(1)
        // The second row of the dialog's list starts the purchase, which ends with the cancelled
        // toast and ownedState false.
        shown()!!.findViewById<LinearLayout>(R.id.list)!!.getChildAt(1).performClick()
        idle()
        assertEquals(activity.getString(R.string.info_getting_pro_cancelled), ShadowToast.getTextOfLatestToast())
        assertEquals(false, ProVersionManager.ownedState)
    }

    @Test
    fun theConsentDialogAsksOnceUntilItIsReset() {
        GdprManager.showConsentDialog(activity)
        idle(1)
        shown()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        assertTrue(GdprManager.hasConsent(activity))

        // Clears the recorded dialog so that a null from shown() means the second request was
        // suppressed.
        ShadowDialog.reset()
        GdprManager.showConsentDialog(activity)
        idle(1)
        assertNull(shown())

        // After resetConsent, given the application context, the dialog shows again and consent is
        // no longer held.
        GdprManager.resetConsent(RuntimeEnvironment.getApplication())
        GdprManager.showConsentDialog(activity)
        idle(1)
        assertTrue(shown()!!.isShowing)
        assertFalse(GdprManager.hasConsent(activity))
    }
}
