package com.michaelflisar.swissarmy.view.baseapp.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.b_2;

import vb.AdController;

/**
 * Keeps the last started activity in a static field until that activity is destroyed.
 */
@SuppressLint("StaticFieldLeak")
public final class AdAppStartManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public static final AdAppStartManager instance = new AdAppStartManager();

    private static AdController adController = new AdController();

    private static Activity currentActivity;

    private AdAppStartManager() {}

    /**
     * Registers for activity and process lifecycle events; each call registers again, so call it
     * once.
     */
    public final void start(Application app, boolean initAds) {

        app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.p.a().z().a(this);

        // Without initAds the controller is not initialised here, yet showAd still hands requests
        // to it.
        if (initAds) {
            adController.init(app);
        }
    }

    @Override
    public void b(LifecycleOwner lifecycleOwner) {
        b_2.d(this, lifecycleOwner);
    }

    @Override
    public void c(LifecycleOwner lifecycleOwner) {
        b_2.b(this, lifecycleOwner);
    }

    @Override
    public void d(LifecycleOwner lifecycleOwner) {
        b_2.a(this, lifecycleOwner);
    }

    public final void showAd(Activity activity) {
        adController.show(activity, ShowAdAction.instance);
    }

    @Override
    public void j(LifecycleOwner lifecycleOwner) {
        b_2.c(this, lifecycleOwner);
    }

    @Override
    public void l(LifecycleOwner owner) {
        // show the ad on the last activity that was started while no ad was showing
        Activity activity = currentActivity;
        if (activity != null) {
            instance.showAd(activity);
        }
    }

    @Override
    public void m(LifecycleOwner lifecycleOwner) {
        b_2.f(this, lifecycleOwner);
    }

    /**
     * Activities started while an ad is showing are skipped, so the target stays the one from
     * before.
     */
    @Override
    public void onActivityStarted(Activity activity) {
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
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }
}
