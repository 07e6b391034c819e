/*
 * Binds each course content item to a row that shows its title, sequence number and type icon, and
 * wires row buttons that open the item's news post, chat window, task folder or task post editor.
 * Most actions look up a record by key in the Realtime Database with a one-shot query, then start
 * an activity with the result passed as an extra. The item's creator and super admins also get
 * reorder, delete, edit and schedule controls. Reordering swaps sequence numbers in the list
 * shared through CourseInfoActivity and writes the whole course back. Scheduling writes a schedule
 * entry and a system chat message to the open chat window, then returns to MainActivity.
 */
package com.telretro.telretro.Module.ClassCore.ClassCourse;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassCore.ClassSchedule.ScheduleEntry;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Handles row display and row actions. Several helpers read and change static state on
 * CourseInfoActivity, ChatWindowActivity and MainActivity rather than state held here.
 */
public class CourseContentListAdapter extends RecyclerView.Adapter<CourseContentListAdapter.ViewHolder> {
    /**
     * The same list object is handed to every ViewHolder, and getItemCount sizes the adapter from
     * it.
     */
    private List<CourseContent> courseContentsList;
    private EntityProfile entityProfile;
    private Context context;
    private FirebaseDatabase firebaseDatabase;
    /**
     * Set in onCreateViewHolder, so it exists before any row listener can call the lookup or save
     * helpers that use it.
     */
    private DatabaseReference firebaseDatabaseReference;

    public CourseContentListAdapter(List<CourseContent> courseContentsList, Context context) {
        this.courseContentsList = courseContentsList;
        this.context = context;
    }

