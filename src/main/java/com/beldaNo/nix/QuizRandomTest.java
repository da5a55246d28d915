/*
 * Runs a random quiz for one category. onCreate shows a loading dialog, hides the quiz and ad
 * layouts, wires the buttons and queues a request whose reply and errors go to listener objects
 * built with this activity. The questions come from the static questions array. Per-question state
 * lives in correctAnswers and selectedAnswers, indexed like questions, and currentIndex picks the
 * question on screen. Every move saves the current choice first, then calls showQuestion to fill
 * in the texts and restore the saved choice. Tapping an option locks all four and shows right or
 * wrong at once. The score dialog counts matches and can restart in review mode, which colors the
 * answers.
 */
package com.beldaNo.nix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quiz.app.AppHelper;
import com.quiz.app.LoadingCancelListener;
import com.quiz.app.LoadingDialog;
import com.quiz.app.QuizErrorListener;
import com.quiz.app.QuizResponseListener;

import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizRandomTest extends AppCompatActivity {

    public Button prevButton, nextButton, scoreButton;
    public RadioButton option0 = null;
    public RadioButton option1 = null;
    public RadioButton option2 = null;
    public RadioButton option3 = null;
    public RadioGroup answerGroup = null;
    public TextView helpText = null;
    public TextView resultText = null;
    public TextView questionText = null;
    public AdView adView;
    public TableLayout quizLayout;

    /**
     * Static, so it is shared by every instance and outlives this activity. showQuestion, both
     * navigation buttons and the score dialog read it and assume it is non-null.
     */
    public static JSONArray questions;
    public String categoryId;

    /**
     * Index into questions of the question on screen. Both navigation buttons clamp it to the
     * range 0 to questions.length() - 1.
     */
    public int currentIndex = 0;
    /**
     * Both arrays stay null in this class and must be assigned before any button or showQuestion
     * runs. selectedAnswers holds the option index 0 to 3 saved by saveSelection. correctAnswers
     * holds -1 until showQuestion parses that question's "CorrectAnswer".
     */
    public int[] selectedAnswers = null;
    public int[] correctAnswers = null;
    /**
     * When true, showQuestion colors the answers. The score dialog's Review button sets it, and a
     * checked tap on option 0 clears it.
     */
    public boolean reviewMode = false;
    public LinearLayout adLayout;
    /**
     * Read only by the navigation buttons. The value 1 keeps all four options locked on every
     * question.
     */
    public int mode = 0;
    public String logTag = "Quiz";

    public LoadingDialog loadingDialog;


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

        // Actual quiz play
        setContentView(R.layout.question_timer);

        Toolbar toolbar = findViewById(R.id.toolbar);

        /* Setting toolbar as the ActionBar */
        setSupportActionBar(toolbar);


        Intent intent = getIntent();




        // Shown before the request is queued, so it is up while the questions load. Its cancel
        // listener is given this activity.
        loadingDialog = LoadingDialog.show(QuizRandomTest.this, "Loading...", getString(R.string.BallPulseIndicator), true, new LoadingCancelListener(
                QuizRandomTest.this));


        // Get the data from the lastScreen
        categoryId = intent.getStringExtra("cat_id");


        quizLayout=findViewById(R.id.quizLayout);
        // The quiz and ad layouts start invisible. Nothing in this class makes them visible again.
        quizLayout.setVisibility(View.INVISIBLE);
        adView = findViewById(R.id.adView);

        // Initialize the next and prev buttons
        nextButton = findViewById(R.id.nextbutton);
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The choice must be saved before currentIndex changes, or it would be written
                    // into the next question's slot.
                    saveSelection();
                    currentIndex = currentIndex + 1;
                    // Clamp at the end: with 5 questions, index 4 becomes 5 and is set back to 4,
                    // so the last question is shown again.
                    if (currentIndex >= questions.length()) {
                        currentIndex = questions.length() - 1;
                    }

                    showQuestion(currentIndex, reviewMode);

                    resultText.setVisibility(View.GONE);

                    // showQuestion has just restored the saved choice. If any option is checked,
                    // the question was already answered and all four are locked. Otherwise they
                    // are opened for input.
                    if(option0.isChecked()==false&&option1.isChecked()==false&&option2.isChecked()==false&&option3.isChecked()==false){
                        option0.setEnabled(true);
                        option1.setEnabled(true);
                        option2.setEnabled(true);
                        option3.setEnabled(true);

                    }
                    else {

                        option0.setEnabled(false);
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);

                    }

                    // Mode 1 wins over the check above and keeps every option locked.
                    if(mode==1) {

                        option0.setEnabled(false);
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                    }



                }
            });
        }

        prevButton = findViewById(R.id.prevbutton);
        if (prevButton != null) {
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same save-then-move order as Next. Stepping below 0 clamps to 0 and shows
                    // the first question again.
                    saveSelection();
                    currentIndex = currentIndex - 1;
                    if (currentIndex < 0) {
                        currentIndex = 0;
                    }
                    showQuestion(currentIndex, reviewMode);

                    resultText.setVisibility(View.GONE);
                    if(option0.isChecked()==false&&option1.isChecked()==false&&option2.isChecked()==false&&option3.isChecked()==false){
                        option0.setEnabled(true);
                        option1.setEnabled(true);
                        option2.setEnabled(true);
                        option3.setEnabled(true);

                    }
                    else {
                        option0.setEnabled(false);
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);


                    }
                    if(mode==1) {

                        option0.setEnabled(false);
                        option1.setEnabled(false);
                        option2.setEnabled(false);
                        option3.setEnabled(false);
                    }

                }
            });
        }
        adLayout=findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.INVISIBLE);



        // Any exception thrown during these lookups is swallowed, which leaves the later fields
        // null. The score button starts invisible and uses scoreClickListener.
        try {

            questionText = findViewById(R.id.Question2);
            helpText = findViewById(R.id.help_display_text);
            resultText = findViewById(R.id.result);
            option0 = findViewById(R.id.a0);
            option1 = findViewById(R.id.a1);
            option2 = findViewById(R.id.a2);
            option3 = findViewById(R.id.a3);
            answerGroup = findViewById(R.id.answers);
            TextView id = findViewById(R.id.post_id_tv);
            scoreButton = findViewById(R.id.scorebtn);
            scoreButton.setVisibility(View.INVISIBLE);
          scoreButton.setOnClickListener(scoreClickListener);
        }
