// Stand-in for Play services' ads initialisation status (Play ads are not served here): there are no adapters.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "InitializationStatus(no ad adapters: stand-in)";
    }
}
