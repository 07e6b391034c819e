/*
 * Fills one list row per FeesEntry with the student's name, class and roll number, and the fee
 * asked and paid. Each getView call builds its row from scratch and reads only the entry at that
 * position.
 */
package com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class FeesSlipAdapter extends ArrayAdapter<FeesEntry> {

    private static final String TAG = "DataStudentFeesAdapter";

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    private Context context;
    private int mResource;
    private int lastPosition = -1;


    /**
     * Holds the row's text views. A new one is created for each row and attached to that row's
     * view as its tag.
     */
    static class ViewHolder {
        TextView sName;
        TextView sClass;
        TextView sFeesMonth;
        TextView sFeesAsked;
        TextView sFeesGiven;
    }


    public FeesSlipAdapter(Context context, int resource, ArrayList<FeesEntry> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        //ViewHolder object
        final ViewHolder holder;


        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call whatever convertView holds, so text set for an
        // earlier item can never show on a later one.
        convertView = inflater.inflate(mResource, parent, false);
        holder = new ViewHolder();
        holder.sName= (TextView) convertView.findViewById(R.id.textView9);
        holder.sClass= (TextView) convertView.findViewById(R.id.textView10);
        holder.sFeesMonth = (TextView) convertView.findViewById(R.id.textView11);
        holder.sFeesAsked = (TextView) convertView.findViewById(R.id.textView11b);
        holder.sFeesGiven = (TextView) convertView.findViewById(R.id.textView11c);

        convertView.setTag(holder);

        // The entry holds no month, so the month view keeps the layout's text.
        FeesEntry entry = getItem(position);
        holder.sName.setText("Name: " + entry.getEntityUserName());
        // The roll number follows two spaces, so title "5" with number 12 reads "Class: 5  Roll
        // No: 12".
        holder.sClass.setText("Class: " + entry.getEntityUserProfileRoleTitle() + "  Roll No: " + entry.getEntityUserRoleNumber());
        // Amounts are joined by string concatenation, so they show exactly as the entry returns
        // them.
        holder.sFeesAsked.setText("Fee: " + entry.getAmountAsked());
        holder.sFeesGiven.setText("Paid: " + entry.getAmountGiven());

        return convertView;

    }
}
