/*
 * Shows DataRSSFeed items as rows of R.layout.list_rssfeed_posts with a title, date, HTML-rendered
 * description, optional author and optional image. Tapping the title, or the image when one is
 * shown, sets ActionHomeActivity.tabToSetNews to RSSFEED. It then opens UIRSSFeedNEWSActivity with
 * that item as the RSSFEEDITEM extra. Firebase references are created whenever a holder is made.
 */
package com.telretro.telretro.Module.ClassNEWS.ClassRSSNewsFeed;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UIRSSFeed.UIRSSFeedNEWSActivity;

import java.util.ArrayList;
import java.util.List;

public class DataRSSFeedAdapter extends RecyclerView.Adapter<DataRSSFeedAdapter.ViewHolder> {

    private List<DataRSSFeed> feedPosts;
    private Context context;
    private boolean readyForLoadingYoutubeThumbnail = true;

    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;

    public DataRSSFeedAdapter(List<DataRSSFeed> feedPosts, Context context) {
        this.feedPosts = feedPosts;
        this.context = context;
    }

    @Override
    public DataRSSFeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_rssfeed_posts, parent, false);

        //firebase Init
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");

        return new DataRSSFeedAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DataRSSFeedAdapter.ViewHolder holder, final int position) {
        // A null list is replaced with an empty one, so the field is non-null after the first
        // bind; get(position) still needs a valid index.
        if (feedPosts == null) {
            feedPosts = new ArrayList<>();
        }

        final DataRSSFeed feedPost = feedPosts.get(position);

        holder.newsHeadline.setText(feedPost.getTitle());
        holder.newsDate.setText(feedPost.getDate());

        // Html.fromHtml turns the description's markup into styled text, so tags show up as
        // formatting rather than as literal characters.
        holder.newsDescription.setText(Html.fromHtml(feedPost.getDescription()));

        // getImageAuthor must be non-null here. An empty author skips setText and leaves
        // newsAuthor's current text; author X displays ", Author: X".
        if (!feedPost.getImageAuthor().equals(""))
            holder.newsAuthor.setText(", Author: " + feedPost.getImageAuthor());

        holder.newsHeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared static tab marker is written before the activity starts, so any code
                // reading it afterwards sees RSSFEED.
                ActionHomeActivity.tabToSetNews = "RSSFEED";
                Intent intent = new Intent(context, UIRSSFeedNEWSActivity.class);
                intent.putExtra("RSSFEEDITEM", feedPost);
                context.startActivity(intent);
            }
        });

        // Only a null image URL takes the hidden branch; an empty string still lands here and is
        // passed to Glide after trimming.
        if (feedPost.getImageContent() != null) {
            // Visibility is reset to VISIBLE because a recycled row may have been hidden by the
            // else branch.
            holder.newsImage.setVisibility(View.VISIBLE);
            LogCreator.writeLog("RSSFEED", "feedPost.getImageContent(): "+feedPost.getImageContent());
            GlideApp.with(holder.newsImage.getContext())
                    .load(feedPost.getImageContent().trim())
                    .into(holder.newsImage);
            holder.newsImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionHomeActivity.tabToSetNews = "RSSFEED";
                    Intent intent = new Intent(context, UIRSSFeedNEWSActivity.class);
                    intent.putExtra("RSSFEEDITEM", feedPost);
                    context.startActivity(intent);
                }
            });
        } else {
            // Loading the blank drawable replaces any image left from the row's earlier use; GONE
            // then removes the view from layout so it takes no space.
            GlideApp.with(holder.newsImage.getContext())
                    .load(R.drawable.blank)
                    .into(holder.newsImage);
            holder.newsImage.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return feedPosts.size();
    }

    /**
     * Holds the row's five views, looked up once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView newsHeadline;
        public TextView newsDate;
        public TextView newsDescription;
        public ImageView newsImage;
        public TextView newsAuthor;

        public ViewHolder(View itemView) {
            super(itemView);
            newsHeadline = (TextView) itemView.findViewById(R.id.textNewsTitle);
            newsDate = (TextView) itemView.findViewById(R.id.textPostDateTime);
            newsDescription = (TextView) itemView.findViewById(R.id.textNewsDescription);
            newsImage = (ImageView) itemView.findViewById(R.id.imageNewsPost);
            newsAuthor = (TextView) itemView.findViewById(R.id.textPostUserName);
        }
    }

}
