/*
 * Starts the Mobile Ads SDK and builds ad requests that carry a non-personalized flag whenever
 * GdprManager reports no consent. initialize is meant to run at application start. loadBanner and
 * other request users go through createAdRequest, so every request gets the same consent handling.
 */
package ads

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.manager.GdprManager
import logging.Logger
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus

object AdMobManager {
    fun initialize(app: Application) {
        MobileAds.initialize(app) { status ->
            onInitComplete(status)
        }

        // The list is empty, so the configuration registers no test devices.
        val testDeviceIds = emptyList<String>()
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
    }

    private fun onInitComplete(status: InitializationStatus) {
        Logger.debug { "AdMob Init Status: $status" }
    }

    fun createAdRequest(context: Context): AdRequest {
        val builder = AdRequest.Builder()
        // Without consent, the "npa" extra set to "1" asks the AdMob adapter for non-personalized
        // ads. With consent the request carries no extras.
        if (!GdprManager.hasConsent(context)) {
            val extras = Bundle()
            extras.putString("npa", "1")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        return builder.build()
    }

    fun loadBanner(view: AdView) {
        val request = createAdRequest(view.context)
        Logger.debug { "isTestDevice: ${request.isTestDevice(view.context)}" }
        view.loadAd(request)
    }
}
