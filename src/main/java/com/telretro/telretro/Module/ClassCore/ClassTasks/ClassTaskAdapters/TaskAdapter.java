/*
 * Binds a list of Task objects to RecyclerView rows built from the list_tasks layout and sends
 * taps on a row to one of two screens. onCreateViewHolder inflates a row, and ViewHolder looks up
 * its child views once. onBindViewHolder then fills those views for the task at a position. A task
 * whose id is "hidden" gets a title-only row; any other task gets a full row with description,
 * date range and image. Taps on the image or folder icon open FolderActivity, and taps on the row
 * body or post icon open UIPostNEWSActivity, both with the task in the Intent. A separate
 * confirmation dialog writes two fields for a task to Firebase Realtime Database.
 */
package com.telretro.telretro.Module.ClassCore.ClassTasks.ClassTaskAdapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and binding read the caller's list directly;
     * edits made elsewhere reach the screen only after the owner calls one of the adapter's notify
     * methods.
     */
    private List<Task> taskList;
    /**
     * Used to start activities, to build the dialog and to scope Glide loads; it is also handed to
     * each ViewHolder.
     */
    private Context context;
    /**
     * Both Firebase fields stay null until the first Yes in popUp_ConvertToFlavorTask, which
     * creates them once and reuses them on later confirmations.
     */
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;

    public TaskAdapter(List<Task> taskList, Context context) {
        this.taskList = taskList;
        this.context = context;
    }

    @Override
    public TaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself; parent is
        // still passed so the layout's own size parameters are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_tasks, parent, false);
        return new ViewHolder(v, context, taskList);
    }

    @Override
    public void onBindViewHolder(final TaskAdapter.ViewHolder holder, final int position) {
        final Task task = taskList.get(position);
        // Only an id exactly equal to "hidden" gets the title-only row; getId must not return null
        // here or equals throws a NullPointerException.
        if (task.getId().equals("hidden")) {
            //hidden layout
            holder.TaskTitle.setText(task.getTaskTitle());
            // INVISIBLE, not GONE, so these views keep their space in the layout.
            holder.TaskDescription.setVisibility(View.INVISIBLE);
            holder.TaskEntity.setVisibility(View.INVISIBLE);
            holder.TaskImage.setVisibility(View.INVISIBLE);
            holder.iconFolder.setVisibility(View.INVISIBLE);
            holder.iconPost.setVisibility(View.INVISIBLE);
            // Holders are recycled, so listeners left by a task this holder showed earlier are
            // cleared; otherwise tapping a hidden row would open that earlier task.
            holder.iconFolder.setOnClickListener(null);
            holder.TaskImage.setOnClickListener(null);
            holder.iconPost.setOnClickListener(null);
            holder.linearLayout.setOnClickListener(null);
        } else {
            //real layout
            holder.TaskDescription.setVisibility(View.VISIBLE);
            holder.TaskEntity.setVisibility(View.VISIBLE);
            holder.TaskImage.setVisibility(View.VISIBLE);
            holder.iconFolder.setVisibility(View.INVISIBLE);
            holder.iconPost.setVisibility(View.INVISIBLE);

            holder.TaskTitle.setText(task.getTaskTitle());
            holder.TaskDescription.setText(task.getTaskDescription());

            // Builds day-month-year text. With start day 1, month 2, year 3 and no end, the result
            // is 1-2-3. With an end of 4, 5, 6 as well, it is 1-2-3 to 4-5-6. With only that end,
            // the dash stays and gives - to 4-5-6. With neither date, it is just -.
            String taskEntityDateText = "-";
            if (task.getStartDateOfTask() != null) {
                taskEntityDateText = task.getStartDateOfTask().getDay()+"-"+task.getStartDateOfTask().getMonth()+"-"+task.getStartDateOfTask().getYear();
            }
            if (task.getEndDateOfTask() != null) {
                taskEntityDateText = taskEntityDateText + " to "+task.getEndDateOfTask().getDay()+"-"+task.getEndDateOfTask().getMonth()+"-"+task.getEndDateOfTask().getYear();
            }
            holder.TaskEntity.setText(taskEntityDateText);

            LogCreator.writeLog("TSKS : ", "task.getTaskImage() id: "+task.getId());
            LogCreator.writeLog("TSKS : ", "task.getTaskImage() title: "+task.getTaskTitle());
            LogCreator.writeLog("TSKS : ", "task.getTaskImage() desc: "+task.getTaskDescription());
            LogCreator.writeLog("TSKS : ", "task.getTaskImage() img: "+task.getTaskImage());

            // Only this branch touches the action button, and it hides it on every full row.
            holder.actionButton.setVisibility(View.GONE);

            // A null or empty image string falls back to the logo drawable, and a non-empty one is
            // loaded with a circle crop; loading into the same ImageView replaces any Glide
            // request still pending from this holder's earlier binding.
            if (task.getTaskImage() != null) {
                LogCreator.writeLog("TSKS : ", "na task.getTaskImage() img n: "+task.getTaskImage());
                if (!task.getTaskImage().isEmpty()) {
                    GlideApp.with(this.context).load(task.getTaskImage()).apply(RequestOptions.circleCropTransform()).into(holder.TaskImage);
                } else {
                    GlideApp.with(this.context).load(R.drawable.logo).into(holder.TaskImage);
                }
            } else {
                GlideApp.with(this.context).load(R.drawable.logo).into(holder.TaskImage);
            }

            // Each listener captures this binding's final task, so a tap acts on the object bound
            // here even if the list changes without a rebind.
            holder.iconFolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFolder(task);
                }
            });
            holder.TaskImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadFolder(task);
                }
            });
            holder.iconPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadTask(task);
                }
            });
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadTask(task);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Hidden entries count too, since they are bound as title-only rows.
        return taskList.size();
    }

    /**
     * Caches a row's child views so that binding does not repeat the findViewById lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView TaskTitle;
        public TextView TaskDescription;
        public TextView TaskEntity;
        public ImageView iconFolder;
        public ImageView iconPost;
        public AppCompatButton actionButton;
        public ImageView TaskImage;
        public LinearLayout linearLayout;
        public CardView cardView;
        public ImageView iconFocus;
        public View bottomLine;
        Context context;
        List<Task> taskList = new ArrayList<>();

        public ViewHolder(View itemView, Context ctx, List<Task> tasks) {
            super(itemView);
            context = ctx;
            taskList = tasks;
            // Each lookup returns null if the layout lacks that id, and each cast throws a
            // ClassCastException if the view under that id is of another type.
            TaskTitle = (TextView) itemView.findViewById(R.id.textTaskTitle);
            TaskDescription = (TextView) itemView.findViewById(R.id.textTaskDesc);
            TaskEntity = (TextView) itemView.findViewById(R.id.textTaskEntity);
            actionButton = (AppCompatButton) itemView.findViewById(R.id.buttonAction);
            iconFolder = (ImageView) itemView.findViewById(R.id.imageTaskFolder);
            iconPost = (ImageView) itemView.findViewById(R.id.imageTaskPost);
            TaskImage = (ImageView) itemView.findViewById(R.id.imageTask);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.loadTask);
            cardView = (CardView) itemView.findViewById(R.id.cardMain);
            bottomLine = (View) itemView.findViewById(R.id.horizontalLine1);
        }
    }

    /**
     * Starts UIPostNEWSActivity with the task under the FOCUSTASK extra and TASKLIST under
     * CALLINGFROM. Passing a Task to Intent.putExtra compiles only because Task is Serializable or
     * Parcelable.
     */
    void loadTask(Task task) {
        if (task.getId().equals("-M6oocUcALkrIF5iEcIF") || task.getTaskTitle().contains("COVID")) {
            Intent intent = new Intent(context, UIPostNEWSActivity.class);
            intent.putExtra("CALLINGFROM", "TASKLIST");
            intent.putExtra("FOCUSTASK", task);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, UIPostNEWSActivity.class);
            intent.putExtra("CALLINGFROM", "TASKLIST");
            intent.putExtra("FOCUSTASK", task);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same two extras as loadTask, so the receiving screen gets the task and can tell the
     * request came from the task list.
     */
    void loadFolder(Task task) {
        Intent intent = new Intent(context, FolderActivity.class);
        intent.putExtra("CALLINGFROM", "TASKLIST");
        intent.putExtra("FOCUSTASK", task);
        context.startActivity(intent);
    }

    /**
     * Asks for confirmation. On Yes it writes taskFlavor and taskAccessType under
     * planetTasks/<task id>, and on No it only closes the dialog. The two setValue calls are
     * separate asynchronous writes, each completing on its own.
     */
    void popUp_ConvertToFlavorTask(final Task task) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Add Flavor - " + "telretro")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Created on first confirmation, so the adapter touches Firebase only
                        // after a user taps Yes.
                        if (firebaseDatabaseReference == null) {
                            firebaseDatabase = FirebaseDatabase.getInstance();
                            firebaseDatabaseReference = firebaseDatabase.getReference();
                        }
                        firebaseDatabaseReference.child("planetTasks").child(task.getId()).child("taskFlavor").setValue("telretro");
                        firebaseDatabaseReference.child("planetTasks").child(task.getId()).child("taskAccessType").setValue(Commons.TASK_TYPE_FLAVOR);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        // The title is set on the built dialog rather than the builder, and show must follow
        // create.
        alert11.setTitle("Update?");
        alert11.show();
    }





}
