/*
 * Takes the quiz JSON from Volley, stores its questions array in QuizRandomTest's static field,
 * sizes the per-question answer arrays to match, reveals the quiz views and shows question 0; the
 * loading dialog is dismissed even when parsing fails.
 */
package com.quiz.app;

import android.view.View;

import com.android.volley.Response;
import com.beldaNo.nix.QuizRandomTest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Puts the loaded questions into QuizRandomTest and shows the first one.
 */
public class QuizResponseListener implements Response.Listener<JSONObject> {
    public QuizRandomTest activity;

    public QuizResponseListener(QuizRandomTest activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // questions is static, so a later response for any QuizRandomTest instance replaces
            // it.
            QuizRandomTest.questions = response.getJSONArray("questions");
            // -1: no answer chosen, and no correct answer parsed yet
            activity.selectedAnswers = new int[QuizRandomTest.questions.length()];
            Arrays.fill(activity.selectedAnswers, -1);
            activity.correctAnswers = new int[QuizRandomTest.questions.length()];
            Arrays.fill(activity.correctAnswers, -1);

            activity.quizLayout.setVisibility(View.VISIBLE);
            activity.adLayout.setVisibility(View.VISIBLE);
            activity.scoreButton.setVisibility(View.VISIBLE);
            activity.showQuestion(0, activity.reviewMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so a body without a questions key still closes the dialog, though the
        // quiz views then stay as they were.
        activity.loadingDialog.dismiss();
    }
}
