/*
 * Checks ad behaviour through AppHelper's static interstitial and the default SharedPreferences: a
 * banner loads on the list, a "rewarded" value hides the post screen's banner, the fourth counted
 * opening readies an interstitial and resets "times", and back shows a ready interstitial before
 * finishing.
 */
package com.beldaNo.nix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.quiz.app.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServerTest {

    SharedPreferences preferences;

    @Before
    public void noInterstitial() {
        // The interstitial is static and outlives each test, so it is cleared first; otherwise one
        // test's ready ad could make another's back press show it.
        AppHelper.interstitialAd = null;
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bannerShowsUnlessRewarded() {
        PostListActivity list = PostListActivityTest.start("7");
        assertEquals("Ad", list.adView.getText().toString());

        preferences.edit().putString("rewarded", "yes").commit();
        PostDetailsActivity post = PostDetailsActivityTest.start("201");
        assertEquals(View.GONE, post.findViewById(R.id.adViewLayout).getVisibility());
        assertEquals("", post.adView.getText().toString());
        // With rewarded set, the counter is still 0 even though the list was opened before it.
        assertEquals(0, preferences.getInt("times", 0));
    }

    @Test
    public void everyFourthOpeningReadiesAnInterstitialThatBackShows() {
        PostDetailsActivityTest.start("201");
        QuizRandomTestTest.start("9");
        PostDetailsActivityTest.start("202");
        assertFalse(AppHelper.isInterstitialReady());
        // Three openings, post, quiz and post, count to 3 without readying anything; the fourth
        // brings the count back to 0.
        assertEquals(3, preferences.getInt("times", 0));

        QuizRandomTest quiz = QuizRandomTestTest.start("9");
        assertTrue(AppHelper.isInterstitialReady());
        assertEquals(0, preferences.getInt("times", 0));

        quiz.onBackPressed();
        assertTrue(AppHelper.interstitialAd.shown);
        assertFalse(AppHelper.isInterstitialReady());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backWithNoInterstitialLeaves() {
        Activity post = PostDetailsActivityTest.start("201");
        post.onBackPressed();
        assertTrue(post.isFinishing());
        Activity quiz = QuizRandomTestTest.start("9");
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
    }
}
