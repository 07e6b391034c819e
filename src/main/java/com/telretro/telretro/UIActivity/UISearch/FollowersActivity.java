package com.telretro.telretro.UIActivity.UISearch;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassUser.ClassUserAdapters.UserListAdapter;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists either the ids the current user follows or the ids of their followers, both taken from
 * MainActivity.userProfile.get(0).
 */
public class FollowersActivity extends AppCompatActivity {
    public ListView listView;
    public static UserListAdapter followersAdapter;
    public static List<UserAuthProfile> userProfiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_followers);

        ActionBar actionBar = getSupportActionBar();

        List<String> ids = new ArrayList<>();
        // Only the exact value "FOLLOWING" shows following ids; any other value shows followers.
        if (getIntent().getStringExtra("WHATTOSHOW").equals("FOLLOWING")){
            ids = MainActivity.userProfile.get(0).getFollowingIds();
            actionBar.setTitle("Following");
        }
        else{
            ids = MainActivity.userProfile.get(0).getFollowersIds();
            actionBar.setTitle("Followers");
        }

        // A profile that never followed or was followed holds no list: nobody to show.
        if (ids == null) {
            ids = new ArrayList<>();
        }
        // One blank profile per id, so userProfiles always has the same size as ids.
        userProfiles = new ArrayList<>();
        for (int m = 0; m < ids.size(); m++) {
            userProfiles.add(new UserAuthProfile());
        }

        listView = (ListView) findViewById(R.id.listFollow);

        followersAdapter = new UserListAdapter(FollowersActivity.this, R.layout.list_likes, (ArrayList) ids);
        listView.setAdapter(followersAdapter);

    }
}
