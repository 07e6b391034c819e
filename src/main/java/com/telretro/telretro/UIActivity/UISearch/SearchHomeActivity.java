/*
 * Routes to the user search or the entity search screen, each button starting its activity on top
 * of this one, which stays on the back stack.
 */
package com.telretro.telretro.UIActivity.UISearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.R;

/**
 * Entry screen with buttons for user search and entity search. User search is sent MODE
 * "SEARCHHOME"; entity search gets no extras, so SearchEntityActivity reads a null CALLINGFROM.
 */
public class SearchHomeActivity extends AppCompatActivity {
    private Button searchUser,searchEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_home);


        // Views are looked up after setContentView, because findViewById needs the inflated
        // layout.
        searchUser=(Button)findViewById(R.id.buttonSearchUser);
        searchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchUser();
            }
        });

        searchEntity=(Button)findViewById(R.id.buttonSearchEntity);
        searchEntity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearchEntity();
            }
        });

    }
    void startSearchUser() {
        Intent intent = new Intent(SearchHomeActivity.this, SearchUserActivity.class);
        intent.putExtra("MODE", "SEARCHHOME");
        startActivity(intent);
    }
    /**
     * SearchEntityActivity passes the resulting null CALLINGFROM on to EntityHomeActivity
     * unchanged.
     */
    void startSearchEntity() {
        Intent intent = new Intent(SearchHomeActivity.this, SearchEntityActivity.class);
        startActivity(intent);
    }
}
