/*
 * Lists the reactions of the news post passed under the intent key NEWSPOST, using
 * DataNewsPostLikesAdapter with the list_likes row layout.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostLikesAdapter;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class UIPostNEWSLikesActivity extends AppCompatActivity {

    public ListView listView;
    public DataNewsPostLikesAdapter likesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uipost_newslikes);
        listView = findViewById(R.id.listLikes);
        DataNewsPost currNewsPost = (DataNewsPost) getIntent().getSerializableExtra("NEWSPOST");
        // The extra must be present, and getReactions must return an ArrayList, because the raw
        // cast fails on any other list type.
        likesAdapter = new DataNewsPostLikesAdapter(this, R.layout.list_likes, (ArrayList) currNewsPost.getReactions());
        listView.setAdapter(likesAdapter);
    }

}
