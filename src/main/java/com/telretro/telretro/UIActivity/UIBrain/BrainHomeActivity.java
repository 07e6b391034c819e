/*
 * Acts as a hub screen. Its buttons open the profile editor, open planet administration for super
 * planet admins, or sign out and return to the main activity. The options menu adds a home entry
 * that opens the action home screen. onCreate fetches the Firebase database and auth handles and
 * the current user. The planet-admin check reads the first entry of MainActivity's static
 * userProfile, which must already hold a profile at index 0 before that button is tapped.
 */
package com.telretro.telretro.UIActivity.UIBrain;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;
import com.telretro.telretro.UIActivity.UISettings.CRUDUserProfileActivity;

public class BrainHomeActivity extends AppCompatActivity {

    private Button buttonUserProfile;
    private Button buttonUserSettings;
    private Button buttonUserResources;
    private Button buttonUserEvolve;

    private Button buttonPlanetAdmin;

    private Button buttonUserLogout;

    private FirebaseDatabase database;
    private DatabaseReference databaseReference;

    private FirebaseAuth firebaseAuth;
    FirebaseUser authUser;

    boolean loading = true;


    /**
     * Home starts the action screen but still falls through to the superclass, so this method does
     * not itself mark the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.main_menubar_home) {
            startActivity(new Intent(BrainHomeActivity.this, ActionHomeActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.brainhome_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brain_home);

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        //Initialize Firebase Auth
        firebaseAuth =  FirebaseAuth.getInstance();
        // The current user is read once at creation, so a later sign-in or sign-out does not
        // update this field.
        authUser = firebaseAuth.getCurrentUser();

        // Only the profile, planet-admin and logout buttons get listeners in this method.
        buttonUserProfile = findViewById(R.id.brainhome_button2);
        buttonUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCRUDUserProfile();
            }
        });

        buttonPlanetAdmin = findViewById(R.id.brainhome_button6);
        buttonPlanetAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startPlanetAdmin();
            }
        });
        buttonUserLogout = findViewById(R.id.brainhome_button5);
        buttonUserLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logoutGotoHome();
            }
        });
    }

    void logoutGotoHome()
    {
        // Signing out first means the current user is already cleared before the main activity
        // starts.
        FirebaseAuth.getInstance().signOut();
        // Clears the back stack and finishes this activity, so signed-in screens cannot be returned to.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void startPlanetAdmin()
    {
        // Users without the super planet admin flag get no response from the tap: no screen opens
        // and no message is shown.
        if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
            startActivity(new Intent(BrainHomeActivity.this, PlanetAdminHomeActivity.class));
        }
    }
    public void startCRUDUserProfile()
    {
       startActivity(new Intent(BrainHomeActivity.this, CRUDUserProfileActivity.class));
    }

}
