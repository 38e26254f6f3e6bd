/*
 * Keeps one process-wide holder for a single interstitial ad. The first getInstance call
 * initializes the mobile ads SDK, and the completion callback starts the first load. A loaded ad
 * is kept in a field until showInterstitialAd displays it. Dismissal clears the field and starts
 * the next load, while a failure to show or to load only clears it. The private load method is
 * started only from SDK initialization and from dismissal. Showing is skipped entirely while the
 * shared JaCnf flag is set, and a call before any ad has loaded only logs.
 */
package com.alnovia.recoverlostfiles.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.alnovia.recoverlostfiles.conf.MyProperties;

public class AdManager {
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static AdManager instance;
    private InterstitialAd mInterstitialAd;
    /**
     * Holds the application context, so the singleton does not keep the Activity that was passed
     * in.
     */
    private Context context;
    private static final String TAG = "AdManager";

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
        // Loading waits for SDK initialization to finish; the first ad request is made from this
        // callback.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadInterstitialAd();
            }
        });
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances. The context argument is
     * used only on the first call and ignored afterwards.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Runs asynchronously, so mInterstitialAd stays null until onAdLoaded fires and an earlier
        // showInterstitialAd call just logs.
        InterstitialAd.load(context,"ca-app-pub-0000000000000000/0000000000", adRequest,
            new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    Log.i(TAG, "onAdLoaded");

                    // Callbacks attached to each newly loaded ad manage its one-shot lifetime.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.d(TAG, "The ad was dismissed.");

                            mInterstitialAd = null;
                            // Starts loading a replacement right after dismissal, so an ad can be
                            // ready for the next show call.
                            loadInterstitialAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            Log.d(TAG, "The ad failed to show.");
                            mInterstitialAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d(TAG, "The ad was shown.");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Log.d(TAG, loadAdError.toString());
                    mInterstitialAd = null;
                }
            });
    }

    public void showInterstitialAd(Activity activity) {
        // While the shared JaCnf flag is true, no ad is shown, whatever the load state.
        if (MyProperties.getInstance().JaCnf) {
            return;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
        }
    }
}
