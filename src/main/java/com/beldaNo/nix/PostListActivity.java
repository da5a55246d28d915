/*
 * Lists the posts of one category, a page at a time. onCreate reads "categoryId", binds a
 * RecyclerView to the posts list through PostAdapter and loads page 1 at once. Each tap on Load
 * More raises page and calls loadPosts again. loadPosts appends the parsed items to the same list
 * and notifies the adapter, so pages build up in order. A failed request hides Load More. A banner
 * shows unless the "rewarded" preference is "yes", and the lifecycle overrides pass pause, resume
 * and destroy on to it.
 */
package com.beldaNo.nix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.quiz.app.AppHelper;
import com.quiz.app.adapter.PostAdapter;
import com.quiz.app.model.PostItem;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public PostAdapter adapter;
    public String categoryId;
    /**
     * One-based page number sent with each request. It rises before every Load More fetch and is
     * never reset or lowered.
     */
    public int page=1;
  public   LinearLayout adViewLayout;
    /**
     * The same list object the adapter was given. loadPosts only appends to it, so the adapter
     * must be notified after each batch to show the new rows.
     */
    public ArrayList<PostItem> posts;
    public Button loadMoreButton;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_postlist);

        recyclerView =  findViewById(R.id.outerRv);
        loadMoreButton=findViewById(R.id.loadMore);
        Intent intent=getIntent();
        categoryId=intent.getStringExtra("categoryId");
        adViewLayout=findViewById(R.id.adViewLayout);
        adView = findViewById(R.id.adView);

        //initialize arraylist
        posts=new ArrayList<>();



        // Initialize a new instance of RecyclerView Adapter instance
        adapter = new PostAdapter(posts,this,1);

        // Set a LinearLayoutManager with default vertical orientation
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that changes to its items do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);// keep up to 20 off-screen item views cached
        recyclerView.setAdapter(adapter);

        // Only queues the request. The rows appear later, when the response is parsed in
        // loadPosts.
        loadPosts();


       SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(this);
                String r= sharedPreferences.getString("rewarded","");
        if(r.equals("yes")){
           adViewLayout.setVisibility(View.GONE);
        }else{
           AppHelper.loadBanner(this,adView);
        }




        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // page rises before the request is sent. After a failure the button hides and page
                // keeps the failed number: if page 3 fails, page stays 3.
                page++;
                loadPosts();
            }
        });




    }

    @Override
    public void onDestroy() {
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
     * Builds the URL from categoryId and the current page, and asks only for id, rendered title,
     * featured_media and the featured image URL. A null categoryId becomes the text "null" in the
     * query.
     */
    public final void loadPosts() {
        // Initialize a new RequestQueue instance
        RequestQueue requestQueue = AppHelper.getRequestQueue(getApplicationContext());

        // Initialize a new JsonArrayRequest instance
        String url="https://wp-blog.example/wp-json/wp/v2/posts?_fields=id,title.rendered,featured_media,better_featured_image.source_url" +
                "&categories="+categoryId+"&page="+page;
        // On success, each array element becomes one PostItem, added to posts in the order the
        // server returned them.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                    try {

                        for (int i = 0; i < response.length(); i += 1) {
                            PostItem post = new PostItem();
                            JSONObject singlePost = response.getJSONObject(i);
                            // If "id" is missing, getString throws a JSONException, which ends the
                            // loop at that element. A numeric id comes back as its string form.
                            String postId = singlePost.getString("id");
                            // optString returns the given fallback when "rendered" is missing. A
                            // missing "title" object still throws, through getJSONObject.
                            String title = singlePost.getJSONObject("title").optString("rendered", "No Image");
                            String imageUrl;

                            // Image choice: source_url from better_featured_image when present,
                            // the first fallback when that object has no source_url, and the
                            // second fallback when the object is absent.
                            if(singlePost.has("better_featured_image")){
                                JSONObject featuredImage = singlePost.getJSONObject("better_featured_image");
                                 imageUrl = featuredImage.optString("source_url","https://wp-blog.example/wp-content/uploads/2018/10/fig-17-10-2018_01-56-56.jpg");

                            }

                            else{
                                 imageUrl="http://wp-blog.example/wp-content/uploads/2020/01/books-1831917_960_720-e1579687913737.png";
                            }

                            post.id = postId;
                            post.title = title;
                            post.imageUrl = imageUrl;
                            posts.add(post);

                        }




                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    // Also after a JSONException: the posts added before it stay in the list.
                    adapter.notifyDataSetChanged();
                }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failure, such as a network error or a page past the last one, hides Load
                // More for the rest of this activity. Posts already listed stay.
                loadMoreButton.setVisibility(View.GONE);
            }
        });

        // Add JsonArrayRequest to the RequestQueue
        requestQueue.add(jsonArrayRequest);
    }
}
