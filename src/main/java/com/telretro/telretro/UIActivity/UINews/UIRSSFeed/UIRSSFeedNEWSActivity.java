/*
 * Displays one RSS feed item received as the RSSFEEDITEM extra: its title, its date, its
 * description rendered from HTML and an optional image loaded with Glide. Tapping the image looks
 * the item's base post up in the Firebase newspost node and opens it in UISoloPostNEWSActivity.
 * The options menu lets a super-admin delete that base post. onCreate sets the static Firebase
 * reference that checkNewsPost and deleteNews rely on, and it marks
 * ActionHomeActivity.tabToSetNews as RSSFEED.
 */
package com.telretro.telretro.UIActivity.UINews.UIRSSFeed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassNEWS.ClassRSSNewsFeed.DataRSSFeed;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

public class UIRSSFeedNEWSActivity extends AppCompatActivity {

    TextView headline, dateofnews;
    ImageView mainImage;
    Menu menu;
    DataRSSFeed feedPost;

    /**
     * Static, so these are shared across instances and reassigned on every onCreate.
     */
    public static FirebaseDatabase firebaseDatabase;
    public static DatabaseReference firebaseDatabaseReference;
    TextView content;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and edit return true without acting, which marks them handled; unknown ids go to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.menubar_home:
                return true;
            case R.id.menubar_edit:
                return true;
            case R.id.menubar_delete:
                deleteNews(feedPost.getBaseNewsPost());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        this.menu = menu;
        inflater.inflate(R.menu.rssnewspost_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uirssfeed_news);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        feedPost = (DataRSSFeed) getIntent().getSerializableExtra("RSSFEEDITEM");
        headline = findViewById(R.id.textHeadlineNews);
        mainImage = findViewById(R.id.imageNews);
        dateofnews = findViewById(R.id.textPostDateTime);
        content = findViewById(R.id.textBodyNews);
        headline.setText(feedPost.getTitle());
        dateofnews.setText(feedPost.getDate());
        // Html.fromHtml turns the description's markup into styled text instead of showing raw
        // tags.
        content.setText(Html.fromHtml(feedPost.getDescription()));
        // With no image URL the view is cleared with the blank drawable and hidden, and no click
        // listener is set, so the base post cannot be opened from this screen.
        if (feedPost.getImageContent() != null) {
            mainImage.setVisibility(View.VISIBLE);
            LogCreator.writeLog("RSSFEED", "feedPost.getImageContent(): " + feedPost.getImageContent());
            GlideApp.with(mainImage.getContext()).load(feedPost.getImageContent().trim()).into(mainImage);
            mainImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNewsPost(feedPost.getBaseNewsPost());
                }
            });
        } else {
            GlideApp.with(mainImage.getContext()).load(R.drawable.blank).into(mainImage);
            mainImage.setVisibility(View.GONE);
        }
        // Set on every creation of this screen, overwriting any earlier value of the shared static
        // field.
        ActionHomeActivity.tabToSetNews = "RSSFEED";
        LogCreator.writeLog("ACTIONNEWS", "RSSFEED ActionHomeActivity.tabToSetNews:" + ActionHomeActivity.tabToSetNews);

    }

    /**
     * Filters newspost to keys equal to the given id; because Firebase keys are unique, at most
     * one child matches.
     */
    public void checkNewsPost(final String newspost) {
        // Read once, so a later change to this post (a like, a comment) opens no second screen.
        firebaseDatabaseReference.child("newspost").orderByKey().equalTo(newspost).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {
                LogCreator.writeLog("newsQdata: ", "enter");
                if (dataSnapshot.exists()) {
                    // One UISoloPostNEWSActivity is started per matching child, which with unique
                    // keys means at most one.
                    for (DataSnapshot d : dataSnapshot.getChildren()) {
                        LogCreator.writeLog("newsQdata d: ", d.toString());
                        callSoloPostActivity(d.getValue(DataNewsPost.class));
                    }
                } else {
                    // A missing post is only logged, so the tap appears to do nothing.
                    LogCreator.writeLog("newspost err: ", "no data found");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("newspost err: ", databaseError.toString());

            }
        });
    }

    /**
     * The post object itself travels as the NEWSPOST extra, which the receiving screen reads back.
     */
    void callSoloPostActivity(DataNewsPost dnpost) {
        LogCreator.writeLog("SoloPostCall", "");
        Intent i = new Intent(this, UISoloPostNEWSActivity.class);
        i.putExtra("NEWSPOST", dnpost);
        // UISoloPostNEWSActivity requires CALLINGFROM; an unknown caller shows this post alone.
        i.putExtra("CALLINGFROM", "RSSFEED");
        startActivity(i);
    }

    void deleteNews(String newsPost) {
        // Only the super-admin flag on the first profile entry allows deletion; for anyone else
        // the menu item does nothing. userProfile must be non-empty.
        // An item without a base post has nothing to delete: child("") is the newspost node itself.
        if (MainActivity.userProfile.get(0).isSuperPlanetAdmin() && !newsPost.equals("")) {
                // removeValue deletes the whole post node, and MainActivity is started at once,
                // without waiting for the delete to complete.
                firebaseDatabaseReference.child("newspost").child(newsPost).removeValue();
                startActivity(new Intent(this, MainActivity.class));
            }
        }
    }
