/*
 * Shows news posts as a grid of thumbnails in a RecyclerView and opens a post's full screen when
 * its thumbnail is tapped. Binding picks the image source for each cell from the post at that
 * index. The tap handler passes that post and its index to UISoloPostNEWSActivity through an
 * Intent. The post list is read live, so its current size is always the item count.
 */
package com.telretro.telretro.Module.ClassCore.ClassFile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import java.util.List;

public class ContentNEWSGalleryAdapter extends RecyclerView.Adapter<ContentNEWSGalleryAdapter.ViewHolder> {

    /**
     * Kept by reference, so getItemCount and each bind read the caller's list as it stands at that
     * moment.
     */
    List<DataNewsPost> contentFiles;
    DataNewsPost contentFile;
    int position = 0;

    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private StorageReference firebaseStorageReference;
    private Context context;

    DataNewsPost newsPostToPass;


    public ContentNEWSGalleryAdapter(List<DataNewsPost> contentFiles, Context context) {
        this.contentFiles = contentFiles;
        this.context = context;
    }
    private boolean readyForLoadingYoutubeThumbnail = true;


    @Override
    public ContentNEWSGalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int ViewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_files_gallery, parent, false);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Records only the last bound index. The click handler below uses its own captured
        // position parameter, not this field.
        this.position = position;

        // The listener is replaced on every bind, so a recycled holder opens the post it now
        // shows.
        holder.fileThumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contentFile = contentFiles.get(position);
                callSoloUIPost(contentFile,position);
            }
        });

        // The picture wins over the video: a post with both shows the picture, and the video URL
        // is tried only when the picture is null.
        if (contentFiles.get(position).getPostedPic()!=null) {
            LogCreator.writeLog("FileAdapter", " EUREKA");
            GlideApp.with(holder.fileThumbImage.getContext())
                    .load(contentFiles.get(position).getPostedPic().trim())
                    .into(holder.fileThumbImage);
        }else {
            if (contentFiles.get(position).getPostedVideo()!=null) {
                LogCreator.writeLog("FileAdapter", " EUREKA");
                GlideApp.with(holder.fileThumbImage.getContext())
                        .load(contentFiles.get(position).getPostedVideo().trim())
                        .into(holder.fileThumbImage);
            }else {
                // Loading the placeholder also replaces any image a recycled holder kept from an
                // earlier post.
                GlideApp.with(holder.fileThumbImage.getContext())
                        .load(R.drawable.ic_play_circle_filled_black_24dp)
                        .into(holder.fileThumbImage);

            }
        }

    }

    @Override
    public int getItemCount() {
        return contentFiles.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView fileThumbImage;

        public ViewHolder(View itemView) {
            super(itemView);

            // The image view is looked up once per holder and reused on every bind.
            fileThumbImage = itemView.findViewById(R.id.fileThumbnail);
        }

    }




    /**
     * The position is sent as a string, so index 3 arrives as "3". The post travels as an Intent
     * extra, which needs DataNewsPost to be Serializable or Parcelable.
     */
    void callSoloUIPost(DataNewsPost newsPostToPass, int position) {
        LogCreator.writeLog("FileAdapter", " got id" + newsPostToPass.getId());
        Intent intent = new Intent(context, UISoloPostNEWSActivity.class);
        intent.putExtra("NEWSPOST", newsPostToPass);
        intent.putExtra("CALLINGFROM", "FILEADAPTER");
        intent.putExtra("NEWSPOSTPOSITION", position+"");

        // No FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity for this start to
        // succeed.
        context.startActivity(intent);


    }
}
