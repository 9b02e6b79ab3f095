// Stand-in for Google's ads SDK type (not on Maven Central): only the type, for the fields
// the fragments declare.
package com.google.android.gms.ads.interstitial;

/**
 * Empty here, unlike the SDK's class, which has load and show.
 */
public abstract class InterstitialAd {
}
