/*
 * Shows one blog post: onCreate reads the "postId" extra and queues a GET request for that post's
 * id, title and content. The reply and any error go to two listener objects built with this
 * activity. Ads depend on the "rewarded" preference. The exact value "yes" hides the banner row,
 * and any other value loads a banner and counts this open toward an interstitial. The lifecycle
 * overrides pass pause, resume and destroy on to the banner view.
 */
package com.beldaNo.nix;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quiz.app.AppHelper;
import com.quiz.app.PostDetailsErrorListener;
import com.quiz.app.PostDetailsResponseListener;

import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class PostDetailsActivity extends AppCompatActivity {

    public WebView webView;
    public AdView adView;
    /**
     * Only postId is assigned in this class, from the intent extra; content and title are never
     * set here.
     */
    public String postId,content,title;
    public ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        // With an interstitial ready, Back shows it and finishes; otherwise Back works as usual.
        if(AppHelper.isInterstitialReady()){
            AppHelper.interstitialAd.show();
            finish();
        }
        else{
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);


        Toolbar toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.progress_bar);
        adView = findViewById(R.id.adView);


        webView = findViewById(R.id.webview);

        /* Setting toolbar as the ActionBar */
        setSupportActionBar(toolbar);
        // requireNonNull throws NullPointerException at once if getSupportActionBar() returns null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);


        // A missing extra gives null, and string concatenation then puts the text "null" into the
        // request path.
        postId=getIntent().getStringExtra("postId");



        RequestQueue requestQueue = AppHelper.getRequestQueue(this);


        // The query asks only for the id, title and content fields. Volley delivers the reply or
        // the error to the listeners below later, on the main thread, after onCreate has returned.
        String url = "https://wp-blog.example/wp-json/wp/v2/posts/" + postId + "/?fields=id,title,content";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new PostDetailsResponseListener(this), new PostDetailsErrorListener(this));
        // Add the request to the RequestQueue
        requestQueue.add(jsonObjectRequest);




        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
        String r= sharedPreferences.getString("rewarded","");
         // Only the exact string "yes" counts as rewarded. The default "" for an absent key takes
         // the ad branch.
         if(r.equals("yes")){
            LinearLayout adlayout=findViewById(R.id.adViewLayout);
            // Hides the whole banner row. In this branch the interstitial counter is not touched,
            // so rewarded opens never add to it.
            adlayout.setVisibility(View.GONE);
        }
        else{
        AppHelper.loadBanner(this,adView);


        int times = 0;

        SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this);
        // "times" is the same default-preferences key QuizRandomTest uses, so opens of either
        // screen add to one count. On every fourth open AppHelper.loadInterstitial runs and the
        // count is stored back as 0: stored 3 becomes 4, 4 % 4 == 0, then 0 is saved.
        times = sharedPreferences2.getInt("times", 0) + 1;
        sharedPreferences2.edit().putInt("times", times).apply();
        if (times%4==0) {
          AppHelper.loadInterstitial(PostDetailsActivity.this);

           sharedPreferences2.edit().putInt("times", 0).apply();
        }
         }

    }

    @Override
    public void onDestroy() {
        // The null check keeps this forwarding harmless if the layout had no adView.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

    }


}
