/*
 * Shows a list of forms in a RecyclerView, one card per Form with its heading, description,
 * creator line and creator picture. Tapping a card opens the form in FormHomeActivity, unless the
 * signed-in user created it, in which case an options dialog appears; tapping the picture always
 * shows that dialog. The dialog can open the form, edit it in FormCRUDActivity, or assign it to
 * the chat window open in ChatWindowActivity. Assigning writes a schedule entry and a system chat
 * message to Firebase Realtime Database, and two shared flags make MainActivity start only after
 * both writes succeed. The current user is read from the first entry of MainActivity.userProfile.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatMessage;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassSchedule.ScheduleEntry;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Holds the caller's list by reference, not a copy, so the caller's later changes show only after
 * it notifies the adapter.
 */
public class FormListAdapter extends RecyclerView.Adapter<FormListAdapter.ViewHolder> {
    public static String callingFrom = "";

    private List<Form> formList;
    private Context context;
    private DatabaseReference firebaseDatabaseReference;
    private FirebaseDatabase firebaseDatabase;
    private EntityProfile entityProfile;

    public FormListAdapter(List<Form> formList, Context context) {
        this.formList = formList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView, which adds and recycles rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_forms, parent, false);
        return new ViewHolder(view, context, formList);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Form form = formList.get(position);
        LogCreator.writeLog("newcourses", " loaded " + form.getTitle());
        // The heading joins type and title with " : ", so type QUIZ and title Week 1 show as "QUIZ
        // : Week 1"; a null part prints as "null".
        holder.courseTitle.setText(form.getType() + " : " + form.getTitle());
        holder.courseDescription.setText((form.getDescription()));
        holder.courseEntity.setText(form.getFlavorId());
        String createdBy = "Created by - " + form.getCreatorUserName();
        String createdOn = " on " + form.getCreatedOn();
        // The two parts make one line such as "Created by - <name> on <created>", with createdOn
        // in whatever form its string conversion gives.
        holder.textEnroll.setText(createdBy + createdOn);

        // Creator's picture, or the default user icon when there is none
        boolean hasPic = false;
        // Null is checked before isEmpty so a missing URL can't throw; both null and "" leave
        // hasPic false.
        if (form.getCreatorUserProfilePic() != null) {
            if (!form.getCreatorUserProfilePic().isEmpty()) {
                GlideApp.with(context).load(form.getCreatorUserProfilePic()).apply(RequestOptions.circleCropTransform()).into(holder.courseImage);
                hasPic = true;
            }
        }
        // An image is set on every bind because holders are recycled: without this, a row with no
        // picture would keep the previous row's creator picture.
        if (hasPic == false) {
            GlideApp.with(context).load(R.drawable.user).apply(RequestOptions.circleCropTransform()).into(holder.courseImage);
        }

