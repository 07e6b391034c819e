/*
 * Settings home screen with a button that opens the profile editor and a menu offering home,
 * planet admin and logout. Menu taps are handled in onOptionsItemSelected; the admin entry is
 * checked against the first profile in MainActivity.userProfile.
 */
package com.telretro.telretro.UIActivity.UISettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIPlanetAdmin.PlanetAdminHomeActivity;

public class UserSettingsHomeActivity extends AppCompatActivity {
    private Button editUserProfileButton;
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menuHomeFromSettings:
                startActivity(new Intent(UserSettingsHomeActivity.this, MainActivity.class));
                return true;

            case R.id.menuPlanetAdmin:

                // Only a profile flagged as super planet admin opens the admin screen; for others
                // nothing happens, and the item still counts as handled.
                if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
                    startActivity(new Intent(UserSettingsHomeActivity.this, PlanetAdminHomeActivity.class));
                }
                return true;

            case R.id.menuLogout:
                // Signs out of Firebase and stays on this screen; no other activity is started
                // here.
                FirebaseAuth.getInstance().signOut();
                return true;

            default :
                // Any unknown item is passed to the base class, which handles it or returns false.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.usersettingshome_menu, menu);
        // The inflated menu provides the three item ids handled in onOptionsItemSelected.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_settings_home);
        editUserProfileButton = (Button) findViewById(R.id.buttonEditUserProfile);
        editUserProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCRUDEditUserProfile();
            }
        });
    }

    /**
     * Opens the profile editor, which reads the first profile in MainActivity.userProfile.
     */
    public void startCRUDEditUserProfile(){
            Intent intent = new Intent(this, CRUDUserProfileActivity.class);
            startActivity(intent);

    }

}
