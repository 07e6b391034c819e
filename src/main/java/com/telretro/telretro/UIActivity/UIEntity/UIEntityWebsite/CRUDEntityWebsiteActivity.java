/*
 * Lets an entity admin add a page to, or edit one page of, the entity held in
 * EntityHomeActivity.entityProfile, then writes that entity's whole page list to the database.
 * onCreate looks up the page by the PAGEPOS index when MODE is EDIT and fills the fields from it;
 * otherwise webpage stays null and the first save appends a new page. saveWebpage changes the page
 * object in place inside the shared list before writing, so the shared profile already holds the
 * change when the completion listener runs. The saving flag blocks a second write while one is
 * pending.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityWebsite;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityWebpage;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates (MODE "CREATE") or edits (MODE "EDIT", PAGEPOS its index) a page of the current
 * entity's website. Pages are held in the entity profile's entityWebpages list.
 */
public class CRUDEntityWebsiteActivity extends AppCompatActivity {

    private static final String TAG = "CRUDEntityWebsite";

    /**
     * Root reference; saveWebpage writes below it at entityProfile/<entity id>/entityWebpages.
     */
    DatabaseReference databaseReference;
    EditText textTitle, textDescription, textPic, textPicCaption;
    /**
     * The page being edited, which is the element of the shared list itself, or null until
     * saveWebpage makes a new one; it stays set after the first save attempt, so a retry updates
     * that same page instead of appending another.
     */
    EntityWebpage webpage;
    /**
     * True from the start of a write until its completion listener runs; taps on save in between
     * return at once.
     */
    boolean saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudentity_website);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        textTitle = findViewById(R.id.textEditWebpageTitle);
        textDescription = findViewById(R.id.textEditWebpageDescription);
        textPic = findViewById(R.id.textEditWebpagePic);
        textPicCaption = findViewById(R.id.textEditWebpagePicCaption);

        // The page list lives on the shared profile, so without a profile there is nothing to edit
        // or append to, and the screen closes at once.
        if (EntityHomeActivity.entityProfile == null) {
            Toast.makeText(this, "No entity chosen", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        List<EntityWebpage> pages = EntityHomeActivity.entityProfile.getEntityWebpages();
        String pagePos = getIntent().getStringExtra("PAGEPOS");
        // Edit mode needs MODE EDIT, a PAGEPOS, a non-null list and an index below its size: with
        // three pages, PAGEPOS "2" loads the third page, while "3" falls through to a new page.
        if ("EDIT".equals(getIntent().getStringExtra("MODE")) && pagePos != null && pages != null
                && Integer.parseInt(pagePos) < pages.size()) {
            // The list element is taken directly, so the setters in saveWebpage change the entry
            // held in the profile's list.
            webpage = pages.get(Integer.parseInt(pagePos));
            textTitle.setText(webpage.getWebpageTitle());
            textDescription.setText(webpage.getWebpageDescription());
            textPic.setText(webpage.getWebpagePic());
            textPicCaption.setText(webpage.getWebpagePicCaption());
            setTitle("Edit webpage");
        } else {
            setTitle("New webpage");
        }

        findViewById(R.id.buttonSaveWebpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveWebpage();
            }
        });
        findViewById(R.id.buttonCancelWebpage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void saveWebpage() {
        if (saving) {
            return;
        }
        // Only the title must be non-blank after trimming; the other three fields may be empty.
        if (TextUtils.isEmpty(textTitle.getText().toString().trim())) {
            Toast.makeText(this, "Enter Title", Toast.LENGTH_SHORT).show();
            return;
        }
        // Rights are checked when saving, not when opening, so the form can be viewed without
        // admin rights but nothing is written.
        if (!EntityHomeActivity.hasPermissionEntityAdmin()) {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
            return;
        }
        saving = true;
        EntityProfile entity = EntityHomeActivity.entityProfile;
        // An entity with no pages gets an empty list here, so the size-based id below starts at
        // "1".
        if (entity.getEntityWebpages() == null) {
            entity.setEntityWebpages(new ArrayList<EntityWebpage>());
        }
        if (webpage == null) {
            // A new page's id is the list size plus one, as text: with two pages it is "3". The
            // page is added before the write so the list sent includes it.
            webpage = new EntityWebpage("" + (entity.getEntityWebpages().size() + 1), entity.getEntityId(),
                    MainActivity.userProfile.get(0).getAuthId(), 1, "", "", "", "", "");
            entity.getEntityWebpages().add(webpage);
        }
        // Title and picture are trimmed; description and caption keep their spacing.
        webpage.setWebpageTitle(textTitle.getText().toString().trim());
        webpage.setWebpageDescription(textDescription.getText().toString());
        webpage.setWebpagePic(textPic.getText().toString().trim());
        webpage.setWebpagePicCaption(textPicCaption.getText().toString());

        // setValue replaces the whole entityWebpages node with the in-memory list, so every page
        // is rewritten on each save, not only the edited one.
        databaseReference.child("entityProfile").child(entity.getEntityId()).child("entityWebpages")
                .setValue(entity.getEntityWebpages(), new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                // Cleared on both outcomes, so the user can tap save again after an error; a page
                // added on the failed attempt stays in the list and in webpage.
                saving = false;
                if (databaseError != null) {
                    LogCreator.writeLog(TAG, databaseError.getDetails());
                    Toast.makeText(CRUDEntityWebsiteActivity.this, "Not saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CRUDEntityWebsiteActivity.this, "Saved", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }
}
