// Stand-in for the AdMob mediation adapter class (Play ads are not served here): only its name keys the
// network extras of an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
