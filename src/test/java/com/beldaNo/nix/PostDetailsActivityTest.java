/*
 * Opens PostDetailsActivity against the local server and checks both listener paths: post 103 ends
 * in a WebView page headed by its title, post 999 in the error toast.
 */
package com.beldaNo.nix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsActivityTest extends ServerTest {

    static PostDetailsActivity start(String postId) {
        Intent intent = new Intent().putExtra("postId", postId);
        // setup() drives the activity to resumed before returning it; AdsTest reuses this helper.
        return Robolectric.buildActivity(PostDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePostInTheWebView() throws Exception {
        PostDetailsActivity activity = start("103");
        // The listeners hide the progress bar on success and failure alike, so this waits for
        // either outcome.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("Reading lists", activity.title);
        String html = shadowOf(activity.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<h2>Reading lists</h2>"));
        // The quoted line checks that quotes escaped in the server's JSON arrive as plain quotes.
        assertTrue(html, html.contains("<p>Reading lists: part 3 of the series.</p><p>A \"quoted\" line.</p>"));
    }

    @Test
    public void unknownPostIsToldInAToast() throws Exception {
        PostDetailsActivity activity = start("999");
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals("The post could not be loaded", ShadowToast.getTextOfLatestToast());
    }
}
