// Stand-in for Play services' ads entry point (Play ads are not served here): initialize reports a status at
// once and nothing is loaded; the request configuration is only kept.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration configuration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Answers before returning; Play answers asynchronously.
        listener.onInitializationComplete(new InitializationStatus());
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }
}
