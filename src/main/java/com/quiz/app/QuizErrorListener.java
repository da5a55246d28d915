/*
 * Handles a failed quiz request by dismissing QuizRandomTest's loading dialog and showing a long
 * toast; nothing here makes the quiz views visible.
 */
package com.quiz.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldaNo.nix.QuizRandomTest;

/**
 * Tells the user that the quiz could not be loaded.
 */
public class QuizErrorListener implements Response.ErrorListener {
    public QuizRandomTest activity;

    public QuizErrorListener(QuizRandomTest activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "The quiz could not be loaded", Toast.LENGTH_LONG).show();
    }
}
