/*
 * Records the activity last started while no ad was on screen and, whenever the app process as a
 * whole comes to the foreground, asks the ad controller to show an ad on it. start must run first,
 * because it registers both the activity callbacks and the process observer. Until then, onStart
 * is never called and currentActivity stays null.
 */
package com.michaelflisar.swissarmy.view.baseapp.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import vb.AdController;

/**
 * Keeps the last started activity in a static field until that activity is destroyed.
 */
@SuppressLint("StaticFieldLeak")
public final class AdAppStartManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public static final AdAppStartManager instance = new AdAppStartManager();

    /**
     * One controller shared by all callers; start initialises it only when initAds is true.
     */
    private static AdController adController = new AdController();

    /**
     * Null until an activity starts while no ad is showing, and null again once that activity is
     * destroyed.
     */
    private static Activity currentActivity;

    private AdAppStartManager() {}

    public final void start(Application app, boolean initAds) {

        app.registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner reports app-wide start and stop, so onStart below runs when the
        // whole app returns to the foreground, not once per activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        if (initAds) {
            adController.init(app);
        }
    }

    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onCreate(lifecycleOwner);
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
    }

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onPause(lifecycleOwner);
    }

    public final void showAd(Activity activity) {
        // The controller receives the shared ShowAdAction as its callback, and invoking that
        // callback logs the shown message.
        adController.show(activity, ShowAdAction.instance);
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onResume(lifecycleOwner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // show the ad on the last activity that was started while no ad was showing
        Activity activity = currentActivity;
        if (activity != null) {
            instance.showAd(activity);
        }
    }

    @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
        DefaultLifecycleObserver.super.onStop(lifecycleOwner);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // An activity started while the controller reports an ad showing does not replace the
        // recorded one.
        if (!adController.isShowing()) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field only when the destroyed activity is the recorded one, so destroying any
        // other activity keeps the current target.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }
}
