/*
 * Robolectric tests for the folder screens reached from the profile tab. ResourceListActivity
 * lists the user's folders, FolderActivity lists a folder's files and can switch to a gallery, and
 * tapping a file opens UISoloPostNEWSActivity. Files are seeded by editing the profile, writing it
 * back under userProfile and restarting the app. The checks then follow the news post each opened
 * file produces under newspost, and the post key that ends up stored on the file as
 * baseNewsPostId. row is also used by FolderActivityTest.
 */
package com.telretro.telretro.UIActivity.UIResources;

import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.db;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.list;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.me;
import static com.telretro.telretro.UIActivity.UICore.UIForm.FormListActivityTest.openProfileTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.standin.StandIns;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassFile.PskFile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** My folders from the profile tab, and a folder's files as a list and as a gallery, each opening as a post. */
@RunWith(RobolectricTestRunner.class)
public class ResourceListActivityTest {

    @Before
    public void freshStart() {
        StandIns.reset();
    }

    /**
     * Builds a PHOTO file in the My Files folder, using the title as both its id and
     * fileDescription3; url may be null, as it is for the sketch file below.
     */
    static PskFile file(String title, String url) {
        PskFile file = new PskFile();
        file.setId(title);
        file.setFileDescription3(title);
        file.setFileDescription("PHOTO");
        file.setFileType("PHOTO");
        file.setFileURL(url);
        file.setFileFolderId("My Files");
        return file;
    }

    /**
     * A ListView has no child views until it is laid out; populateItems adds the adapter's rows as
     * children so getChildAt can return the row at that position.
     */
    static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** A new user whose "My Files" folder holds two pictures, Notes and Map. */
    static AppHost startWithTwoFiles(String email, String name) {
        // A first start and close creates the user's profile so me() can read it before the files
        // are added.
        AppHost.start(email, name).close();
        UserAuthProfile profile = me();
        // The profile's first folder is taken to be My Files, the only folder the list below
        // shows.
        Folder myFiles = profile.getFolders().get(0);
        myFiles.setPskFiles(new ArrayList<>());
        myFiles.getPskFiles().add(file("Notes", "file:///notes.jpg"));
        myFiles.getPskFiles().add(file("Map", "file:///map.jpg"));
        // The edited profile is written back under its id, and the second start makes the screens
        // load the two files.
        db().child("userProfile").child(profile.getId()).setValue(profile);
        return AppHost.start(email, name);
    }

    @Test
    public void myFoldersOpenAFolderWithItsFilesAndGallery() {
        AppHost host = startWithTwoFiles("jon@example.com", "Jon");

        openProfileTab(host);
        host.top().findViewById(R.id.imageFolder).performClick();
        host.settle();
        ResourceListActivity folders = host.top(ResourceListActivity.class);
        ListView folderList = folders.findViewById(R.id.listFolders);
        // One folder row is expected: it is titled My Files and shows the count of its two files.
        assertEquals(1, folderList.getAdapter().getCount());
        View folderRow = row(folderList, 0);
        assertEquals("My Files", ((TextView) folderRow.findViewById(R.id.folderTitle)).getText().toString());
        assertEquals("Files - 2", ((TextView) folderRow.findViewById(R.id.folderFileNum)).getText().toString());

        folderRow.findViewById(R.id.mainLayout).performClick();
        host.settle();
        FolderActivity folder = host.top(FolderActivity.class);
        ListView files = folder.findViewById(R.id.listFiles);
        assertEquals(2, files.getAdapter().getCount());
        assertEquals("Map", ((TextView) row(files, 1).findViewById(R.id.folderTitle)).getText().toString());

        // The view button toggles between the list and the gallery: this tap shows the gallery and
        // hides the list, and the next tap switches back so list rows can be clicked.
        folder.findViewById(R.id.buttonFilesView).performClick();
        RecyclerView gallery = folder.findViewById(R.id.galleryFiles);
        assertEquals(View.VISIBLE, gallery.getVisibility());
        assertEquals(View.GONE, files.getVisibility());
        assertEquals(2, gallery.getAdapter().getItemCount());

        // a file opens as a post, made for it the first time
        folder.findViewById(R.id.buttonFilesView).performClick();
        // Row 0 is the Notes file; its addFilesToFolder view is the tap that opens it.
        row(files, 0).findViewById(R.id.addFilesToFolder).performClick();
        host.settle();
        host.top(UISoloPostNEWSActivity.class);
        DataSnapshot posts = AppHost.read("newspost");
        // newspost starts empty, so exactly one post exists after the tap; it carries the file's
        // URL as its picture, and its key is stored back on the profile's first file.
        assertEquals(1, posts.getChildrenCount());
        assertEquals("file:///notes.jpg", posts.getChildren().iterator().next().getValue(DataNewsPost.class).getPostedPic());
        assertEquals(posts.getChildren().iterator().next().getKey(),
                me().getFolders().get(0).getPskFiles().get(0).getBaseNewsPostId());
    }

