/*
 * Keeps the QuizRandomTest passed to it and calls finish() on it from onCancel, leaving the dialog
 * alone; a request still pending is not cancelled here.
 */
package com.quiz.app;

import android.content.DialogInterface;

import com.beldaNo.nix.QuizRandomTest;

/**
 * Cancelling the loading dialog leaves the quiz.
 */
public class LoadingCancelListener implements DialogInterface.OnCancelListener {
    public QuizRandomTest activity;

    public LoadingCancelListener(QuizRandomTest activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
