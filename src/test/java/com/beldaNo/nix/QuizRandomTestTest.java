/*
 * Exercises QuizRandomTest against the local quiz route: loading, answer marking, navigation,
 * scoring with review, and the error and cancel paths. Because the server shuffles questions,
 * tests read the right answer from the shared questions array through correct() instead of
 * assuming an order.
 */
package com.beldaNo.nix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizRandomTestTest extends ServerTest {

    /**
     * Category 1 gives ten questions; category 9 has none, so the server answers with an error.
     */
    static QuizRandomTest start(String categoryId) {
        Intent intent = new Intent().putExtra("cat_id", categoryId);
        return Robolectric.buildActivity(QuizRandomTest.class, intent).setup().get();
    }

    static QuizRandomTest loaded() throws Exception {
        QuizRandomTest quiz = start("1");
        // The dialog closes on success and failure alike, so loaded() returns after either; the
        // callers then expect questions to be set.
        waitFor(() -> !quiz.loadingDialog.isShowing());
        return quiz;
    }

    static RadioButton[] options(QuizRandomTest quiz) {
        return new RadioButton[] {quiz.option0, quiz.option1, quiz.option2, quiz.option3};
    }

    static int correct(int question) throws Exception {
        // CorrectAnswer arrives as a JSON string holding the option index 0 to 3, so it is parsed
        // to int.
        return Integer.parseInt(QuizRandomTest.questions.getJSONObject(question).getString("CorrectAnswer"));
    }

    @Test
    public void loadsAndShowsTheFirstQuestion() throws Exception {
        QuizRandomTest quiz = loaded();
        assertEquals(10, QuizRandomTest.questions.length());
        // The title pairs the 1-based position with the count: index 0 of 10 gives "Quiz    1/10".
        assertEquals("Quiz    1/10", quiz.getTitle().toString());
        assertEquals(View.VISIBLE, quiz.quizLayout.getVisibility());
        assertEquals(View.VISIBLE, quiz.scoreButton.getVisibility());
        JSONObject first = QuizRandomTest.questions.getJSONObject(0);
        assertEquals(first.getString("Question"), quiz.questionText.getText().toString());
        for (int i = 0; i < 4; i++) {
            assertEquals(first.getJSONArray("Answers").getJSONObject(i).getString("Answer"),
                    options(quiz)[i].getText().toString());
        }
    }

    @Test
    public void answersAreMarkedAndLocked() throws Exception {
        QuizRandomTest quiz = loaded();
        options(quiz)[correct(0)].performClick();
        assertEquals(quiz.getString(R.string.right_answer), quiz.resultText.getText().toString());
        for (RadioButton option : options(quiz)) {
            // After one click every option is disabled, so an answer cannot be changed.
            assertFalse(option.isEnabled());
        }

        quiz.nextButton.performClick();
        assertTrue(options(quiz)[0].isEnabled());
        // (correct + 1) % 4 picks a wrong option by wrapping: with correct 3 it clicks option 0.
        options(quiz)[(correct(1) + 1) % 4].performClick();
        assertEquals(quiz.getString(R.string.wrong_answer), quiz.resultText.getText().toString());
    }

    @Test
    public void nextAndPrevKeepChoicesAndStopAtTheEnds() throws Exception {
        QuizRandomTest quiz = loaded();
        assertFalse(quiz.prevButton.isEnabled());
        options(quiz)[2].performClick();
        quiz.nextButton.performClick();
        // -1 means nothing is checked: the next question starts blank although question 0 has an
        // answer.
        assertEquals(-1, quiz.answerGroup.getCheckedRadioButtonId());
        options(quiz)[1].performClick();

        quiz.prevButton.performClick();
        // Going back restores the earlier choice, option 2, and keeps the options locked.
        assertEquals(R.id.a2, quiz.answerGroup.getCheckedRadioButtonId());
        assertFalse(quiz.option0.isEnabled());
        quiz.nextButton.performClick();
        assertEquals(R.id.a1, quiz.answerGroup.getCheckedRadioButtonId());

        // Twelve more clicks from index 1 would pass the end; the index stops at 9 and next is
        // disabled.
        for (int i = 0; i < 12; i++) {
            quiz.nextButton.performClick();
        }
        assertEquals(9, quiz.currentIndex);
        assertEquals("Quiz    10/10", quiz.getTitle().toString());
        assertFalse(quiz.nextButton.isEnabled());
    }

    @Test
    public void scoreCountsRightAnswersAndReviewMarksThem() throws Exception {
        QuizRandomTest quiz = loaded();
        options(quiz)[correct(0)].performClick();
        quiz.nextButton.performClick();
        options(quiz)[(correct(1) + 1) % 4].performClick();

        quiz.scoreButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only question 0 was answered right, so 1 of the 10 counts; unanswered questions score
        // nothing.
        assertEquals("1 out of 10", shadowOf(dialog).getMessage().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posts to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Quiz    1/10", quiz.getTitle().toString());
        assertEquals(View.VISIBLE, quiz.helpText.getVisibility());
        assertEquals(QuizRandomTest.questions.getJSONObject(0).getString("explanation"), quiz.helpText.getText().toString());
        // In review the right option is drawn in #E91E63 and an unchosen wrong one in #FF333A67.
        assertEquals(Color.parseColor("#E91E63"), options(quiz)[correct(0)].getCurrentTextColor());
        assertEquals(Color.parseColor("#FF333A67"), options(quiz)[(correct(0) + 1) % 4].getCurrentTextColor());
    }

    @Test
    public void serverErrorIsToldInAToast() throws Exception {
        QuizRandomTest quiz = start("9");
        waitFor(() -> !quiz.loadingDialog.isShowing());
        assertEquals("The quiz could not be loaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheLoadingDialogLeavesTheQuiz() {
        // category 9 has no questions, so no late answer replaces the shared questions
        QuizRandomTest quiz = start("9");
        // Cancelling goes through the dialog's cancel listener, which finishes the activity once
        // the looper runs.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }
}
