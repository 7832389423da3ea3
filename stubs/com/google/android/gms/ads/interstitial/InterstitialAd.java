/* Stand-in for the AdMob SDK, which cannot be had here: an ad network that fills every request. */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private InterstitialAd() {
    }

    /** Every request is filled: the callback gets a new ad at once. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback callback) {
        callback.onAdLoaded(new InterstitialAd());
    }

    /** Nothing is drawn; the ad is closed as soon as it is shown. */
    public void show(Activity activity) {
    }
}