    @Test
    public void aPictureInTheGalleryOpensAsAPictureWithItsTitle() {
        AppHost host = startWithTwoFiles("ned@example.com", "Ned");
        openProfileTab(host);
        host.top().findViewById(R.id.imageFolder).performClick();
        host.settle();
        row(host.top(ResourceListActivity.class).findViewById(R.id.listFolders), 0).findViewById(R.id.mainLayout).performClick();
        host.settle();
        FolderActivity folder = host.top(FolderActivity.class);
        folder.findViewById(R.id.buttonFilesView).performClick();
        // Gallery item 1 is the Map file; list, from FormListActivityTest, returns the
        // RecyclerView so its view holders can be fetched.
        RecyclerView gallery = list(folder, R.id.galleryFiles);
        gallery.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fileThumbnail).performClick();
        host.settle();

        host.top(UISoloPostNEWSActivity.class);
        DataNewsPost post = AppHost.read("newspost").getChildren().iterator().next().getValue(DataNewsPost.class);
        assertEquals("file:///map.jpg", post.getPostedPic());
        // A picture file opens as a post with a picture and no video.
        assertEquals(null, post.getPostedVideo());
        assertEquals(post.getId(), me().getFolders().get(0).getPskFiles().get(1).getBaseNewsPostId());
    }

    @Test
    public void filesBesideOneShownThroughItsPostOpenAsPostsFromTheListAndTheGallery() {
        AppHost.start("liv@example.com", "Liv").close();
        // A post for the sketch file exists before the app starts; the file itself has no URL,
        // only that post's id and a task submission id.
        DataNewsPost sketchPost = new DataNewsPost();
        sketchPost.setId(db().child("newspost").push().getKey());
        sketchPost.setPostedPic("file:///sketch.jpg");
        db().child("newspost").child(sketchPost.getId()).setValue(sketchPost);
        PskFile sketch = file("Sketch", null);
        sketch.setBaseNewsPostId(sketchPost.getId());
        sketch.setFileTaskAssignedId("sketch-submission");
        UserAuthProfile profile = me();
        profile.getFolders().get(0).setPskFiles(new ArrayList<>(Arrays.asList(
                sketch, file("Notes", "file:///notes.jpg"), file("Map", "file:///map.jpg"))));
        db().child("userProfile").child(profile.getId()).setValue(profile);
        AppHost host = AppHost.start("liv@example.com", "Liv");
        openProfileTab(host);
        host.top().findViewById(R.id.imageFolder).performClick();
        host.settle();
        row(host.top(ResourceListActivity.class).findViewById(R.id.listFolders), 0).findViewById(R.id.mainLayout).performClick();
        host.settle();
        FolderActivity folder = host.top(FolderActivity.class);

        // List row 1 is Notes, the first file after the sketch.
        row(folder.findViewById(R.id.listFiles), 1).findViewById(R.id.addFilesToFolder).performClick();
        host.settle();
        // Finishing the post screen returns to the same FolderActivity, whose gallery is used
        // next.
        host.top(UISoloPostNEWSActivity.class).finish();
        host.settle();
        host.top(FolderActivity.class);

        folder.findViewById(R.id.buttonFilesView).performClick();
        // Gallery item 2 is the Map file.
        list(folder, R.id.galleryFiles).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.fileThumbnail).performClick();
        host.settle();
        host.top(UISoloPostNEWSActivity.class);
        // The pre-seeded sketch post plus one new post each for Notes and Map give 3.
        assertEquals(3, AppHost.read("newspost").getChildrenCount());
    }
}
