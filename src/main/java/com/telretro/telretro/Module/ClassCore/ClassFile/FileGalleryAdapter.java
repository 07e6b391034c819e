/*
 * Shows a grid of file thumbnails and, when one is tapped, opens the news post linked to that
 * file. When a file is bound, a file with its own URL is drawn through Glide. A file without one
 * goes to showThumbViaNewsPost, which reads the post named by the file's base post id, copies that
 * post's media URL and type into the file, and writes both under planetTaskAssigned. A tap stores
 * the file and its position in fields. callSoloPostActivity then either opens the existing post or
 * creates a new one, records its key in every user profile, and opens it after a profile save
 * succeeds. findSoloUIPost loads the post for callSoloUIPost; if no post is found, it clears the
 * id and starts creation again.
 */
package com.telretro.telretro.Module.ClassCore.ClassFile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import java.util.Iterator;
import java.util.List;

public class FileGalleryAdapter extends RecyclerView.Adapter<FileGalleryAdapter.ViewHolder> {

    private Context context;
    List<PskFile> pskFiles;
    /**
     * The file that was tapped last. The click handler sets it, and callSoloPostActivity and its
     * asynchronous callbacks read it when they run, so a second tap before they finish replaces
     * the file they act on.
     */
    PskFile pskFile;
    /**
     * Set to an empty post each time callSoloPostActivity starts. findSoloUIPost fills it from the
     * database, and callSoloUIPost sends it as the NEWSPOST extra.
     */
    DataNewsPost newsPostToPass;

    private FirebaseDatabase firebaseDatabase;
    /**
     * Created in onCreateViewHolder and again in callSoloPostActivity. showThumbViaNewsPost
     * creates it itself if it is still null.
     */
    private DatabaseReference firebaseDatabaseReference;
    /**
     * Points at the "pics" child of the storage root.
     */
    private StorageReference firebaseStorageReference;
    /**
     * The position of the tapped file; callSoloUIPost sends this value as NEWSPOSTPOSITION.
     */
    int position=0;
    private boolean readyForLoadingYoutubeThumbnail = true;


