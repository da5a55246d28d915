package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial ad, which no registry serves. It reaches
 * no network: load() readies it at once, and show() shows it, after which it counts as shown.
 */
public class InterstitialAd {
    public boolean loaded;
    public boolean shown;

    public void load() {
        loaded = true;
    }

    public void show() {
        shown = true;
    }
}
