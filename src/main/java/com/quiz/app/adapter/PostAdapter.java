/*
 * Binds an ArrayList of PostItem to RecyclerView rows: each row shows the title, loads the image
 * URL through a Volley ImageLoader on the app's one request queue, and a tap starts
 * PostDetailsActivity with the post's id as the postId extra. The constructor keeps the caller's
 * list itself, so whoever adds to it must call the adapter's notify methods afterwards.
 */
package com.quiz.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.beldaNo.nix.PostDetailsActivity;
import com.beldaNo.nix.R;
import com.quiz.app.AppHelper;
import com.quiz.app.model.PostItem;

import java.util.ArrayList;

/**
 * Rows of posts, each with its image and title; a tapped row opens the post.
 */
public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {
    public ArrayList<PostItem> posts;
    public Context context;
    public ImageLoader imageLoader;

    /** The int (1 from PostListActivity) has no caller that tells its meaning, so it is not used. */
    public PostAdapter(ArrayList<PostItem> posts, Context context, int type) {
        this.posts = posts;
        this.context = context;
        // The cache keeps nothing: getBitmap always returns null and putBitmap drops the bitmap,
        // so each bind of a row asks the queue for its image again.
        imageLoader = new ImageLoader(AppHelper.getRequestQueue(context), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return null;
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.post_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final so the click listener can capture this row's post; a recycled holder gets a new
        // listener on each bind.
        final PostItem post = posts.get(position);
        holder.title.setText(post.title);
        holder.image.setImageUrl(post.imageUrl, imageLoader);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostDetailsActivity.class);
                intent.putExtra("postId", post.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView image;
        public TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.postImage);
            title = itemView.findViewById(R.id.postTitle);
        }
    }
}
