// Stand-in for Play services' banner AdView (Play ads are not served here): a plain empty view that loads
// and shows nothing, so layouts and bindings that hold one inflate.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads nothing: there are no ads here. */
    public void loadAd(AdRequest request) {
    }
}
