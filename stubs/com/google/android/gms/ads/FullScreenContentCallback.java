/* Stand-in for the Google Mobile Ads SDK class of this name, which cannot be had here: only the members AdManager calls. */
package com.google.android.gms.ads;

/**
 * The SDK class also has onAdClicked and onAdImpression, which this one lacks.
 */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
