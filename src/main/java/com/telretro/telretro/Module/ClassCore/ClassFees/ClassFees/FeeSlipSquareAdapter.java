/*
 * Lays out fee slips four to a row: the list sees a quarter as many rows as there are FeesEntry
 * items, rounded up, and each row fills four slip blocks from consecutive entries. Every slip
 * prints the student's name, class and roll number, the month held in the public month field, the
 * fee asked and the amount paid. The month is read only while a row is built, so set it before the
 * list is drawn, or call notifyDataSetChanged after changing it.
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

public class FeeSlipSquareAdapter extends ArrayAdapter<FeesEntry> {
    private static final String TAG = "DataStudentFeesAdapter";

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    private Context context;
    private int mResource;

    private int lastPosition = -1;
    /** The month the slips are for, printed on each. */
    public String month;

    /**
     * Five text views per slip, one group for each of the four slip blocks: unsuffixed, v2, v3 and
     * v4.
     */
    static class ViewHolder {
        TextView sName, sClass, sFeesMonth, sFeesAsked, sFeesGiven;
        TextView sNamev2, sClassv2, sFeesMonthv2, sFeesAskedv2, sFeesGivenv2;
        TextView sNamev3, sClassv3, sFeesMonthv3, sFeesAskedv3, sFeesGivenv3;
        TextView sNamev4, sClassv4, sFeesMonthv4, sFeesAskedv4, sFeesGivenv4;
    }

    public FeeSlipSquareAdapter(Context context, int resource, ArrayList<FeesEntry> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();


        //create the row view
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated every time, so the blank slots of a partly filled last row show
        // the layout's own default text, not another row's data.
        convertView = inflater.inflate(mResource, parent, false);


        //ViewHolder object
        final ViewHolder holder = new ViewHolder();
        holder.sName = (TextView) convertView.findViewById(R.id.textView9);
        holder.sClass = (TextView) convertView.findViewById(R.id.textView10);
        holder.sFeesMonth = (TextView) convertView.findViewById(R.id.textView11);
        holder.sFeesAsked = (TextView) convertView.findViewById(R.id.textView11b);
        holder.sFeesGiven = (TextView) convertView.findViewById(R.id.textView11c);

        holder.sNamev2 = (TextView) convertView.findViewById(R.id.textView9v2);
        holder.sClassv2 = (TextView) convertView.findViewById(R.id.textView10v2);
        holder.sFeesMonthv2 = (TextView) convertView.findViewById(R.id.textView11v2);
        holder.sFeesAskedv2 = (TextView) convertView.findViewById(R.id.textView11bv2);
        holder.sFeesGivenv2 = (TextView) convertView.findViewById(R.id.textView11cv2);

        holder.sNamev3 = (TextView) convertView.findViewById(R.id.textView9v3);
        holder.sClassv3 = (TextView) convertView.findViewById(R.id.textView10v3);
        holder.sFeesMonthv3 = (TextView) convertView.findViewById(R.id.textView11v3);
        holder.sFeesAskedv3 = (TextView) convertView.findViewById(R.id.textView11bv3);
        holder.sFeesGivenv3 = (TextView) convertView.findViewById(R.id.textView11cv3);

        holder.sNamev4 = (TextView) convertView.findViewById(R.id.textView9v4);
        holder.sClassv4 = (TextView) convertView.findViewById(R.id.textView10v4);
        holder.sFeesMonthv4 = (TextView) convertView.findViewById(R.id.textView11v4);
        holder.sFeesAskedv4 = (TextView) convertView.findViewById(R.id.textView11bv4);
        holder.sFeesGivenv4 = (TextView) convertView.findViewById(R.id.textView11cv4);

        convertView.setTag(holder);

        // Row n holds the slips of entries 4n to 4n+3; the slots past the last entry stay blank.
        fillSlip(position * 4, holder.sName, holder.sClass, holder.sFeesMonth, holder.sFeesAsked, holder.sFeesGiven);
        fillSlip(position * 4 + 1, holder.sNamev2, holder.sClassv2, holder.sFeesMonthv2, holder.sFeesAskedv2, holder.sFeesGivenv2);
        fillSlip(position * 4 + 2, holder.sNamev3, holder.sClassv3, holder.sFeesMonthv3, holder.sFeesAskedv3, holder.sFeesGivenv3);
        fillSlip(position * 4 + 3, holder.sNamev4, holder.sClassv4, holder.sFeesMonthv4, holder.sFeesAskedv4, holder.sFeesGivenv4);

        return convertView;
    }

    /** One row per four slips. */
    @Override
    public int getCount() {
        // Rounds up: 9 entries give (9 + 3) / 4 = 3 rows, 8 give 2, and 0 give 0.
        return (super.getCount() + 3) / 4;
    }

    /**
     * Binds the entry at index into one slip block; index counts entries, not rows.
     */
    void fillSlip(int index, TextView name, TextView className, TextView feesMonth, TextView asked, TextView given) {
        // Must compare with super.getCount(), the entry count: with 9 entries the last row asks
        // for indexes 8 to 11, and only 8 is below 9, whereas the overridden getCount() would
        // return 3.
        if (index >= super.getCount()) {
            return;
        }
        // ArrayAdapter.getItem indexes the backing list directly, so it takes the entry index
        // regardless of the getCount override.
        FeesEntry entry = getItem(index);
        name.setText("Name: " + entry.getEntityUserName());
        // Class and roll number share one line, with two spaces between them, for example "Class:
        // 5A  Roll No: 12".
        className.setText("Class: " + entry.getEntityUserProfileRoleTitle() + "  Roll No: " + entry.getEntityUserRoleNumber());
        feesMonth.setText("Month: " + (month == null ? "" : month));
        // Both amounts are the entry's strings printed as stored; a null amount prints as "null".
        asked.setText("Fee: " + entry.getAmountAsked());
        given.setText("Paid: " + entry.getAmountGiven());
    }

}
