/*
 * Lists the comments of the news post passed under the intent key NEWSPOST, binding them through
 * DataNewsPostCommentAdapter with the list_comments row layout.
 */
package com.telretro.telretro.UIActivity.UINews;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPostCommentAdapter;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class UIPostNEWSCommentsActivity extends AppCompatActivity {

    public ListView listView;
    public DataNewsPostCommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uipost_newscomments);
        listView = findViewById(R.id.listComments);
        // The extra must be present, since a null here makes the next line throw.
        DataNewsPost currNewsPost = (DataNewsPost) getIntent().getSerializableExtra("NEWSPOST");
        LogCreator.writeLog("UIComment"," size" + currNewsPost.getComments().size());
        // The raw cast requires getComments to return an ArrayList at runtime; any other List type
        // throws ClassCastException.
        commentAdapter = new DataNewsPostCommentAdapter(this, R.layout.list_comments, (ArrayList) currNewsPost.getComments());
        listView.setAdapter(commentAdapter);
    }

}
