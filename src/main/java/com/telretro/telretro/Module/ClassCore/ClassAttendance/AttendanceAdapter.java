/*
 * Shows one row per user profile with a name, a roll number and a presence toggle, and writes each
 * toggle change back to the Firebase Realtime Database. getView inflates the row, attaches the
 * toggle listener, fills a ViewHolder, and only then sets the toggle from the profile's stored
 * presence. The listener changes the in-memory item that getItem(position) returns and then saves
 * the whole profile object under entityUserProfile/<id>. The shared state is the adapter's backing
 * list together with the database reference fields, which every getView call sets again.
 */
package com.telretro.telretro.Module.ClassCore.ClassAttendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class AttendanceAdapter extends ArrayAdapter<EntityUserProfile> {

    private static final String TAG = "DataStudentAttendanceAdapter";

    /**
     * The constructor sets context and the row layout id, and getView uses both to inflate every
     * row.
     */
    private Context context;
    private int mResource;
    private int lastPosition = -1;
    FirebaseDatabase database;
    DatabaseReference databaseReference;



    public AttendanceAdapter(Context context, int resource, ArrayList<EntityUserProfile> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // These are fetched again on each row render. The listener reads databaseReference when it
        // fires, so writes always go relative to the database root.
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();


        // convertView is never reused, so each call builds a fresh row with its own toggle and
        // listener, and the captured position always belongs to this row.
        View view = LayoutInflater.from(context).inflate(mResource,parent,false);


        ToggleButton tg = (ToggleButton) view.findViewById(R.id.toggleButtonAttendance);

        // Store the toggled presence back to the user's profile
        tg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
                // The two branches differ only in the flag. Each sets presence on the list item,
                // logs it, and then calls setValue on entityUserProfile/<id>, which replaces that
                // whole node with this in-memory copy of the profile.
                if(ischecked){
                    getItem(position).setPresent(true);
                    LogCreator.writeLog("item:",":"+getItem(position).toString());
                    LogCreator.writeLog("getit:","gid:"+getItem(position).getUserName());
                    LogCreator.writeLog("present:","true:"+getItem(position).getEntityProfileId());

                    databaseReference.child("entityUserProfile").child(getItem(position).getId()).setValue(getItem(position));

                }
                else{
                    getItem(position).setPresent(false);
                    LogCreator.writeLog("item:",":"+getItem(position).toString());
                    LogCreator.writeLog("getit:","gid:"+getItem(position).getUserName());
                    LogCreator.writeLog("present:","false:"+getItem(position).getEntityProfileId());

                    databaseReference.child("entityUserProfile").child(getItem(position).getId()).setValue(getItem(position));

                }
            }
        });

        //convert the view to a holder
        final ViewHolder holder = new ViewHolder();

        holder.sName = (TextView) view.findViewById(R.id.studentListNameAttendance);
        holder.sClass = (TextView) view.findViewById(R.id.studentListClassAttendance);
        holder.sContact = (TextView) view.findViewById(R.id.studentListContactAttendance);
        holder.isPresent = (ToggleButton) view.findViewById(R.id.toggleButtonAttendance);


        view.setTag(holder);

        //change the text
        holder.sName.setText(getItem(position).getUserName());


        holder.sContact.setText("Roll No- "+getItem(position).getRoleNumber());
        // The listener is attached before this call. If the inflated toggle's initial state
        // differs from the stored presence, setChecked fires the listener and writes the profile
        // back while the row is still being rendered.
        holder.isPresent.setChecked(getItem(position).isPresent());

        return view;
    }



    /**
     * Holds variables in a View
     */
    static class ViewHolder {
        TextView sName;
        TextView sClass;
        TextView sContact;
        ToggleButton isPresent;
    }
}
