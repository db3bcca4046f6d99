package ads

import android.app.Activity
import android.content.Context
import logging.Logger
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.michaelflisar.linkmanager.R
import java.util.Date

class AppOpenAdManager {

    private var ad: AppOpenAd? = null
    private var loading = false
    /**
     * Milliseconds since the epoch of the last successful load; 0 before any load.
     */
    private var loadTime: Long = 0

    private var showingAd = false
    var isShowingAd: Boolean
        get() = showingAd
        set(value) {
            showingAd = value
        }

    fun loadAd(context: Context) {
        // Do not load ad if there is an unused ad or one is already loading.
        if (loading || isAdAvailable()) {
            return
        }
        loading = true
        val request = AdMobManager.createAdRequest(context)
        AppOpenAd.load(
            context,
            context.getString(R.string.ad_unit_id_start),
            request,
            1, // orientation
            AppOpenAdLoadCallback()
        )
    }

    /**
     * Utility method to check if the ad is available.
     */
    private fun isAdAvailable(): Boolean = ad != null && wasLoadedWithin(4)

    /**
     * Utility method to check if the ad was loaded within the last n number of hours.
     */
    private fun wasLoadedWithin(hours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val hourMilliseconds = 3600000L
        // For 4 hours the limit is 14,400,000 ms; an ad loaded 3 h 59 min ago, 14,340,000 ms,
        // still counts.
        return dateDifference < hourMilliseconds * hours
    }

    /**
     * Shows the ad if one is loaded, otherwise reloads a new one.
     *
     * [onComplete] is invoked when the ad is dismissed, fails to show or is not ready yet.
     */
    fun showAd(activity: Activity, onComplete: (() -> Unit)?) {
        // A call during presentation returns without invoking onComplete.
        if (isShowingAd) {
            Logger.debug { "The app open ad is already showing." }
            return
        }
        if (!isAdAvailable()) {
            Logger.debug { "The app open ad is not ready yet." }
            // The caller continues at once; the load serves a later call.
            onComplete?.invoke()
            loadAd(activity)
            return
        }
        ad?.fullScreenContentCallback = object : FullScreenContentCallback() {

            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Logger.debug { "Ad dismissed fullscreen content." }
                // Clearing the ad first makes isAdAvailable false, so the loadAd below is not
                // skipped.
                ad = null
                isShowingAd = false
                onComplete?.invoke()
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                Logger.error { adError.message }
                ad = null
                isShowingAd = false
                onComplete?.invoke()
                loadAd(activity)
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                Logger.debug { "Ad showed fullscreen content." }
            }
        }
        // Set before show so a call during presentation is ignored.
        isShowingAd = true
        ad?.show(activity)
    }

    inner class AppOpenAdLoadCallback : AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            // Called when an app open ad has loaded.
            Logger.debug { "Ad was loaded" }
            ad = appOpenAd
            loading = false
            loadTime = Date().time
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // Called when an app open ad has failed to load.
            Logger.error { loadAdError.message }
            // Only the flag is reset; any earlier ad is kept.
            loading = false
        }
    }
}
