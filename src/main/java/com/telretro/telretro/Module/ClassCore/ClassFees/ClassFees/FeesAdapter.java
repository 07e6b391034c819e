/*
 * Builds one row per student FeesEntry, showing the name, a "Paid: x/FEE: y" line and a PAID or
 * UNPAID label. The paid figure is parsed from the entry's amountGiven string. The fee is
 * recomputed on each call as the sum of the sub entries' amountAsked, not read from the entry's
 * own amountAsked.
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

public class FeesAdapter extends ArrayAdapter<FeesEntry> {
    private static final String TAG = "DataStudentFeesAdapter";

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    private Context context;
    private int mResource;

    private int lastPosition = -1;

    static class ViewHolder {
        TextView sName, sClass, sContact, hasPaid;
    }

    public FeesAdapter(Context context, int resource, ArrayList<FeesEntry> objects) {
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
        convertView = inflater.inflate(mResource, parent, false);


        //ViewHolder object
        final ViewHolder holder = new ViewHolder();
        holder.sName = (TextView) convertView.findViewById(R.id.studentListNameFee);
        holder.sClass = (TextView) convertView.findViewById(R.id.studentListClassFee);
        holder.sContact = (TextView) convertView.findViewById(R.id.studentListContactFee);
        holder.hasPaid = (TextView) convertView.findViewById(R.id.textPaidFee);

        convertView.setTag(holder);

        holder.sName.setText(getItem(position).getEntityUserName());

        holder.hasPaid.setText("");


        // An empty string counts as 0 paid; any other value must parse as an int, and a null or
        // non-numeric string throws while the row is built.
        String amountFromF = getItem(position).getAmountGiven(); //amountGiven
        int amountInteger = 0;
        if (!amountFromF.equals("")) {
            amountInteger = Integer.parseInt(amountFromF);
        }

        //total fee is the sum of the amounts asked by all sub entries
        int totalFee = 0;
        // getFeeSubEntries() must return a non-null list; an empty list gives a fee of 0.
        for (int i = 0; i < getItem(position).getFeeSubEntries().size(); i++) {
            FeeSubEntry feeSubEntry = getItem(position).getFeeSubEntries().get(i);
            totalFee += (feeSubEntry.getAmountAsked());
        }

        String paidText = "Paid: " + amountInteger + "/FEE: " + totalFee;
        // The class slot is cleared, and the payment line goes into the contact slot instead.
        holder.sClass.setText("");
        holder.sContact.setText(paidText);


        // Paying exactly the fee counts as paid: 500 of 500 shows PAID, 499 shows UNPAID, and
        // paying more than the fee also shows PAID.
        if (amountInteger < totalFee)
            holder.hasPaid.setText("UNPAID");
        else
            holder.hasPaid.setText("PAID");

        return convertView;
    }


}