    /**
     * Keeps the caller's list object itself, so getItemCount and each binding see any later change
     * the caller makes to it.
     */
    public FileGalleryAdapter(List<PskFile> pskFiles, Context mContext){
        this.pskFiles=pskFiles;
        this.context = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypes) {
        // The layout is not attached here (attachToRoot is false), because RecyclerView attaches
        // the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_files_gallery, parent,false);
        // The database and storage references are looked up again for every new holder;
        // getInstance returns the shared default instance.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        firebaseStorageReference = FirebaseStorage.getInstance().getReference().child("pics");


        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The listener captures the position passed at bind time. It stores the file and the
        // position in the fields that callSoloPostActivity and callSoloUIPost read.
        holder.fileThumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pskFile = pskFiles.get(position);
                FileGalleryAdapter.this.position = position;
                callSoloPostActivity();
            }
        });

        // A file whose URL is filled in loads directly, with surrounding whitespace trimmed. The
        // other branch writes a URL into the file object when its post has media, so a later
        // rebind of that same file takes this branch.
        if(pskFiles.get(position).getFileURL() != null){
            LogCreator.writeLog("FileAdapter", " EUREKA");
            GlideApp.with(holder.fileThumbImage.getContext())
                    .load(pskFiles.get(position).getFileURL().trim())
                    .into(holder.fileThumbImage);
        } else {
            showThumbViaNewsPost(holder, pskFiles.get(position));
        }
    }


    /**
     * Looks up the newspost child whose key equals the file's base post id. Keys under one node
     * are unique, so the query matches at most one post.
     */
    void showThumbViaNewsPost(ViewHolder viewHolder, PskFile file){

        LogCreator.writeLog("FileAdapter", " thumbnail load postKey:"+file.getBaseNewsPostId());

        // Makes sure the references exist before the query is built.
        if(firebaseDatabase == null){
            firebaseDatabase = FirebaseDatabase.getInstance();
        }
        if(firebaseDatabaseReference == null){
            firebaseDatabaseReference = firebaseDatabase.getReference();
        }

        Query query = firebaseDatabaseReference.child("newspost").orderByKey().equalTo(file.getBaseNewsPostId());

        // A single-value listener fires once with the current data and then detaches, so later
        // edits to the post do not redraw the thumbnail.
        query.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    // only the first matching post is used
                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    if (iterator.hasNext()){
                        DataSnapshot child = iterator.next();
                        DataNewsPost newsPost = child.getValue(DataNewsPost.class);
                        // The holder may be recycled while the query runs. Comparing its current
                        // position's file by identity keeps a late result off another row. For
                        // example, if the holder is rebound from row 3 to row 10, pskFiles.get(10)
                        // is not this file, so no image is loaded, but the file's own fields are
                        // still updated.
                        int boundPosition = viewHolder.getAdapterPosition();
                        boolean holderStillShowsFile = boundPosition != RecyclerView.NO_POSITION && pskFiles.get(boundPosition) == file;

                        LogCreator.writeLog("FileAdapter", " thumbnail load newsPost.getPostedPic():"+newsPost.getPostedPic());

                        // The photo, video and YouTube checks run in that order, and each
                        // non-empty value overwrites the URL and type. The last one present wins:
                        // a post with both a picture and a YouTube link leaves the file as YOUTUBE
                        // with the YouTube URL.
                        if(newsPost.getPostedPic() != null && !newsPost.getPostedPic().equals("")){

                            file.setFileURL(newsPost.getPostedPic());
                            file.setFileType("PHOTO");

                            //Attach to thumbnail
                            if (holderStillShowsFile) {
                                GlideApp.with(viewHolder.fileThumbImage.getContext())
                                        .load(newsPost.getPostedPic().trim())
                                        .into(viewHolder.fileThumbImage);
                            }

                        }
                        if(newsPost.getPostedVideo() != null && !newsPost.getPostedVideo().equals("")){

                            file.setFileURL(newsPost.getPostedVideo());
                            file.setFileType("VIDEO");


                            if (holderStillShowsFile) {
                                GlideApp.with(viewHolder.fileThumbImage.getContext())
                                        .load(newsPost.getPostedVideo().trim())
                                        .into(viewHolder.fileThumbImage);
                            }

                        }
                        if(newsPost.getPostedYoutubeVideo() != null && !newsPost.getPostedYoutubeVideo().equals("")){

                            file.setFileURL(newsPost.getPostedYoutubeVideo());
                            file.setFileType("YOUTUBE");

                            //Attach to thumbnail
                            if (holderStillShowsFile) {
                                GlideApp.with(viewHolder.fileThumbImage.getContext())
                                        .load(newsPost.getPostedYoutubeVideo().trim())
                                        .into(viewHolder.fileThumbImage);
                            }
                        }

                        // Runs even when the post has none of the three media values, and then
                        // writes whatever type and URL the file already held.
                        saveForTaskAssigned(file);

                    }

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read only logs, and the thumbnail stays unset.
                LogCreator.writeLog("FileAdapter", "no news post here");
            }
        });


    }

        /**
         * Writes the type and URL as two separate setValue calls under planetTaskAssigned/<task
         * assigned id>, with no completion listener, so a failure of either write goes unnoticed
         * here.
         */
        void saveForTaskAssigned(PskFile file){
        firebaseDatabaseReference.child("planetTaskAssigned").child(file.getFileTaskAssignedId()).child("fileType").setValue(file.getFileType());
        firebaseDatabaseReference.child("planetTaskAssigned").child(file.getFileTaskAssignedId()).child("fileURL").setValue(file.getFileURL());
    }


    @Override
    public int getItemCount() {
        return pskFiles.size();
    }



    /**
     * Works on the pskFile field set by the click handler. With no base post id, it creates a
     * post, stores the new key on matching files in every profile folder, and saves each profile.
     * The first successful profile save then opens the post. With an id, it opens the post directly.
     */
    void callSoloPostActivity(){
        // Also shown when findSoloUIPost calls this method again after finding no post.
        Toast.makeText(context,"Loading...",Toast.LENGTH_SHORT).show();
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        String postKey = pskFile.getBaseNewsPostId();
        newsPostToPass = new DataNewsPost();

        LogCreator.writeLog("FileAdapter", "file.getBaseNewsPostId():"+pskFile.getBaseNewsPostId());

        // Only a null id leads to creation. Any other missing id goes through findSoloUIPost,
        // which finds no post, sets the id to null and calls this method again, which then creates
        // a post.
        if(pskFile.getBaseNewsPostId() == null){
            /* create newspost using file
                also reference the base newspost id into file
             */

            DataNewsPost newNewsPost = new DataNewsPost("",
                    "",
                    pskFile.getFileDescription3(),
                    MainActivity.userProfile.get(0).getName(),
                    MainActivity.userProfile.get(0).getAuthId(),
                    MainActivity.userProfile.get(0).getProfilePic(),
                    MainActivity.focusUserAssignedRole,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    pskFile,
                    null,
                    0,
                    false,
                    "telretro",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    0,
                    0,
                    null,
                    null,
                    null);

            // The file is the post's media, by its type, as in FileAdapter.
            switch (pskFile.getFileType()){
                // The file type must not be null, because switching on a null String throws
                // NullPointerException. Types other than these three, such as YOUTUBE, leave every
                // media field of the new post empty.
                case "PHOTO" :
                    newNewsPost.setPostedPic(pskFile.getFileURL());
                    break;
                case "VIDEO" :
                    newNewsPost.setPostedVideo(pskFile.getFileURL());
                    break;
                case "FILE" :
                    newNewsPost.setPostedFile(pskFile.getFileURL());
                    break;
            }
            // push().getKey() makes the key on the device, so the post is written under a known
            // key without waiting for the server.
            String newsPostKey = firebaseDatabaseReference.child("newspost").push().getKey();
            newNewsPost.setId(newsPostKey);

            firebaseDatabaseReference.child("newspost").child(newsPostKey).setValue(newNewsPost);

            // The tapped file object gets the new key before the profiles are scanned and saved.
            pskFile.setBaseNewsPostId(newNewsPost.getId());
            LogCreator.writeLog("FileAdapter", "file.getBaseNewsPostId() :"+pskFile.getBaseNewsPostId()+" : "+newsPostKey);

            //save the preference in userprofile
            final boolean[] soloPostOpened = {false};
            // In every profile, a folder matches when its title equals the file's folder id.
            // Inside a matching folder, each file whose non-null URL equals the tapped file's URL
            // gets the new post id.
            for(int k=0; k<MainActivity.userProfile.size(); k++){
                for(int i=0; i<MainActivity.userProfile.get(k).getFolders().size(); i++){
                    if(MainActivity.userProfile.get(k).getFolders().get(i).getFolderTitle().equals(pskFile.getFileFolderId())){
                        List<PskFile> tempData = MainActivity.userProfile.get(k).getFolders().get(i).getPskFiles();
                        for (int j=0; j<tempData.size(); j++){
                            if(tempData.get(j).getFileURL() != null && tempData.get(j).getFileURL().equals(pskFile.getFileURL())){
                                tempData.get(j).setBaseNewsPostId(newNewsPost.getId());
                                // Puts back the same list object it was taken from.
                                MainActivity.userProfile.get(k).getFolders().get(i).setPskFiles(tempData);
                            }
                        }
                    }
                }


                // One listener is created per profile; only the first successful save starts the
                // lookup and screen launch.
                DatabaseReference.CompletionListener userProfileListener = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            LogCreator.writeLog("FileAdapter", databaseError.getDetails());
                        } else {
                            LogCreator.writeLog("FileAdapter", "userProfile success:"+pskFile.getBaseNewsPostId());
                            if (!soloPostOpened[0]) {
                                soloPostOpened[0] = true;
                                // Reads the pskFile field at completion time rather than at the
                                // moment of the tap.
                                findSoloUIPost(pskFile.getBaseNewsPostId());
                            }
                        }
                    }
                };

                // Each whole profile is saved, one write per profile, whether or not any of its
                // files changed.
                firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(k).getId()).setValue(MainActivity.userProfile.get(k), userProfileListener);
            }

        }else  {
            /* skip create newspost
                go straight to direct the solo post screen
             */
            LogCreator.writeLog("FileAdapter", "file.getBaseNewsPostId():"+pskFile.getBaseNewsPostId());

            findSoloUIPost(pskFile.getBaseNewsPostId());
        }


    }



    /**
     * If the post exists, it is stored in newsPostToPass and its screen is opened. If it does not
     * exist, the id is cleared and callSoloPostActivity runs again to create a post. For example,
     * a file that points at a deleted post gets a new post and a new id.
     */
    void findSoloUIPost(String postKey){

        LogCreator.writeLog("FileAdapter", "file.getBaseNewsPostId() postKey:"+postKey);

        Query query = firebaseDatabaseReference.child("newspost").orderByKey().equalTo(postKey);

        query.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {

                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    if (iterator.hasNext()){
                        DataSnapshot child = iterator.next();
                        newsPostToPass = child.getValue(DataNewsPost.class);
                        callSoloUIPost();

                    }

                } else  {
                    LogCreator.writeLog("FileAdapter", "no news post");
                    pskFile.setBaseNewsPostId(null);
                    callSoloPostActivity();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read only logs, and no screen opens.
                LogCreator.writeLog("FileAdapter", "no news post here");
            }
        });

    }

        /**
         * Position is sent as a string; a tap on item 4 sends "4" as NEWSPOSTPOSITION.
         */
        void callSoloUIPost(){
        LogCreator.writeLog("FileAdapter", " got id"+newsPostToPass.getId());

            Intent intent = new Intent(context, UISoloPostNEWSActivity.class);
            intent.putExtra("NEWSPOST", newsPostToPass);
            intent.putExtra("CALLINGFROM", "FILEADAPTER");
            intent.putExtra("NEWSPOSTPOSITION", ""+position);
            context.startActivity(intent);
    }



    /**
     * Looks up the thumbnail view once per holder, so each binding reuses it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView fileThumbImage;

        public ViewHolder(View itemView){
            super(itemView);
            fileThumbImage = itemView.findViewById(R.id.fileThumbnail);
        }
    }
}
