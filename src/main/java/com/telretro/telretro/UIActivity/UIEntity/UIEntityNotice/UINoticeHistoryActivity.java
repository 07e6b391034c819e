/*
 * Lists the SMS notices of the current entity by reading once the sms records whose entityId
 * matches EntityHomeActivity.entityProfile. The list and adapter are set up before the read, so
 * the ListView is bound at once and filled in place when data arrives. With no current entity, a
 * toast is shown and the list stays empty.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityNotice;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.Module.ClassCore.ClassSMS.SMS;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityNoticeAdapter;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;

/**
 * The SMS notices the current entity has sent (the sms records UINoticeActivity writes), newest
 * first.
 */
public class UINoticeHistoryActivity extends AppCompatActivity {

    private static final String TAG = "UINoticeHistory";

    /**
     * Backing list shared with the adapter. It is changed in place, so notifyDataSetChanged is
     * enough to refresh the view.
     */
    ArrayList<SMS> notices;
    EntityNoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uinotice_history);
        notices = new ArrayList<>();
        adapter = new EntityNoticeAdapter(this, R.layout.list_notice_history, notices);
        ListView listView = findViewById(R.id.listNoticeHistory);
        listView.setAdapter(adapter);

        // Returns without finishing, so the screen stays open with an empty list.
        if (EntityHomeActivity.entityProfile == null) {
            Toast.makeText(this, "No entity chosen", Toast.LENGTH_SHORT).show();
            return;
        }
        setTitle("Notices - " + EntityHomeActivity.entityProfile.getEntityName());
        // The query only matches records whose entityId child equals the current entity's id.
        FirebaseDatabase.getInstance().getReference().child("sms").orderByChild("entityId")
                .equalTo(EntityHomeActivity.entityProfile.getEntityId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so the list holds only this read's results.
                notices.clear();
                for (DataSnapshot record : dataSnapshot.getChildren()) {
                    // Records arrive in query order, which for equal entityId values is key order.
                    // Inserting each one at index 0 reverses that order, so keys k1, k2, k3 end up
                    // as k3, k2, k1.
                    notices.add(0, record.getValue(SMS.class));
                }
                adapter.notifyDataSetChanged();
                if (notices.isEmpty()) {
                    Toast.makeText(UINoticeHistoryActivity.this, "No Record Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read is only logged; the list stays empty and no toast is shown.
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }
}