    @Override
    public CourseContentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_course_content, parent, false);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        return new ViewHolder(view, context, courseContentsList);
    }

    @Override
    public void onBindViewHolder(final CourseContentListAdapter.ViewHolder holder, final int position) {

        final CourseContent mCurrentContent = courseContentsList.get(position);
        // The title and sequence number are joined with a colon, so a title "Intro" at sequence 3
        // shows as "Intro:3".
        holder.courseTitle.setText(mCurrentContent.getContentTitle() + ":" + mCurrentContent.getContentSequenceNumber());

        // Picks the icon from the four content types; any other type leaves the icon unchanged.
        if (mCurrentContent.getContentType().equals(Commons.COURSE_SECTION)) {
            holder.courseIcon.setImageResource(R.drawable.ic_play_circle_outline_black_24dp);

        } else if (mCurrentContent.getContentType().equals(Commons.COURSE_ITEM)) {
            holder.courseIcon.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);

        } else if (mCurrentContent.getContentType().equals(Commons.COURSE_INDEPENDENT)) {
            holder.courseIcon.setImageResource(R.drawable.ic_trending_up_black_24dp);


        } else if (mCurrentContent.getContentType().equals(Commons.COURSE_ASSESS)) {
            holder.courseIcon.setImageResource(R.drawable.ic_view_list_black_24dp);

        }
        // showOptions belongs to the holder, not the item, and is toggled by the title click for
        // super admins.
        if(!holder.showOptions){
            holder.linearLayoutOptions.setVisibility(View.GONE);
        }

        // edit controls are only for the content's creator or a super admin
        if(!MainActivity.userProfile.get(0).getAuthId().equals(mCurrentContent.creatorUserAuthId) && !MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
            holder.editIcon.setVisibility(View.GONE);
            holder.editPushUp.setVisibility(View.GONE);
            holder.editPushDown.setVisibility(View.GONE);
            holder.editDelete.setVisibility(View.GONE);
            holder.editSchedule.setVisibility(View.GONE);
        }else{
            holder.editIcon.setVisibility(View.VISIBLE);
            holder.editPushUp.setVisibility(View.VISIBLE);
            holder.editPushDown.setVisibility(View.VISIBLE);
            holder.editDelete.setVisibility(View.VISIBLE);
            holder.editSchedule.setVisibility(View.VISIBLE);

            holder.editDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogCreator.writeLog("EDITCC","as delete post");
                    // The selection index must be stored before popUpDelete runs, because that
                    // dialog reads the title from the course contents at this index.
                    CourseInfoActivity.currentContentSelected=position;
                    popUpDelete();
                }
            });
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogCreator.writeLog("EDITCC","edit post");
                    CourseInfoActivity.currentContentSelected=position;
                    // position and mCurrentContent are the values captured when this row was
                    // bound.
                    loadBaseNewsPost(mCurrentContent.getBaseNewsPostId(),"EDIT",position,mCurrentContent);

                }
            });
            holder.editPushUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While saveCourse has a write in flight the flag is true, so moves are
                    // ignored until the write succeeds.
                    if(!savingContentShuffled){
                        contentPushUp(position);
                    }

                }
            });
            holder.editPushDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!savingContentShuffled){
                        contentPushDown(position);
                    }
                }
            });
            holder.editSchedule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scheduling needs an open chat window and chat permission; without both the
                    // click does nothing.
                    if(ChatWindowActivity.chatWindow!=null&&ChatWindowActivity.hasChatPermission()) {
                        popUp_FormOptions(mCurrentContent, position);
                    }

                }
            });
        }

        holder.courseTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // super admins toggle the options row, everyone else opens the post
                if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {
                    if (MainActivity.userProfile.get(0).isSuperPlanetAdmin()) {

                        holder.showOptions = !holder.showOptions;
                        if(holder.showOptions){
                            holder.linearLayoutOptions.setVisibility(View.VISIBLE);
                        }else{
                            holder.linearLayoutOptions.setVisibility(View.GONE);
                        }
                    } else {
                        loadBaseNewsPost(mCurrentContent.getBaseNewsPostId(),"LOAD",position,mCurrentContent);
                    }
                }else {
                            loadBaseNewsPost(mCurrentContent.getBaseNewsPostId(), "LOAD", position, mCurrentContent);
                }


            }
        });

        holder.loadBasePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the selection, then opens the post read-only, the same as a non-admin
                // title click.
                CourseInfoActivity.currentContentSelected=position;
                loadBaseNewsPost(mCurrentContent.getBaseNewsPostId(),"LOAD",position,mCurrentContent);
                    }
        });

        holder.contentFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });



        holder.loadChat.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Items without a chat window id ignore the click.
                if(mCurrentContent.getChatWindowId()!=null) {
                    loadChatWindow(mCurrentContent.getChatWindowId());
                }
            }
        });

        holder.contentFolder.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The folder and post buttons share one task lookup and differ only in the target
                // string.
                loadTaskAndFolder(mCurrentContent.getTaskId(),"FOLDER");
            }
        });

        holder.makePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               loadTaskAndFolder(mCurrentContent.getTaskId(),"POST");
            }
        });
    }

    /**
     * Guards the push-up and push-down buttons. saveCourse sets it, and its completion listener
     * clears it only when the write has no error.
     */
    boolean savingContentShuffled = false;

    /**
     * Builds a "CONTENT" schedule entry and a "SYSTEM" chat message for the current time, gives
     * each a new push key, and writes both under the current chat window's id. The two completion
     * listeners set successE and successC, and callHome opens MainActivity once both are true.
     */
    void assignToChatWindow(DataNewsPost thisPost, CourseContent content){


        // Calendar.MONTH is zero-based, stored 1-based as elsewhere. The hour is of a 24-hour
        // clock, as no AM/PM is kept. So the stored values for 3 PM in March are hour "15" and
        // month "3".
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        cal.get(Calendar.SECOND);
        DateTime scheduleStartTime= new DateTime();
        scheduleStartTime.setDay(""+day);
        scheduleStartTime.setMonth(""+(month+1));
        scheduleStartTime.setYear(""+year);
        scheduleStartTime.setHour(""+hour);
        scheduleStartTime.setMinute(""+minute);
        // Stores the string form of the device's TimeZone object, not a bare zone id.
        scheduleStartTime.setZone(""+cal.getTimeZone());
        ScheduleEntry newScheduleEntry = new ScheduleEntry();
        newScheduleEntry.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        newScheduleEntry.setScheduleType("CONTENT");
        // Reads ChatWindowActivity.chatWindow, which popUp_FormOptions checked for null before
        // offering the assign button.
        newScheduleEntry.setScheduleRoleChatWindowId(ChatWindowActivity.chatWindow.getId());
        newScheduleEntry.setScheduleEntityId(ChatWindowActivity.chatWindow.getEntityProfileId());
        newScheduleEntry.setScheduleTitle(content.getContentTitle());
        newScheduleEntry.setScheduleDesc( content.getContentType());
        newScheduleEntry.setScheduleCourseContentId(content.getId());
        newScheduleEntry.setScheduleCourseId(content.getCourseId());
        newScheduleEntry.setBaseNewsPostId(content.getBaseNewsPostId());
        newScheduleEntry.setStartTime(scheduleStartTime);
        // Creation time and start time share one DateTime, so both record the moment of
        // assignment.
        newScheduleEntry.setCreatedOn(scheduleStartTime);
        newScheduleEntry.setNewsPost(thisPost);



        firebaseDatabase =  FirebaseDatabase.getInstance();

        firebaseDatabaseReference = firebaseDatabase.getReference();
        // push().getKey() makes a unique, time-ordered key on the device without a network round
        // trip; storing it as the entry's id lets the record carry its own key.
        String key = firebaseDatabaseReference.child("ChatWindowsSchedule").child(ChatWindowActivity.chatWindow.getId())
                .child("ScheduleEntries")
                .push()
                .getKey();
        newScheduleEntry.setId(key);
        Date date = Calendar.getInstance().getTime();
        // Gives hour and minute on a 24-hour clock, then day, short month name and four-digit
        // year, in the device's default locale and zone.
        DateFormat dateFormat = new SimpleDateFormat("HH:mm @ dd-MMM-yyyy");
        String strDate = dateFormat.format(date);


        ChatMessage systemNewTaskMessage = new ChatMessage("", ChatWindowActivity.chatWindow.getId(), "", ChatWindowActivity.chatWindow.getEntityRoleTitle(), MainActivity.userProfile.get(0).getAuthId(), MainActivity.userProfile.get(0).getName(),
                MainActivity.userProfile.get(0).getProfilePic(),content.getContentTitle(),"","","","","","",strDate,"SYSTEM",null,null,"","","", "", "","","", false, false,0);
        // The entity id is set only when an entity home profile is loaded.
        if(EntityHomeActivity.entityProfile!=null) { systemNewTaskMessage.setEntityId(EntityHomeActivity.entityProfile.getEntityId()); }
        systemNewTaskMessage.setTagCourseContentTitle(content.getContentTitle());
        systemNewTaskMessage.setTagCourseContentId(content.getId());

        // The URL field carries the base news post id, so the message points back to the post.
        systemNewTaskMessage.setURL(content.getBaseNewsPostId());
        systemNewTaskMessage.setNewsPost(thisPost);

        String msgID=  firebaseDatabaseReference.child("ChatWindowsMessages").child(ChatWindowActivity.chatWindow.getId())
                .child("ChatMessages")
                .push()
                .getKey();
        systemNewTaskMessage.setId(msgID);
        // Both flags are cleared before the writes start, so success left over from an earlier
        // assignment cannot trigger callHome early.
        successE=false;
        successC=false;

        // both writes must finish before returning home
        DatabaseReference.CompletionListener messageSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    LogCreator.writeLog("adflst","nachat: finished making new:");
                    successC=true;
                    callHome();
                }
            }
        };
        DatabaseReference.CompletionListener scheduleEntrySavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError == null) {
                    LogCreator.writeLog("adflst","nachat: finished making new:");
                    successE=true;
                    callHome();
                }
            }
        };
        // The two writes are started back to back without waiting, so their listeners may complete
        // in either order; callHome copes with either.
        firebaseDatabaseReference.child("ChatWindowsMessages").child(ChatWindowActivity.chatWindow.getId())
                .child("ChatMessages")
                .child(msgID)
                .setValue(systemNewTaskMessage,messageSavedListener);
        firebaseDatabaseReference.child("ChatWindowsSchedule").child(ChatWindowActivity.chatWindow.getId())
                .child("ScheduleEntries").child(key)
                .setValue(newScheduleEntry,scheduleEntrySavedListener);



    }


    boolean successE = false;
    boolean successC =false;
    /**
     * Called by each write listener. Only the second successful completion finds both flags true
     * and starts MainActivity; if either write fails, no navigation happens.
     */
    void callHome(){
        if(successE && successC){
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }
    /**
     * Opens the post editor in course-content mode with the degree task type and the content item
     * as an extra.
     */
    void startCRUDTask(CourseContent mCurrentContent,int position){
        Intent i = new Intent(context, UIPostNEWSActivity.class);
        i.putExtra("CALLINGFROM", "COURSECONTENT");
        i.putExtra("TASKTYPE", Commons.TASK_TYPE_DEGREE);
        i.putExtra("COURSECONTENT", mCurrentContent);
        context.startActivity(i);
    }


    void loadChatWindow(String chatwindowid){

        Intent i = new Intent(context, ChatWindowActivity.class);
        i.putExtra("CALLINGFROM","ENTITYUSERLIST");
        // The chat screen gets the window id and loads the window itself.
        i.putExtra("CHATWINDOWID",chatwindowid);
        context.startActivity(i);

    }
    /**
     * Uses the same FOCUSTASK extra as loadTask, but opens the folder screen.
     */
    void loadFolder(Task task){
        Intent i = new Intent(context, FolderActivity.class);
        i.putExtra("CALLINGFROM","TASKLIST");
        i.putExtra("FOCUSTASK",task);
        context.startActivity(i);
    }
    void loadTask(Task task){
        Intent i = new Intent(context, UIPostNEWSActivity.class);
        i.putExtra("CALLINGFROM","TASKLIST");
        i.putExtra("FOCUSTASK",task);
        context.startActivity(i);
    }
    /**
     * Looks up the task by key. "FOLDER" opens its folder and "POST" opens the post editor; any
     * other target value is ignored. No screen opens if the task is not found or the query is
     * cancelled.
     */
    void loadTaskAndFolder(String taskid,final String target){

        // Filtering on the key with equalTo matches at most one child, since keys are unique, so
        // the loop below starts at most one screen.
        firebaseDatabaseReference.child("planetTasks").orderByKey().equalTo(taskid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {

                    for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                        Task task = singleSnapshot.getValue(Task.class);
                        LogCreator.writeLog("TSKS  found: ", "task:"+task.getTaskTitle());
                        if(target.equals("FOLDER")){
                            loadFolder(task);
                        }else  if(target.equals("POST")) {
                            loadTask(task);
                        }
                    }
                } else {
                    LogCreator.writeLog("TSKS not found: ", "na");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

    }
    void contentPushUp(int position){

        // swap sequence numbers with the previous item
        int sequenceHold = CourseInfoActivity.courseContentList.get(position).getContentSequenceNumber();
        // Sequence numbers start at 1, so an item at sequence 1 has nothing above it. For an item
        // at sequence 3, the previous row gets 3 and this row gets 2. The swap assumes the
        // previous list entry holds the previous sequence number.
        if(sequenceHold>1){
            CourseContent preHold = CourseInfoActivity.courseContentList.get(position-1);

            CourseInfoActivity.courseContentList.get(position-1).setContentSequenceNumber(sequenceHold);
            CourseInfoActivity.courseContentList.get(position).setContentSequenceNumber(sequenceHold-1);
            // Called after both numbers change, so it sees the swapped pair.
            CourseInfoActivity.shuffleContentList();
        }
        // The course is written even when no swap took place.
        saveCourse();
    }


    /**
     * Copies the shared content list into the course and overwrites the whole course node under
     * planetCourses with the course id. The shuffle flag stays set until that write reports
     * success.
     */
    void saveCourse(){
        savingContentShuffled =true;
        // Must run before setValue so the saved course carries the reordered list.
        CourseInfoActivity.course.setCourseContents(CourseInfoActivity.courseContentList);
        DatabaseReference.CompletionListener courseSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    LogCreator.writeLog("leaderboard",databaseError.getDetails());

                } else {

                    LogCreator.writeLog("leaderboard","done");
                    savingContentShuffled =false;
                }
            }
        };
        firebaseDatabaseReference.child("planetCourses").child(CourseInfoActivity.course.getId()).setValue(CourseInfoActivity.course,courseSavedListener);

    }

    void contentPushDown(int position){

        // swap sequence numbers with the next item
        int sequenceHold = CourseInfoActivity.courseContentList.get(position).getContentSequenceNumber();
        // The bottom item has a sequence number equal to the list size. With 5 items, sequence 4
        // swaps with the next row and becomes 5, while sequence 5 is left as is.
        if(sequenceHold< CourseInfoActivity.courseContentList.size()){
            CourseContent preHold = CourseInfoActivity.courseContentList.get(position+1);

            CourseInfoActivity.courseContentList.get(position+1).setContentSequenceNumber(sequenceHold);
            CourseInfoActivity.courseContentList.get(position).setContentSequenceNumber(sequenceHold+1);
            CourseInfoActivity.shuffleContentList();
        }
        saveCourse();
    }

    /**
     * Builds a dialog whose only content is an assign button naming the current chat window, added
     * only when a window is open and permitted. The button loads the base post in "ASSIGN" mode,
     * which leads to assignToChatWindow.
     */
    void popUp_FormOptions(CourseContent mCurrentContent, int position){
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        Button buttonAssign = new Button(context);
        if(ChatWindowActivity.chatWindow!=null && ChatWindowActivity.hasChatPermission()) {
            buttonAssign.setText("ASSIGN - " + ChatWindowActivity.chatWindow.getWindowTitle());
            buttonAssign.setGravity(Gravity.CENTER);
            buttonAssign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadBaseNewsPost(mCurrentContent.getBaseNewsPostId(), "ASSIGN", position, mCurrentContent);
                }
            });
        }
        LinearLayout dialogLayout = new LinearLayout(context);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);

        if(ChatWindowActivity.chatWindow!=null&&ChatWindowActivity.hasChatPermission()) {
            dialogLayout.addView(buttonAssign);
        }

        builder.setView(dialogLayout);
        builder.setIcon(R.drawable.ic_help_black_24dp);
        builder.setTitle("...");
        // Both the positive and negative buttons have empty labels and only dismiss the dialog.
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                dialog.dismiss();

            }
        });

        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                dialog.dismiss();

            }
        });

        builder.create().show();
    }

    /**
     * Asks to confirm deletion of the item at CourseInfoActivity.currentContentSelected, which the
     * caller must set to a valid index into the course contents first.
     */
    void popUpDelete() {


        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);

        builder.setTitle("Permanently Delete? "+CourseInfoActivity.course.getCourseContents().get(CourseInfoActivity.currentContentSelected).getContentTitle());


        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Removal is left to CourseInfoActivity, which acts on the stored selection index.
                CourseInfoActivity.deleteCurrentContent();
                dialog.dismiss();

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        builder.create().show();
    }



    @Override
    public int getItemCount() {
        // Counts the list given to the constructor.
        return courseContentsList.size();
    }

    /**
     * Looks up each row widget once at creation. It also keeps the context and content list it was
     * built with, plus a per-row options toggle.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView courseTitle;
        public ImageView courseIcon;
        public ImageView editIcon;
        public ImageView editPushUp;
        public ImageView editPushDown;
        public ImageView editDelete;
        public ImageView makePost;
        public ImageView loadBasePost;
        public ImageView loadChat;
        public ImageView contentFocus;
        public ImageView contentFolder;
        public ImageView editSchedule;
        public View bottomLine;
        public LinearLayout linearLayout,linearLayoutOptions;
        public CardView cardView;
        Context context;
        Task task;
        /**
         * Starts false for each new holder and keeps its value when the holder is rebound to
         * another item.
         */
        boolean showOptions = false;

        List<CourseContent> courseContentsList = new ArrayList<>();


        public ViewHolder(View v, Context ctx, List<CourseContent> contentList) {
            super(v);
            context = ctx;
            courseContentsList = contentList;
            courseTitle = (TextView) v.findViewById(R.id.textCourseContentTitle);
            linearLayoutOptions = (LinearLayout) v.findViewById(R.id.layoutOptions);
            loadBasePost= (ImageView) v.findViewById(R.id.loadPost);
            contentFocus= (ImageView) v.findViewById(R.id.focusContent);
            loadChat= (ImageView) v.findViewById(R.id.loadChat);
            contentFolder= (ImageView) v.findViewById(R.id.contentFolder);
            makePost= (ImageView) v.findViewById(R.id.makePost);
            editSchedule = (ImageView) v.findViewById(R.id.imageSchedule);
            courseIcon = (ImageView) v.findViewById(R.id.imageContentType);
            editIcon = (ImageView) v.findViewById(R.id.imageContentTypeEdit);
            editPushUp  = (ImageView) v.findViewById(R.id.imageContentPushUp);
            editPushDown  = (ImageView) v.findViewById(R.id.imageContentPushDown);
            editDelete = (ImageView) v.findViewById(R.id.imageContentDelete);
            linearLayout = (LinearLayout) v.findViewById(R.id.layoutMain);
            cardView = (CardView) v.findViewById(R.id.cardMain);

        }

    }



    void loadEditCourseContent(DataNewsPost post){
        Intent i = new Intent(context, UIPostNEWSActivity.class);
        // Opens the post editor on the loaded post.
        i.putExtra("CALLINGFROM","COURSELIST");
        i.putExtra("NEWSPOST",post);
        context.startActivity(i);
    }
    void loadCourseContent(DataNewsPost post, int position){
        Intent i = new Intent(context, UISoloPostNEWSActivity.class);
        i.putExtra("CALLINGFROM","COURSELIST");
        // The row position is passed as a string, not an int extra.
        i.putExtra("NEWSPOSTPOSITION",""+position);
        i.putExtra("NEWSPOST",post);
        context.startActivity(i);
    }

    /**
     * Fetches the news post whose key equals newsPostId and sends it on by mode. "LOAD" opens the
     * read view with the row position, "EDIT" opens the editor, and "ASSIGN" schedules the content
     * in the current chat window.
     */
    void loadBaseNewsPost(String newsPostId,final String where,final int position,final CourseContent content){

        LogCreator.writeLog("leaderboard:","searching user posts:"+newsPostId);
        Query searchQuery = firebaseDatabaseReference.child("newspost")
                .orderByKey()
                .equalTo(newsPostId);
        searchQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                List<DataNewsPost> newsPostQueryResultList = new ArrayList<>();
                LogCreator.writeLog("leaderboard:","loading user posts:"+newsPostId);
                if (dataSnapshot.exists()) {

                    // only the first matching post is used
                    for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                        DataNewsPost thisPost = singleSnapshot.getValue(DataNewsPost.class);

                        LogCreator.writeLog("leaderboard:","loading thisPost posts:"+thisPost.getPostingUser());

                          // A mode other than the three listed opens nothing.
                          if(where.equals("LOAD")) {
                              loadCourseContent(thisPost,position);
                          }else if(where.equals("EDIT")){
                              loadEditCourseContent(thisPost);
                          }else if(where.equals("ASSIGN")){
                              assignToChatWindow(thisPost,content);
                          }
                        break;
                    }

                } else {
                    // A missing post, or a cancelled query, ends the action with no screen opened.
                    LogCreator.writeLog("leaderboard:","nothing found:"+newsPostId);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


}
