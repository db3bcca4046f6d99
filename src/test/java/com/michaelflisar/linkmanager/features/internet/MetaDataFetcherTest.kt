/*
 * Checks that fetching missing link metadata visits only links that have none. The fetch must
 * store the title, og:image and description of a served page, and store an HTTP 404 as the link's
 * state. It then reports the count in a result dialog. A local PageServer serves one page, and the
 * device network is made to look up and validated. A MetaDataCollector launched in the activity's
 * lifecycle scope shows the result dialog. A second run must find nothing left to fetch.
 */
package com.michaelflisar.linkmanager.features.internet

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.startup.InitializationProvider
import app.bookmark.Link
import app.manager.DataManager
import com.michaelflisar.linkmanager.R
import com.michaelflisar.linkmanager.ui.activities.MetaDataCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import testutil.PageServer

@RunWith(RobolectricTestRunner::class)
class MetaDataFetcherTest {

    /** Waits for the result dialog that the collector shows; returns its text. */
    private fun resultText(): String {
        // The loop waits up to 1000 rounds of 10 ms, about ten seconds. The first AlertDialog
        // found ends the wait, which is why ShadowDialog.reset comes before the second run.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { return it.findViewById<TextView>(R.id.text)!!.text.toString() }
            Thread.sleep(10)
        }
        throw AssertionError("no result dialog")
    }

    @Test
    fun downloadMissingImagesFetchesOnlyLinksWithoutMetadataAndRunsAgain() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.michaelflisar.linkmanager.androidx-startup")
        val app = RuntimeEnvironment.getApplication()
        DataManager.init(app)
        // the device's network is up and validated: the worker's network constraint holds
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        PageServer(mapOf("/page" to "<html><head><title>Page title</title><meta property=\"og:image\" content=\"https://img.example/a.png\"><meta name=\"description\" content=\"About the page\"></head></html>")).use { server ->
            val known = Link.MetaData(MetaDataFetcher.FetchStatus.OK, title = "Known")
            runBlocking {
                // Known already has OK metadata, so it must come out unchanged, which shows it was
                // skipped.
                DataManager.insertOrUpdate(
                    Link(order = 0, date = 0L, url = server.url("/page"), label = "Page"),
                    Link(order = 1, date = 0L, url = server.url("/gone"), label = "Gone"),
                    Link(order = 2, date = 0L, url = server.url("/known"), label = "Known", metaData = known)
                )
            }
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            // The collector is launched before startMissing, so it is in place to show the fetch's
            // result as the dialog that resultText waits for.
            activity.lifecycleScope.launch { MetaDataCollector(activity).invoke() }

            MetaDataFetcher.startMissing(activity)
            // The count of 2 covers Page and Gone, the two links without metadata, while Known is
            // not fetched.
            assertEquals(app.getString(R.string.info_image_download_result_text_success, 2), resultText())
            // The pause leaves time for the stored metadata to be written after the dialog
            // appears.
            Thread.sleep(300)
            val links = runBlocking { DataManager.getAllLinks() }.associateBy { it.label }
            assertEquals("Page title", links["Page"]!!.metaData!!.title)
            assertEquals("https://img.example/a.png", links["Page"]!!.metaData!!.image)
            assertEquals("About the page", links["Page"]!!.metaData!!.description)
            // /gone is not served, so the server answers 404, and that status is stored as the
            // link's state.
            assertEquals(MetaDataFetcher.FetchStatus.HTTPStatus_404, links["Gone"]!!.metaData!!.state)
            assertEquals(known, links["Known"]!!.metaData)

            ShadowDialog.reset()
            MetaDataFetcher.startMissing(activity)
            // The count is 0 because all three links now have metadata, including the one stored
            // with the 404 state.
            assertEquals(app.getString(R.string.info_image_download_result_text_success, 0), resultText())
        }
    }
}
