/*
 * Lists form submissions, each card showing the submitted Form's type, title and version, plus
 * either the submitter's name and time or, with no submitter role, the form creator's name and
 * creation time. Taps follow the same rule as the form list: the picture always opens an OPEN/EDIT
 * dialog, and the card opens the dialog for the form's creator and FormHomeActivity for anyone
 * else. Every action passes on the Form held by the submission, not the FormSubmit itself. The
 * current user is the first entry of MainActivity.userProfile.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.FormSubmit;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's submission list by reference and binds one card per FormSubmit.
 */
public class FormSubmitListAdapter extends RecyclerView.Adapter<FormSubmitListAdapter.ViewHolder> {
    public static String callingFrom = "";

    private List<FormSubmit> formList;
    private Context context;
    private DatabaseReference firebaseDatabaseReference;
    private FirebaseDatabase firebaseDatabase;
    private EntityProfile entityProfile;

    public FormSubmitListAdapter(List<FormSubmit> formList, Context context) {
        this.formList = formList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_formsubmits, parent, false);
        return new ViewHolder(view, context, formList);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final FormSubmit submit = formList.get(position);
        // Everything below reads this Form, so a submission with no form throws at the next line.
        final Form form = submit.getFormSubmitted();
        LogCreator.writeLog("newcourses", " loaded " + form.getTitle());
        // Adds the version to the heading: type QUIZ, title Week 1 and version 3 show as "QUIZ :
        // Week 1 : Ver 3".
        holder.courseTitle.setText(form.getType() + " : " + form.getTitle() +" : " +"Ver "+ form.getVersionNumber());
        holder.courseDescription.setText((form.getDescription()));
        holder.courseEntity.setText(form.getFlavorId());
        // With a submitter role the line shows who submitted and when; without one it falls back
        // to the form's creator and creation time, as the form list does.
        if (submit.getSubmitedByUserRole() != null) {
            String createdBy = "Submitted by - " + submit.getSubmitedByUserRole().getUserName();
            String createdOn = " on " + submit.getSubmittedOn();
            holder.textEnroll.setText(createdBy + createdOn);
        } else {
            String createdBy = "Created by - " + form.getCreatorUserName();
            String createdOn = " on " + form.getCreatedOn();
            holder.textEnroll.setText(createdBy + createdOn);
        }

        // Submitter's picture, or the default user icon when there is none
        boolean hasPic = false;
        // Only the submitter's picture is tried; a missing role, a null URL or "" all lead to the
        // default icon, even when the line above fell back to the creator.
        if (submit.getSubmitedByUserRole() != null) {
            if (submit.getSubmitedByUserRole().getUserPic() != null) {
                if (!submit.getSubmitedByUserRole().getUserPic().isEmpty()) {
                    GlideApp.with(context).load(submit.getSubmitedByUserRole().getUserPic()).apply(RequestOptions.circleCropTransform()).into(holder.courseImage);
                    hasPic = true;
                }
            }

        }

        // Set on every bind so a recycled row can't keep another submission's picture.
        if (hasPic == false) {
            GlideApp.with(context).load(R.drawable.user).apply(RequestOptions.circleCropTransform()).into(holder.courseImage);
        }

        // The picture opens the options dialog whoever taps it.
        holder.courseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp_FormOptions(form);
            }
        });
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides by the form's creator, not the submitter: that creator gets the dialog
                // and anyone else opens the form; needs at least one profile in
                // MainActivity.userProfile.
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

    /**
     * Caches child views once per row; list_formsubmits must contain the ids that binding uses, or
     * the lookups return null and binding throws.
     */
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
        List<FormSubmit> formList = new ArrayList<>();
        Context context;

        public ViewHolder(@NonNull View itemView, Context ctx, List<FormSubmit> submits) {
            super(itemView);
            context = ctx;
            formList = submits;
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
     * Opens the submitted Form with the same extras as the form list, so FormHomeActivity receives
     * no submission data from here.
     */
    void loadForm(Form form) {
        Intent intent = new Intent(context, FormHomeActivity.class);
        intent.putExtra("CALLINGFROM", "FORMLIST");
        intent.putExtra("FORM", form);
        context.startActivity(intent);
    }

    /**
     * Sends the submitted Form to FormCRUDActivity for editing, again without the surrounding
     * submission.
     */
    void editForm(Form form) {
        Intent intent = new Intent(context, FormCRUDActivity.class);
        intent.putExtra("CALLINGFROM", "FORMLIST");
        intent.putExtra("FORM", form);
        context.startActivity(intent);
    }

    /**
     * Same dialog as the form list but with only OPEN and EDIT; submissions get no ASSIGN option.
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
