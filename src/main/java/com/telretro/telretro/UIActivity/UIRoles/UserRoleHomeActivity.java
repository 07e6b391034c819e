/*
 * Shows the activity_user_role_home layout and nothing more; it sets up no listeners, reads no
 * extras and loads no data.
 */
package com.telretro.telretro.UIActivity.UIRoles;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

public class UserRoleHomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_role_home);

    }

}
