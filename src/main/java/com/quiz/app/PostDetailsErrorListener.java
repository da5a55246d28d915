/*
 * Handles a failed post request by hiding PostDetailsActivity's progress bar and showing a long
 * toast; the VolleyError is not read, so every failure gives the same message.
 */
package com.quiz.app;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldaNo.nix.PostDetailsActivity;

/**
 * Tells the user that the post could not be loaded.
 */
public class PostDetailsErrorListener implements Response.ErrorListener {
    public PostDetailsActivity activity;

    public PostDetailsErrorListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hiding the bar is also the signal PostDetailsActivityTest waits on before it reads the
        // toast.
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "The post could not be loaded", Toast.LENGTH_LONG).show();
    }
}
