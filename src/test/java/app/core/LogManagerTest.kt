/*
 * Robolectric tests check three things after LogManager.init: a logged line reaches the log file
 * and the log dialog, feedback starts a mail with that file attached, and an uncaught crash is
 * written to the file and raises a notification.
 */
package app.core

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.michaelflisar.linkmanager.R
import feedback.FeedbackManager
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LogManagerTest {

    private lateinit var app: Application
    private val crashedBefore = mutableListOf<Throwable>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // This handler is set before init, so the crash test can see whether init's handler passes
        // crashes on to the handler it replaced.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashedBefore += e }
        LogManager.init(app, android.util.Log.INFO)
    }

    @Test
    fun aLoggedLineIsInTheLogFileThatShowLogFileShows() {
        Logger.log { "line for the file" }
        assertTrue(LogManager.getLatestLogFile().readText().contains("line for the file"))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        FeedbackManager.showLogFile(activity, R.style.AppTheme)
        // The dialog is shown through the main looper, so the queue is run before the message is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text
        assertTrue(shown.contains("line for the file"))
    }

    @Test
    fun feedbackIsAMailToTheSupportAddressWithTheLogFile() {
        Logger.log { "something" }
        FeedbackManager.sendFeedback()
        // sendFeedback starts a chooser, and the mail itself is the chooser's EXTRA_INTENT.
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // A single log file means ACTION_SEND with one stream instead of ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(listOf("developer@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val attached = mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The attachment is a file provider uri, so only its last segment can match the file name.
        assertEquals(LogManager.getLatestLogFile().name, attached.lastPathSegment)
    }

    @Test
    fun aCrashLandsInTheLogFileAndPostsTheErrorNotification() {
        val crash = IllegalStateException("crash for the report")
        // Calling the handler directly stands for a crash without ending the test thread.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertTrue(LogManager.getLatestLogFile().readText().contains("crash for the report"))
        // single fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("error_channel", notification.channelId)
        // The earlier handler must have received this crash exactly once.
        assertEquals(listOf<Throwable>(crash), crashedBefore)
    }
}
