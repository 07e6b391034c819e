package com.telretro.telretro.UIActivity.UIResources;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassFile.FileAccessPermission;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassFile.FolderAdapter;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's folders, read from userProfile/<id>/folders; a tap opens the folder in
 * FolderActivity. Also builds the folders that new users and new chat windows start with.
 */
public class ResourceListActivity extends AppCompatActivity {
    static String TAG = "RSRCLog";

    ArrayList<Folder> folders = new ArrayList<>();
    FolderAdapter folderAdapter;
    private DatabaseReference firebaseDatabaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_list);
        setTitle("My Folders");
        firebaseDatabaseReference = FirebaseDatabase.getInstance().getReference();

        ListView folderList = findViewById(R.id.listFolders);
        folderAdapter = new FolderAdapter(this, R.layout.list_folders, folders);
        folderList.setAdapter(folderAdapter);
        loadFolders();
    }

    void loadFolders() {
        String userProfileId = MainActivity.userProfile.get(0).getId();
        firebaseDatabaseReference.child("userProfile").child(userProfileId).child("folders").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                folders.clear();
                for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                    Folder folder = childsnapshot.getValue(Folder.class);
                    if (folder != null) {
                        folders.add(folder);
                    }
                }
                LogCreator.writeLog(TAG, "folders found " + folders.size());
                if (folders.isEmpty()) {
                    Toast.makeText(ResourceListActivity.this, "No Folders Found", Toast.LENGTH_SHORT).show();
                }
                folderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }

    /**
     * Adds a new user's own folder, "My Files", to the list and returns the list. The folder takes
     * the user's profile key as its id and uploader; entityId, when given, is its entity.
     */
    public static List<Folder> addStartFolder(List<Folder> folders, String userProfileKey, String entityId) {
        folders.add(new Folder(userProfileKey, "PERSONAL", "My Files", "My files", "", "", 0,
                "SELF", "100", "HIDDEN", userProfileKey, entityId, null, null, null,
                "0 KB", 0, new ArrayList<FileAccessPermission>(), new ArrayList<PskFile>(), null));
        return folders;
    }

    /**
     * The folder of a chat window: its id is the window's id and its title the window's title,
     * which the window's uploads record as their folder.
     */
    public static Folder createChatWindowFolder(String title, String chatWindowId) {
        String uploaderId = null;
        if (MainActivity.userProfile != null && !MainActivity.userProfile.isEmpty()) {
            uploaderId = MainActivity.userProfile.get(0).getId();
        }
        return new Folder(chatWindowId, "CHATWINDOW", title, "Files shared in " + title, "", "", 0,
                "SELF", "100", "HIDDEN", uploaderId, null, null, null, null,
                "0 KB", 0, new ArrayList<FileAccessPermission>(), new ArrayList<PskFile>(), null);
    }
}
