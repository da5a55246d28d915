/*
 * Takes the post JSON from Volley, stores its title and content on PostDetailsActivity and writes
 * both into its WebView as one HTML page; the progress bar is hidden whether or not parsing
 * worked.
 */
package com.quiz.app;

import android.view.View;

import com.android.volley.Response;
import com.beldaNo.nix.PostDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a loaded post in PostDetailsActivity's WebView: its title as a heading above its content.
 */
public class PostDetailsResponseListener implements Response.Listener<JSONObject> {
    public PostDetailsActivity activity;

    public PostDetailsResponseListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            activity.title = response.getJSONObject("title").getString("rendered");
            activity.content = response.getJSONObject("content").getString("rendered");
            // The rendered fields are joined as they are, without escaping: a title of "Reading
            // lists" gives a page starting <h2>Reading lists</h2> followed by the content HTML.
            activity.webView.loadDataWithBaseURL(null, "<h2>" + activity.title + "</h2>" + activity.content,
                    "text/html", "UTF-8", null);
        } catch (JSONException e) {
            // If title parses but content is missing, title stays assigned while nothing is loaded
            // into the WebView.
            e.printStackTrace();
        }
        activity.progressBar.setVisibility(View.GONE);
    }
}
