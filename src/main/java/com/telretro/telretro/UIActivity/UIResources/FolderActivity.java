/*
 * Lists a folder's files, or a task's submissions, as a switchable list and three-column gallery.
 * Both adapters share one pskFiles list, so each load fills it in place and then notifies both
 * adapters. Alongside it, the static pskFileTaskAssignedList is kept in step, index for index. The
 * CALLINGFROM extra picks the source: a Folder extra read at once, or a one-time Firebase query
 * for the task's submissions.
 */
package com.telretro.telretro.UIActivity.UIResources;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassFile.FileAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFile.FileGalleryAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassCore.ClassTasks.TaskAssigned;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows files as a list or a gallery: the files of one folder (extra Folder, from FolderAdapter or
 * a chat window), or with CALLINGFROM "TASKLIST" the submissions of the task in FOCUSTASK, read
 * from planetTaskAssigned by taskId.
 */
public class FolderActivity extends AppCompatActivity {
    /**
     * Tag passed to LogCreator for this screen's log lines.
     */
    static String TAG = "FLDRLog";

    /**
     * One entry per shown file, in the same order: the task submissions, or for a folder an entry
     * that carries each file's post id. UISoloPostNEWSActivity steps through their posts.
     */
    public static List<TaskAssigned> pskFileTaskAssignedList;

    /**
     * Both adapters hold this same list, so it is refilled in place and never replaced; otherwise
     * they would keep showing the old list.
     */
    ArrayList<PskFile> pskFiles = new ArrayList<>();
    FileAdapter fileAdapter;
    RecyclerView.Adapter galleryAdapter;
    ListView fileList;
    RecyclerView fileGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder);
        // Reset on each creation so entries left by an earlier instance do not stay alongside this
        // screen's files.
        pskFileTaskAssignedList = new ArrayList<>();

        fileList = findViewById(R.id.listFiles);
        fileAdapter = new FileAdapter(this, R.layout.list_folders, pskFiles);
        fileList.setAdapter(fileAdapter);
        fileGallery = findViewById(R.id.galleryFiles);
        fileGallery.setLayoutManager(new GridLayoutManager(this, 3));
        galleryAdapter = new FileGalleryAdapter(pskFiles, this);
        fileGallery.setAdapter(galleryAdapter);

        final Button viewButton = findViewById(R.id.buttonFilesView);
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the list is showing, the tap hides it and shows the gallery, and the
                // reverse. The button text then names the view the next tap brings back.
                boolean showGallery = fileList.getVisibility() == View.VISIBLE;
                fileList.setVisibility(showGallery ? View.GONE : View.VISIBLE);
                fileGallery.setVisibility(showGallery ? View.VISIBLE : View.GONE);
                viewButton.setText(showGallery ? "List" : "Gallery");
            }
        });

        String callingFrom = getIntent().getStringExtra("CALLINGFROM");
        // Calling equals on the constant is false for a missing extra, so any other or absent
        // CALLINGFROM takes the folder branch.
        if ("TASKLIST".equals(callingFrom)) {
            // This branch needs a Task in FOCUSTASK; its title and id drive the screen title and
            // the query.
            Task task = (Task) getIntent().getSerializableExtra("FOCUSTASK");
            setTitle("Submissions> " + task.getTaskTitle());
            loadTaskSubmissions(task);
        } else {
            Folder folder = (Folder) getIntent().getSerializableExtra("Folder");
            setTitle("Folder> " + folder.getFolderTitle());
            showFolder(folder);
        }
    }

    /**
     * Adds each of the folder's files together with a matching entry, so position n in both lists
     * refers to the same file. A null file list leaves both lists empty.
     */
    void showFolder(Folder folder) {
        if (folder.getPskFiles() != null) {
            for (PskFile file : folder.getPskFiles()) {
                pskFiles.add(file);
                TaskAssigned entry = new TaskAssigned();
                entry.setId(file.getId());
                entry.setBaseDataNewsPostId(file.getBaseNewsPostId());
                entry.setFileURL(file.getFileURL());
                entry.setFileType(file.getFileType());
                pskFileTaskAssignedList.add(entry);
            }
        }
        // The adapters are still notified after the toast, so an empty folder shows an empty view.
        if (pskFiles.isEmpty()) {
            Toast.makeText(this, "No Files Found", Toast.LENGTH_SHORT).show();
        }
        fileAdapter.notifyDataSetChanged();
        galleryAdapter.notifyDataSetChanged();
    }

    /**
     * Each submission becomes a file whose task-assigned id is the submission's key, so the
     * adapters write a thumbnail found through its post back to planetTaskAssigned/<key>.
     */
    void loadTaskSubmissions(final Task task) {
        // Matches children whose taskId equals the task's id, and reads them once. Later changes
        // in the database do not refresh the screen.
        FirebaseDatabase.getInstance().getReference().child("planetTaskAssigned").orderByChild("taskId").equalTo(task.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Both lists are cleared before refilling so they stay the same length and in the
                // same order.
                pskFiles.clear();
                pskFileTaskAssignedList.clear();
                for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                    TaskAssigned taskAssigned = childsnapshot.getValue(TaskAssigned.class);
                    pskFileTaskAssignedList.add(taskAssigned);
                    // The size is taken after the add, which numbers submissions from 1. For
                    // example, the third becomes "Title - 3".
                    String title = task.getTaskTitle() + " - " + pskFileTaskAssignedList.size();
                    // A null status becomes empty, and the end date is appended after a space. The
                    // trim below drops that leading space when only the date is present.
                    String status = taskAssigned.getTaskStatus() == null ? "" : taskAssigned.getTaskStatus();
                    if (taskAssigned.getEndDateOfTask() != null) {
                        status = status + " " + taskAssigned.getEndDateOfTask();
                    }
                    // The submission's key fills both id arguments, and the task id and base post
                    // id are passed along with it.
                    pskFiles.add(new PskFile(taskAssigned.getId(), taskAssigned.getFileURL(), taskAssigned.getFileType(),
                            title, status.trim(), "", title, 0, "SELF", "100", "HIDDEN",
                            taskAssigned.getAssignedToUserProfileId(), null, null, null, task.getId(),
                            taskAssigned.getId(), "", 0, taskAssigned.getBaseDataNewsPostId(), null));
                }
                LogCreator.writeLog(TAG, "submissions found " + pskFiles.size());
                if (pskFiles.isEmpty()) {
                    Toast.makeText(FolderActivity.this, "No Submissions Found", Toast.LENGTH_SHORT).show();
                }
                fileAdapter.notifyDataSetChanged();
                galleryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the error is only logged, and the lists and views keep whatever they
                // held.
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }
}
