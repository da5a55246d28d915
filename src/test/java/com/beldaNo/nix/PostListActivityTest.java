/*
 * Drives PostListActivity against the local WordPress routes: paging with the load-more button,
 * row binding and taps, and a page whose second post cannot be read. Each test waits on the
 * activity's posts list rather than on fixed delays.
 */
package com.beldaNo.nix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import com.quiz.app.AppHelper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PostListActivityTest extends ServerTest {

    static PostListActivity start(String categoryId) {
        Intent intent = new Intent().putExtra("categoryId", categoryId);
        return Robolectric.buildActivity(PostListActivity.class, intent).setup().get();
    }

    @Test
    public void loadMoreAppendsPagesUntilThereAreNoMore() throws Exception {
        // Category 5 holds 13 posts, so pages of ten give 10, then 3, and a third request fails.
        PostListActivity activity = start("5");
        waitFor(() -> activity.posts.size() == 10);
        assertEquals("101", activity.posts.get(0).id);
        assertEquals("Getting started", activity.posts.get(0).title);
        assertEquals("110", activity.posts.get(9).id);

        activity.loadMoreButton.performClick();
        waitFor(() -> activity.posts.size() == 13);
        // Post 110 is still tenth: the new page is appended, not swapped in.
        assertEquals("110", activity.posts.get(9).id);
        assertEquals("111", activity.posts.get(10).id);
        assertEquals("Night skies", activity.posts.get(12).title);
        // A short page of 3 does not hide the button; only the failed request for page 3 does.
        assertEquals(View.VISIBLE, activity.loadMoreButton.getVisibility());

        // page 3 is past the last: WordPress answers 400
        activity.loadMoreButton.performClick();
        waitFor(() -> activity.loadMoreButton.getVisibility() == View.GONE);
        assertEquals(13, activity.posts.size());
    }

    @Test
    public void rowsShowPostsAndOpenThem() throws Exception {
        PostListActivity activity = start("7");
        waitFor(() -> activity.posts.size() == 3);
        assertEquals("https://wp-blog.example/wp-content/uploads/2020/06/page-201.png", activity.posts.get(0).imageUrl);
        // a post without better_featured_image
        assertEquals("http://wp-blog.example/wp-content/uploads/2020/01/books-1831917_960_720-e1579687913737.png",
                activity.posts.get(1).imageUrl);

        // The list is laid out by hand at 480 by 800 so the RecyclerView creates row views that
        // getChildAt can return.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 480, 800);
        View row = activity.recyclerView.getChildAt(1);
        assertEquals("About this blog", ((TextView) row.findViewById(R.id.postTitle)).getText().toString());
        NetworkImageView image = row.findViewById(R.id.postImage);
        // The image arrives through the queue from the uploads route, so this waits instead of
        // checking once.
        waitFor(() -> image.getDrawable() != null);

        row.performClick();
        // Robolectric only records the started intent; it is inspected here, not run.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PostDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("202", started.getStringExtra("postId"));
    }

    @Test
    public void aPageWithAnUnreadablePostStillShowsThePostsBeforeIt() throws Exception {
        // held until the observer is in place, so the answer cannot arrive first
        RequestQueue queue = AppHelper.getRequestQueue(RuntimeEnvironment.getApplication());
        // Stopping the shared queue keeps requests made during setup() waiting until start()
        // below.
        queue.stop();
        PostListActivity activity = start("8");
        AtomicBoolean notified = new AtomicBoolean();
        // The test relies on the activity notifying a data change once the page is parsed, even
        // when parsing stops early.
        activity.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notified.set(true);
            }
        });
        queue.start();
        // post 302 has a null better_featured_image, so the page stops there
        waitFor(notified::get);
        // Post 301 comes before 302 and is kept, so the list holds exactly one post.
        assertEquals(1, activity.posts.size());
        assertEquals("301", activity.posts.get(0).id);
    }
}
