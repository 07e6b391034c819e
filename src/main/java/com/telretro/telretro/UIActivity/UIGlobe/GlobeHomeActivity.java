/*
 * Home screen with two buttons that open user search and entity search, plus an options menu whose
 * home item opens MainActivity. onCreateOptionsMenu inflates globehome_menu, and
 * onOptionsItemSelected reacts to the one id it knows. Each button delegates to a small method
 * that builds and starts the intent for its search screen.
 */
package com.telretro.telretro.UIActivity.UIGlobe;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.MainActivity;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UISearch.SearchEntityActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserActivity;

public class GlobeHomeActivity extends AppCompatActivity {

    private Button searchUser;
    private Button searchEntity;

    /**
     * Each selection of the home item starts a new MainActivity on the back stack. Every item,
     * matched or not, is still passed to the superclass, and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.main_menubar_globe_home) {

            Intent io = new Intent(GlobeHomeActivity.this, MainActivity.class);
            startActivity(io);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.globehome_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_globe_home);

        searchUser = (Button) findViewById(R.id.buttonSearchUser);
        searchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startSearchUser();

            }
        });

        searchEntity = (Button) findViewById(R.id.buttonSearchEntity);
        searchEntity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchEntity();

            }
        });

    }


    /**
     * User search is started with the extra MODE set to "SEARCHHOME", while entity search gets no
     * extras.
     */
    void startSearchUser() {
        Intent io = new Intent(GlobeHomeActivity.this, SearchUserActivity.class);
        io.putExtra("MODE", "SEARCHHOME");
        startActivity(io);

    }

    void startSearchEntity() {
        Intent io = new Intent(GlobeHomeActivity.this, SearchEntityActivity.class);
        startActivity(io);

    }
}