        // The picture opens the options dialog for creators and everyone else alike.
        holder.courseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp_FormOptions(form);

            }
        });
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The form's creator gets the options dialog and anyone else goes straight to the
                // form; this needs at least one profile in MainActivity.userProfile and a non-null
                // creator auth id, or the call throws.
                if (form.getCreatorUserAuthId().equals(MainActivity.userProfile.get(0).getAuthId())) {
                    popUp_FormOptions(form);
                } else {
                    loadForm(form);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return formList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView courseTitle;
        public TextView courseDescription;
        public TextView courseEntity;
        public TextView textEnroll;
        public ImageView courseImage;
        public ImageView chatIconPic;
        public LinearLayout linearLayout;
        public CardView cardView;
        public View bottomLine;
        List<Form> formList = new ArrayList<>();
        Context context;

        public ViewHolder(@NonNull View itemView, Context ctx, List<Form> forms) {
            super(itemView);
            context = ctx;
            formList = forms;
            courseTitle = (TextView) itemView.findViewById(R.id.textCourseTitle);
            courseDescription = (TextView) itemView.findViewById(R.id.textCourseDesc);
            courseEntity = (TextView) itemView.findViewById(R.id.textCourseEntity);
            textEnroll = (TextView) itemView.findViewById(R.id.textEnroll);
            courseImage = (ImageView) itemView.findViewById(R.id.imageCourse);
            chatIconPic = (ImageView) itemView.findViewById(R.id.imageChatFragmentRoles);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.loadCourse);
            cardView = (CardView) itemView.findViewById(R.id.cardMain);
            bottomLine = (View) itemView.findViewById(R.id.horizontalLine1);
        }
    }

    /**
     * Form can go in as an extra only because it is Serializable or Parcelable; starting an
     * activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is not set, so
     * context should be an Activity.
     */
    void loadForm(Form form) {
        Intent intent = new Intent(context, FormHomeActivity.class);
        intent.putExtra("CALLINGFROM", "FORMLIST");
        intent.putExtra("FORM", form);
        context.startActivity(intent);
    }

    // Adds a schedule entry and a system chat message for the form; returns home once both writes succeed
    void assignToChatWindow(Form form) {
        // Needs ChatWindowActivity.chatWindow to be set, or this throws a NullPointerException.
        // The dialog only offers this action when chatWindow is non-null.
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero; the month is stored from one, so March is "3".
        int mMonth = calendar.get(Calendar.MONTH) + 1;
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A 24-hour clock, as no AM/PM is stored: 3 PM is "15".
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinute = calendar.get(Calendar.MINUTE);
        calendar.get(Calendar.SECOND);
        // The parts are stored as unpadded strings, so 9:05 is saved with hour "9" and minute "5",
        // not "09" and "05".
        DateTime dt = new DateTime();
        dt.setDay("" + mDay);
        dt.setMonth("" + mMonth);
        dt.setYear("" + mYear);
        dt.setHour("" + mHour);
        dt.setMinute("" + mMinute);
        // This stores the TimeZone object's full toString, not just the ID that getID would give.
        dt.setZone("" + calendar.getTimeZone());

        ScheduleEntry scheduleEntry = new ScheduleEntry();
        scheduleEntry.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        scheduleEntry.setScheduleType("FORM");
        scheduleEntry.setScheduleRoleChatWindowId(ChatWindowActivity.chatWindow.getId());
        scheduleEntry.setScheduleEntityId(ChatWindowActivity.chatWindow.getEntityProfileId());
        scheduleEntry.setScheduleTitle(form.getTitle());
        scheduleEntry.setScheduleDesc(form.getDescription());
        scheduleEntry.setScheduleFormId(form.getId());
        // The same DateTime object serves as both start and creation time, so the entry is
        // scheduled for the moment it is made.
        scheduleEntry.setStartTime(dt);
        scheduleEntry.setCreatedOn(dt);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        // push().getKey() makes a unique, time-ordered key on the device without a server round
        // trip, so the entry can carry its own id before it is written.
        String keyEntry = firebaseDatabaseReference.child("ChatWindowsSchedule")
                .child(ChatWindowActivity.chatWindow.getId())
                .child("ScheduleEntries")
                .push().getKey();
        scheduleEntry.setId(keyEntry);

        String formattedDate = "";
        Date myDate = Calendar.getInstance().getTime();
        // HH is a 24-hour hour and MMM a short month name in the device's default locale, since no
        // Locale is passed, giving text like "14:30 @ <day>-<month>-<year>".
        SimpleDateFormat postdateformatter = new SimpleDateFormat("HH:mm @ dd-MMM-yyyy");
        formattedDate = postdateformatter.format(myDate);
        // Only the entity id is guarded, becoming "" when EntityHomeActivity.entityProfile is
        // null; the chat window and the first user profile are read directly and must be set.
        final ChatMessage mMessage = new ChatMessage("",
                ChatWindowActivity.chatWindow.getId(),
                EntityHomeActivity.entityProfile != null ? EntityHomeActivity.entityProfile.getEntityId() : "",
                ChatWindowActivity.chatWindow.getEntityRoleTitle(),
                MainActivity.userProfile.get(0).getAuthId(),
                MainActivity.userProfile.get(0).getName(),
                MainActivity.userProfile.get(0).getProfilePic(),
                form.getDescription(),
                "",
                "",
                "",
                "",
                "",
                "",
                formattedDate,
                "SYSTEM",
                null,
                null,
                "",
                "",
                "",
                "",
                "",
                "",
                "", false, false, 0);
        // The form's title and id are attached through setters rather than constructor arguments,
        // tying the system message to the form being assigned.
        mMessage.setTagFormTitle(form.getTitle());
        mMessage.setTagFormId(form.getId());

        // A second push key, under ChatWindowsMessages/<window id>/ChatMessages, gives the message
        // its own id the same way as the schedule entry.
        String keyChatMsg = firebaseDatabaseReference.child("ChatWindowsMessages").
                child(ChatWindowActivity.chatWindow.getId()).
                child("ChatMessages")
                .push()
                .getKey();
        mMessage.setId(keyChatMsg);
        // Both flags are cleared before any write starts, so flags left true by an earlier
        // assignment through this adapter can't let callHome fire after only one of the new
        // writes.
        successE = false;
        successC = false;
        // On success it marks the message saved and asks callHome to check; on error the flag
        // stays false, so MainActivity is not started for this assignment.
        final DatabaseReference.CompletionListener messageSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@androidx.annotation.Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError == null) {
                    LogCreator.writeLog("adflst", "nachat: finished making new:");
                    successC = true;
                    callHome();
                }
            }
        };
        // Same pattern for the schedule entry; whichever listener completes second finds both
        // flags true and starts MainActivity.
        final DatabaseReference.CompletionListener scheduleEntrySavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(@androidx.annotation.Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                if (databaseError == null) {
                    LogCreator.writeLog("adflst", "nachat: finished making new:");
                    successE = true;
                    callHome();
                }
            }
        };
        // The writes start in this order, but their completions can arrive in either order; the
        // flag pair makes the outcome independent of it.
        firebaseDatabaseReference.child("ChatWindowsMessages")
                .child(ChatWindowActivity.chatWindow.getId())
                .child("ChatMessages")
                .child(keyChatMsg)
                .setValue(mMessage, messageSavedListener);
        firebaseDatabaseReference.child("ChatWindowsSchedule").child(ChatWindowActivity.chatWindow.getId()).child("ScheduleEntries")
                .child(keyEntry).setValue(scheduleEntry, scheduleEntrySavedListener);

    }

    /**
     * These live in fields because the anonymous listeners can capture only effectively final
     * locals, and they must change these values.
     */
    boolean successC = false;
    boolean successE = false;

    /**
     * If the message finishes first, successC is true and successE false, so nothing happens; the
     * schedule callback then sets successE and this call launches. Firebase delivers these
     * callbacks on the main thread, so the two checks don't run at once.
     */
    void callHome() {
        if (successE && successC) {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    void editForm(Form form) {
        Intent intent = new Intent(context, FormCRUDActivity.class);
        intent.putExtra("CALLINGFROM", "FORMLIST");
        intent.putExtra("FORM", form);
        context.startActivity(intent);
    }

    /**
     * Builds an AlertDialog whose content is a vertical LinearLayout of plain buttons: OPEN and
     * EDIT always, and ASSIGN only when ChatWindowActivity.chatWindow is non-null and
     * hasChatPermission() returns true.
     */
    void popUp_FormOptions(final Form form) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Button openFormButton = new Button(context);
        openFormButton.setText("OPEN");
        openFormButton.setGravity(Gravity.CENTER);
        openFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadForm(form);
            }
        });

        final Button editFormButton = new Button(context);
        editFormButton.setText("EDIT");
        editFormButton.setGravity(Gravity.CENTER);

        final Button assignFormButton = new Button(context);
        if (ChatWindowActivity.chatWindow != null) {
            if (ChatWindowActivity.hasChatPermission()) {
                assignFormButton.setText("ASSIGN - " + ChatWindowActivity.chatWindow.getWindowTitle());
                assignFormButton.setGravity(Gravity.CENTER);
                assignFormButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        assignToChatWindow(form);
                    }
                });
            }
        }

        editFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editForm(form);
            }
        });

        LinearLayout lLayout = new LinearLayout(context);
        lLayout.setOrientation(LinearLayout.VERTICAL);
        lLayout.addView(openFormButton);
        lLayout.addView(editFormButton);
        // This check must match the one above, so the ASSIGN button is shown only when its text
        // and click listener have been set.
        if (ChatWindowActivity.chatWindow != null) {
            if (ChatWindowActivity.hasChatPermission()) {
                lLayout.addView(assignFormButton);
            }
        }
        builder.setView(lLayout);
        builder.setIcon(R.drawable.ic_help_black_24dp);
        builder.setTitle("...");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
