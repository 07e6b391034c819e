/*
 * Lists PskFile entries with a name, a type and a thumbnail, and opens the news post linked to a
 * file when its options icon is tapped. A file with a URL has that URL loaded as its thumbnail. A
 * file with a null URL has its linked post fetched from "newspost", the post's media URL and type
 * copied into the file, and both written back under "planetTaskAssigned". A tap either looks up
 * the linked post or, when there is none, creates one, records its id in the matching files of
 * every profile in MainActivity.userProfile, saves those profiles and looks the post up after the
 * first save succeeds. The lookup fills newsPostToPass and starts UISoloPostNEWSActivity.
 */
package com.telretro.telretro.Module.ClassCore.ClassFile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends ArrayAdapter<PskFile> {

    private static final String TAG = "FileAdapter";

    /**
     * The file from the most recent tap. The asynchronous database callbacks read it, so they act
     * on whatever was tapped last.
     */
    PskFile pskFile;

    /**
     * Reset to an empty post on each tap and replaced with the fetched post just before the screen
     * starts.
     */
    DataNewsPost newsPostToPass;
    /**
     * Created lazily by showThumbViaNewsPost and replaced at the start of every
     * callSoloPostActivity.
     */
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;

    private Context context;
    private int mResource;

    /**
     * Holds the row of the most recent tap. getView's parameter of the same name hides it, so the
     * click handler writes it as FileAdapter.this.position.
     */
    int position=0;

    static class ViewHolder {
        TextView fileName;
        TextView fileType;
        ImageView addFileOptions;
        ImageView showThumbnail;


    }


    public FileAdapter(Context context, int resource, ArrayList<PskFile> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        //ViewHolder object
        final ViewHolder holder;


        LayoutInflater inflater = LayoutInflater.from(context);
        // A fresh row is inflated on every call whatever convertView holds, so the holder and the
        // asynchronous thumbnail load always target this call's own views.
        convertView = inflater.inflate(mResource, parent, false);
        holder = new ViewHolder();
        holder.fileName = (TextView) convertView.findViewById(R.id.folderTitle);
        holder.fileType = (TextView) convertView.findViewById(R.id.folderType);
        holder.addFileOptions = (ImageView) convertView.findViewById(R.id.addFilesToFolder);
        holder.showThumbnail = (ImageView) convertView.findViewById(R.id.fileThumbnail);



        convertView.setTag(holder);
        // There are three cases. A non-blank URL is loaded directly. A blank one such as " " loads
        // nothing and starts no lookup. A null URL starts the news-post lookup.
        if (getItem(position).getFileURL()!=null) {
            if (!getItem(position).getFileURL().trim().equals("")) {
                LogCreator.writeLog("FileAdapter", " EUREKA");
                GlideApp.with(holder.showThumbnail.getContext())
                        .load(getItem(position).getFileURL().trim())
                        .into(holder.showThumbnail);

            }
        }else{
            showThumbViaNewsPost(holder,getItem(position));


        }


        holder.addFileOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time and kept in fields because callSoloPostActivity and its
                // callbacks take no arguments.
                pskFile = getItem(position);
                // callSoloUIPost sends the tapped row's position.
                FileAdapter.this.position = position;
                callSoloPostActivity();

            }
        });
        // The name shown comes from the third description and the type line from the first.
        holder.fileName.setText(getItem(position).getFileDescription3());
        holder.fileType.setText(getItem(position).getFileDescription());

        return convertView;

    }


    /**
     * The query runs asynchronously, and only its callback sets the thumbnail and updates the
     * passed file.
     */
    void showThumbViaNewsPost(final ViewHolder viewHolder, final PskFile file) {


        LogCreator.writeLog(TAG, " thumbnail load postKey:" + file.getBaseNewsPostId());

        // Created only if no earlier row or tap has already set them, so later rows reuse the same
        // reference.
        if (firebaseDatabase==null) {
            firebaseDatabase = FirebaseDatabase.getInstance();
        }
        if (firebaseDatabaseReference==null) {
            firebaseDatabaseReference = firebaseDatabase.getReference();
        }


        // Keys are unique, so ordering by key and matching one value yields at most one post. If
        // none exists, the row keeps no thumbnail and nothing is written.
        firebaseDatabaseReference.child("newspost").orderByKey()
                .equalTo(file.getBaseNewsPostId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                DataNewsPost newsPost = snapshot.getValue(DataNewsPost.class);
                                LogCreator.writeLog(TAG, " thumbnail load newsPost.getPostedPic():"+ newsPost.getPostedPic());

                                // The checks run picture, then video, then YouTube, and each
                                // non-empty one overwrites the file's URL and type. A post with
                                // both a picture and a YouTube link ends as type "YOUTUBE" with
                                // that link, and the later Glide load into the same view replaces
                                // the earlier one.
                                if (newsPost.getPostedPic() != null) {
                                    if (!newsPost.getPostedPic().equals("")) {
                                        file.setFileURL(newsPost.getPostedPic());
                                        file.setFileType("PHOTO");
                                        GlideApp.with(viewHolder.showThumbnail.getContext())
                                                .load(newsPost.getPostedPic().trim())
                                                .into(viewHolder.showThumbnail);
                                    }
                                }
                                if (newsPost.getPostedVideo() != null) {
                                    if (!newsPost.getPostedVideo().equals("")) {
                                        file.setFileURL(newsPost.getPostedVideo());
                                        file.setFileType("VIDEO");
                                        GlideApp.with(viewHolder.showThumbnail.getContext())
                                                .load(newsPost.getPostedVideo().trim())
                                                .into(viewHolder.showThumbnail);
                                    }
                                }
                                if (newsPost.getPostedYoutubeVideo() != null) {
                                    if (!newsPost.getPostedYoutubeVideo().equals("")) {
                                        file.setFileURL(newsPost.getPostedYoutubeVideo());
                                        file.setFileType("YOUTUBE");
                                        GlideApp.with(viewHolder.showThumbnail.getContext())
                                                .load(newsPost.getPostedYoutubeVideo().trim())
                                                .into(viewHolder.showThumbnail);

                                    }
                                }

                                // Runs even when the post had no media. The file's URL is then
                                // still null, and in Firebase setValue(null) removes that field.
                                saveForTaskAssigned(file);
                                // Only the first child is used, matching the at-most-one result of
                                // the query.
                                break;
                            }

                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        LogCreator.writeLog(TAG, "no news post here");

                    }
                });
    }



    /**
     * Relies on firebaseDatabaseReference already being set, which showThumbViaNewsPost does
     * before calling here. The two writes are separate, so a reader between them can see the new
     * type with the old URL.
     */
    void saveForTaskAssigned(PskFile file) {

        firebaseDatabaseReference.child("planetTaskAssigned").child(file.getFileTaskAssignedId()).child("fileType").setValue(file.getFileType());
        firebaseDatabaseReference.child("planetTaskAssigned").child(file.getFileTaskAssignedId()).child("fileURL").setValue(file.getFileURL());

    }







    /**
     * If the file has no news post yet, one is created, its id is stored in every matching profile
     * folder, and the post is opened after the first successful profile write. Otherwise the existing post is
     * looked up directly.
     */
    void callSoloPostActivity() {
        // Shown first because every path below waits on the network before the post opens.
        Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show();


        // Reset on every tap, so the lookup and profile writes below use a fresh root reference.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        String postKey = pskFile.getBaseNewsPostId();

        // Starts empty, and findSoloUIPost replaces it once the post is read back.
        newsPostToPass = new DataNewsPost();

        LogCreator.writeLog(TAG, "file.getBaseNewsPostId():" + pskFile.getBaseNewsPostId());
        if (pskFile.getBaseNewsPostId()==null) {
            // Author fields come from the first entry of MainActivity.userProfile, so that list
            // must hold at least one profile here. The tapped file itself is embedded in the post.
            DataNewsPost newsPost = new DataNewsPost("",
                    "", pskFile.getFileDescription3(), MainActivity.userProfile.get(0).getName(),
                    MainActivity.userProfile.get(0).getAuthId(), MainActivity.userProfile.get(0).getProfilePic(),
                    MainActivity.focusUserAssignedRole, null, null, null, null, null,
                    null, null, null, pskFile, null, 0, false, "telretro",
                    null, null, null, null, null, null, null, null, null, 0, 0, 0,
                    null, null, null);

            // A null file type makes this String switch throw NullPointerException. Any other
            // type, such as "YOUTUBE", leaves every media field unset.
            switch (pskFile.getFileType()){
                case "PHOTO" :
                    newsPost.setPostedPic(pskFile.getFileURL());
                    break;
                case "VIDEO" :
                    newsPost.setPostedVideo(pskFile.getFileURL());
                    break;
                case "FILE" :
                    newsPost.setPostedFile(pskFile.getFileURL());
                    break;
            }
            // push() makes the key on the client, so the id is known before the write below
            // finishes.
            String keyNewsPost = firebaseDatabaseReference.child("newspost").push().getKey();
            newsPost.setId(keyNewsPost);
            firebaseDatabaseReference.child("newspost").child(keyNewsPost).setValue(newsPost);

            // Set before the profile loop so the matched files and the completion listener both
            // see the new id.
            pskFile.setBaseNewsPostId(newsPost.getId());
            LogCreator.writeLog(TAG, "file.getBaseNewsPostId() :" + pskFile.getBaseNewsPostId()+" : "+keyNewsPost);

            // Folders are matched when their title equals the file's folder id. Files inside them
            // are matched by URL, and stored files without a URL are skipped.
            final boolean[] postOpened = {false};
            for (int i = 0; i < MainActivity.userProfile.size(); i++) {

                for (int j = 0; j < MainActivity.userProfile.get(i).getFolders().size(); j++) {
                    if (MainActivity.userProfile.get(i).getFolders().get(j).getFolderTitle().equals(pskFile.getFileFolderId())) {

                        List<PskFile> pskFiles = MainActivity.userProfile.get(i).getFolders().get(j).getPskFiles();


                        for (int k = 0; k < pskFiles.size(); k++) {
                             if (pskFiles.get(k).getFileURL() != null && pskFiles.get(k).getFileURL().equals(pskFile.getFileURL())) {


                                 // Every file in the folder whose URL equals the tapped file's
                                 // gets the new id, so entries sharing a URL all point to the same
                                 // post.
                                 pskFiles.get(k).setBaseNewsPostId(newsPost.getId());
                                 MainActivity.userProfile.get(i).getFolders().get(j).setPskFiles(pskFiles);

                             }
                        }

                    }
                }

                // The first successful profile write runs the lookup and opens the post. Later
                // writes do not start the post screen again.
                DatabaseReference.CompletionListener databaseCompleteListenerUserProfile = new DatabaseReference.CompletionListener() {
                    @Override
                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                        if (databaseError != null) {
                            LogCreator.writeLog(TAG, databaseError.getDetails());

                        } else {
                            LogCreator.writeLog(TAG, "userProfile success:" + pskFile.getBaseNewsPostId());
                            if (!postOpened[0]) {
                                postOpened[0] = true;
                                findSoloUIPost(pskFile.getBaseNewsPostId());
                            }
                        }
                    }
                };

                // Every profile is written once, whether or not it held a matching folder. With
                // three profiles of which two writes succeed, findSoloUIPost still runs only once.
                // If all of them fail, the post is never opened.
                firebaseDatabaseReference.child("userProfile").child(MainActivity.userProfile.get(i).getId()).setValue(MainActivity.userProfile.get(i), databaseCompleteListenerUserProfile);

            }

        } else {
            LogCreator.writeLog(TAG, "file.getBaseNewsPostId():" + pskFile.getBaseNewsPostId());
            // An existing id skips creation. If the lookup then finds no post, findSoloUIPost
            // clears the id and calls back here to create one.
            findSoloUIPost(pskFile.getBaseNewsPostId());



        }




    }

    /**
     * Reads the post with the given key and opens it. If the key is missing, the file's id is
     * cleared and callSoloPostActivity runs again, now taking the creation branch, so a stale id
     * is replaced by a new post.
     */
    void findSoloUIPost(String postKey) {


        LogCreator.writeLog(TAG, "file.getBaseNewsPostId() postKey:" + postKey);
        firebaseDatabaseReference.child("newspost").orderByKey()
                .equalTo(postKey)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                                // Stored in the shared field because callSoloUIPost reads the post
                                // from there.
                                newsPostToPass = snapshot.getValue(DataNewsPost.class);
                                callSoloUIPost();
                                break;

                            }

                        } else{
                            LogCreator.writeLog(TAG, "no news post");
                            pskFile.setBaseNewsPostId(null);
                            callSoloPostActivity();


                        }

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        LogCreator.writeLog(TAG, "no news post here");

                    }
                });
    }


    void callSoloUIPost() {
        LogCreator.writeLog(TAG, " got id" + newsPostToPass.getId());
        Intent intent = new Intent(context, UISoloPostNEWSActivity.class);
        intent.putExtra("NEWSPOST", newsPostToPass);
        intent.putExtra("CALLINGFROM","FILEADAPTER");
        // Row 4 is sent as "4". The post travels as an extra, which needs DataNewsPost to be
        // Serializable or Parcelable.
        intent.putExtra("NEWSPOSTPOSITION", position+"");


        // Needs an Activity context, because no FLAG_ACTIVITY_NEW_TASK is set.
        context.startActivity(intent);
    }

}
