package com.quiz.app;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's helper for requests and ads.
 */
public class AppHelper {

    /** The interstitial that loadInterstitial readies; the activities show it. */
    public static InterstitialAd interstitialAd;

    private static RequestQueue requestQueue;

    /** The app's one request queue, made from the application context. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** Loads the banner into adView. */
    public static void loadBanner(Activity activity, AdView adView) {
        adView.loadAd();
    }

    /** Readies an interstitial into interstitialAd. */
    public static void loadInterstitial(Activity activity) {
        interstitialAd = new InterstitialAd();
        interstitialAd.load();
    }

    /** True when interstitialAd holds an interstitial that is loaded and not yet shown. */
    public static boolean isInterstitialReady() {
        return interstitialAd != null && interstitialAd.loaded && !interstitialAd.shown;
    }
}
