/*
 * Shows an ad whenever an observed lifecycle owner reaches the started state, using the activity
 * most recently remembered from the activity lifecycle callbacks. onActivityStarted records the
 * activity unless an ad is already showing, and onActivityDestroyed clears it. onStart then passes
 * that activity to AdManager.showAd. The object must be registered both as activity lifecycle
 * callbacks and as a lifecycle observer for both paths to run.
 */
package com.michaelflisar.linkmanager.features.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.AdManager
import logging.Logger

@SuppressLint("StaticFieldLeak")
object AdAppStartManager : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private var adManager = AdManager()

    /**
     * Held by a singleton until another activity starts or this one is destroyed.
     */
    private var currentActivity: Activity? = null

    /**
     * Does nothing if no activity has started yet or if the remembered one has been destroyed.
     */
    override fun onStart(owner: LifecycleOwner) {
        currentActivity?.let {
            showAd(it)
        }
    }

    fun showAd(activity: Activity) {
        adManager.showAd(activity) {

            Logger.log { "Ad shown!" }

        }
    }

    override fun onActivityStarted(activity: Activity) {
        // only remember the activity while no ad is being shown
        if (!adManager.isShowingAd()) {
            currentActivity = activity
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    /**
     * Only clears the reference when the destroyed activity is the remembered one, so destroying
     * another activity keeps it.
     */
    override fun onActivityDestroyed(activity: Activity) { if (currentActivity == activity) currentActivity = null }

}