catch(Exception e){}

            RequestQueue requestQueue = AppHelper.getRequestQueue(this);
            String url = "http://quiz-api.example/apiv2/single_random_quiz.php?key=YOUR_API_KEY" + "&cat_id=" + categoryId;
            // The full request URL is logged at info level before the request is queued.
            Log.i(logTag, "loadquestions: url" + url);


            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    url,
                    null,
                    new QuizResponseListener(QuizRandomTest.this),
                    new QuizErrorListener(QuizRandomTest.this));

            requestQueue.add(jsonObjectRequest);




        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
        String r= sharedPreferences.getString("rewarded","");
        // Only "yes" hides the banner row and skips both the banner and the "times" counting
        // below.
        if(r.equals("yes")){
            LinearLayout adlayout=findViewById(R.id.adViewLayout);
            adlayout.setVisibility(View.GONE);
        }
        else{
            AppHelper.loadBanner(this,adView);


            int times = 0;

            SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(this);
            // Same shared "times" key as PostDetailsActivity. AppHelper.loadInterstitial runs on
            // every fourth open of either screen, and the count then restarts at 0.
            times = sharedPreferences2.getInt("times", 0) + 1;
            sharedPreferences2.edit().putInt("times", times).apply();
            if (times%4==0) {
                AppHelper.loadInterstitial(this);

                sharedPreferences2.edit().putInt("times", 0).apply();
            }
        }

    }

    public View.OnClickListener scoreClickListener = new View.OnClickListener() {
        public void onClick(View v) {
             // Saves the choice on screen first, so the current question counts toward the score.
             saveSelection();
            int correctCount = 0;
            // Counts only questions whose answer was parsed, that is, ones shown at least once.
            // The total is questions.length(): 5 questions with 3 viewed and 2 right gives "2 out
            // of 5".
            for (int i = 0; i < correctAnswers.length; i++) {
                if (correctAnswers[i] != -1) {
                    if (correctAnswers[i] == selectedAnswers[i]) {
                        correctCount = correctCount + 1;
                    }
                }
            }

            AlertDialog alertDialog = new AlertDialog.Builder(QuizRandomTest.this).create();

             alertDialog.setTitle("Score");
             alertDialog.setMessage(Integer.toString(correctCount) + " out of " + questions.length());

            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Review", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Review restarts at question 0 with coloring and the explanation shown.
                    // currentIndex is set before showQuestion because the title and button states
                    // read currentIndex.
                    reviewMode = true;
                    currentIndex = 0;

                    resultText.setVisibility(View.GONE);
                    helpText.setVisibility(View.VISIBLE);
                    showQuestion(0, reviewMode);


                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes the dialog and hides the result text

                    resultText.setVisibility(View.GONE);
                }
            });
            alertDialog.show();

        }
    };

    /**
     * Fills the screen for one question and colors the answers when isReviewMode is true. It reads
     * the keys Question, explanation, CorrectAnswer and Answers[0..3].Answer. Any exception, such
     * as a missing key, an index out of range, a non-numeric CorrectAnswer or a null array, is
     * caught at the end, and the screen stays as far as it got.
     */
    public final void showQuestion(int whichQuestion, boolean isReviewMode) {
        try {


            JSONObject question = questions.getJSONObject(whichQuestion);

            String examQuestion = question.getString("Question");
            String helptext = question.getString("explanation");



            // The correct answer is parsed once and cached, and later visits reuse it.
            // "CorrectAnswer" must be a decimal integer: "2" marks option2.
            if (correctAnswers[whichQuestion] == -1) {

                String correctAnswer = question.getString("CorrectAnswer");
                correctAnswers[whichQuestion] = Integer.parseInt(correctAnswer);
            }


            helpText.setText(helptext);
            questionText.setText(examQuestion);

            // Clears the previous question's choice before the new one is restored.
            // RadioGroup.check(-1) leaves no option selected.
            answerGroup.check(-1);

            // Reset the text color of all options
            option0.setTextColor(Color.parseColor("#FF333A67"));
            option1.setTextColor(Color.parseColor("#FF333A67"));
            option2.setTextColor(Color.parseColor("#FF333A67"));
            option3.setTextColor(Color.parseColor("#FF333A67"));

            JSONArray options = question.getJSONArray("Answers");
            String option0Option = options.getJSONObject(0).getString("Answer");
            option0.setText(option0Option.toCharArray(), 0, option0Option.length());
            String option1Option = options.getJSONObject(1).getString("Answer");
            option1.setText(option1Option.toCharArray(), 0, option1Option.length());
            String option2Option = options.getJSONObject(2).getString("Answer");
            option2.setText(option2Option.toCharArray(), 0, option2Option.length());
            String option3Option = options.getJSONObject(3).getString("Answer");
            option3.setText(option3Option.toCharArray(), 0, option3Option.length());

            // Restores the saved choice. A value outside 0 to 3 leaves nothing checked.
            if (selectedAnswers[whichQuestion] == 0) {
                answerGroup.check(R.id.a0);
            }
            if (selectedAnswers[whichQuestion] == 1) {
                answerGroup.check(R.id.a1);
            }
            if (selectedAnswers[whichQuestion] == 2) {
                answerGroup.check(R.id.a2);
            }
            if (selectedAnswers[whichQuestion] == 3) {
                answerGroup.check(R.id.a3);
            }

            // The title shows the one-based position: index 2 of 5 gives "Quiz    3/5".
            setTitle("Quiz    " + (currentIndex + 1) + "/" + questions.length());

            // Disable NEXT at end of questions
            if (currentIndex == questions.length() - 1) {
                nextButton.setEnabled(false);

            }

            // With one question, index 0 is both first and last, so both buttons end up disabled
            // and neither enabling branch runs.
            if (currentIndex == 0) {
                prevButton.setEnabled(false);

            }

            // Make sure both prev/next are enabled in-between the end cases
            if (currentIndex > 0) {
                prevButton.setEnabled(true);

            }

            if (currentIndex < (questions.length() - 1)) {
                nextButton.setEnabled(true);

            }

            // The correct option always gets the highlight color. A wrong choice keeps the default
            // color, so only the correct answer stands out.
            if (isReviewMode) {
                // Highlight the correct answer
                if (correctAnswers[whichQuestion] == 0) {
                    option0.setTextColor(Color.parseColor("#E91E63"));

                }
                if (correctAnswers[whichQuestion] == 1) {
                    option1.setTextColor(Color.parseColor("#E91E63"));

                }
                if (correctAnswers[whichQuestion] == 2) {
                    option2.setTextColor(Color.parseColor("#E91E63"));

                }
                if (correctAnswers[whichQuestion] == 3) {
                    option3.setTextColor(Color.parseColor("#E91E63"));

                }
                if (selectedAnswers[whichQuestion] != correctAnswers[whichQuestion]) {

                    // Keep the wrongly selected answer in the default color
                    if (selectedAnswers[whichQuestion] == 0) {
                        option0.setTextColor(Color.parseColor("#FF333A67"));

                    }
                    if (selectedAnswers[whichQuestion] == 1) {
                        option1.setTextColor(Color.parseColor("#FF333A67"));

                    }
                    if (selectedAnswers[whichQuestion] == 2) {
                        option2.setTextColor(Color.parseColor("#FF333A67"));

                    }
                    if (selectedAnswers[whichQuestion] == 3) {
                        option3.setTextColor(Color.parseColor("#FF333A67"));

                    }

                }
                else if(selectedAnswers[whichQuestion] == correctAnswers[whichQuestion]){
                    // Highlight the correctly selected answer
                    if (selectedAnswers[whichQuestion] == 0) {
                        option0.setTextColor(Color.parseColor("#E91E63"));

                    }
                    if (selectedAnswers[whichQuestion] == 1) {
                        option1.setTextColor(Color.parseColor("#E91E63"));

                    }
                    if (selectedAnswers[whichQuestion] == 2) {
                        option2.setTextColor(Color.parseColor("#E91E63"));

                    }
                    if (selectedAnswers[whichQuestion] == 3) {
                        option3.setTextColor(Color.parseColor("#E91E63"));

                    }
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Handles a tap on any option. It shows resultText, locks all four options so the answer
     * cannot change, and compares the tapped index with correctAnswers[currentIndex]. The choice
     * itself is stored only later, by saveSelection, when the user moves on or scores.
     */
    public void onRadioButtonClicked(View view) {
        boolean checked = ((RadioButton) view).isChecked();
        resultText.setVisibility(View.VISIBLE);

        option0.setEnabled(false);
        option1.setEnabled(false);
        option2.setEnabled(false);
        option3.setEnabled(false);

        // Options 1 to 3 are judged only when checked. Option 0 is judged either way and, when
        // checked, also clears reviewMode, so a later showQuestion skips the coloring.
        switch (view.getId()) {
            case R.id.a0:

                if (checked) {
                    reviewMode = false;
                }
                if (correctAnswers[currentIndex] == 0) {
                    resultText.setText(R.string.right_answer);
                    resultText.setBackgroundColor(Color.parseColor("#00796B"));
                } else {

                    resultText.setText(R.string.wrong_answer);
                    resultText.setBackgroundColor(Color.parseColor("#f44336"));
                }
                break;

            case R.id.a1:
                if (checked) {

                    if (correctAnswers[currentIndex] == 1) {
                        resultText.setText(R.string.right_answer);
                        resultText.setBackgroundColor(Color.parseColor("#00796B"));
                    } else {

                        resultText.setText(R.string.wrong_answer);
                        resultText.setBackgroundColor(Color.parseColor("#f44336"));
                    }
                }

                break;
            case R.id.a2:
                if (checked) {
                    if (correctAnswers[currentIndex] == 2) {

                        resultText.setText(R.string.right_answer);
                        resultText.setBackgroundColor(Color.parseColor("#00796B"));
                    } else {

                        resultText.setText(R.string.wrong_answer);
                        resultText.setBackgroundColor(Color.parseColor("#f44336"));
                    }
                }

                break;
            case R.id.a3:
                if (checked) {


                    if (correctAnswers[currentIndex] == 3) {

                        resultText.setText(R.string.right_answer);
                        resultText.setBackgroundColor(Color.parseColor("#00796B"));
                    } else {

                        resultText.setText(R.string.wrong_answer);
                        resultText.setBackgroundColor(Color.parseColor("#f44336"));
                    }
                }


                break;


        }

    }

    @Override
    public void onDestroy() {
        // Passes destroy on to the banner before the activity is torn down. onPause and onResume
        // pass on pause and resume the same way.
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
    /**
     * Copies the checked option's index into selectedAnswers[currentIndex]. With nothing checked,
     * the slot keeps its previous value.
     */
    public final void saveSelection() {
        if (option0.isChecked()) {
            selectedAnswers[currentIndex] = 0;
        }
        if (option1.isChecked()) {
            selectedAnswers[currentIndex] = 1;
        }
        if (option2.isChecked()) {
            selectedAnswers[currentIndex] = 2;
        }
        if (option3.isChecked()) {
            selectedAnswers[currentIndex] = 3;
        }

    }



}
