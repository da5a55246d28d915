package b.v;

import android.app.Activity;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's helper for requests and ads.
 */
public class f {

    /** The interstitial that m readies; the activities show it with a.show(). */
    public static InterstitialAd a;

    private static RequestQueue requestQueue;

    /** The app's one request queue, made from the application context. */
    public static synchronized RequestQueue n(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /** Loads the banner into adView. */
    public static void r(Activity activity, AdView adView) {
        adView.loadAd();
    }

    /** Readies an interstitial into a. */
    public static void m(Activity activity) {
        a = new InterstitialAd();
        a.load();
    }

    /** True when a holds an interstitial that is loaded and not yet shown. */
    public static boolean j() {
        return a != null && a.loaded && !a.shown;
    }
}
