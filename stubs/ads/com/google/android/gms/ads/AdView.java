package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view, which no registry serves. It reaches no
 * network: a loaded banner is a plain strip with the word "Ad".
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** Loads the banner. */
    public void loadAd() {
        setText("Ad");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    /** The banner is removed. */
    public void destroy() {
        setText(null);
        setBackgroundColor(Color.TRANSPARENT);
    }

    /** A plain strip has nothing running to pause. */
    public void pause() {
    }

    public void resume() {
    }
}
