/*
 * Builds one list row per FeeSubEntry from a freshly inflated layout on every getView call. It
 * fills the same view ids as the template list row (titleTemplate, entityName, roleTitle) plus
 * amountText. The three text slots receive the generic, English and Hindi titles in that order, so
 * the row layout decides how each language is labelled.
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

/*
* Display all the sub entries of a fee template
* with the amount asked
* */
public class FeeEntryTemplateSubEntryAdapter extends ArrayAdapter<FeeSubEntry> {
    private static final String TAG = "FeeTemplateAdapter";

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    private Context context;
    private int mResource;

    private int lastPosition = -1;

    static class ViewHolder {
        TextView tName, tType, tRole, tAmount;
    }

    public FeeEntryTemplateSubEntryAdapter(Context context, int resource, ArrayList<FeeSubEntry> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        //get the sub entry information
        String templateNameS = getItem(position).getTitle();
        String templateTypeS = getItem(position).getTitleEnglish();
        String roleTitleS = getItem(position).getTitleHindi();
        // The amount is a primitive int, so an unset amount shows as 0 rather than blank.
        int amountInteger = getItem(position).getAmountAsked();


        //create the row view
        LayoutInflater inflater = LayoutInflater.from(context);
        // The recycled convertView is ignored; each call inflates a new row, not attached to the
        // parent.
        convertView = inflater.inflate(mResource, parent, false);


        //ViewHolder object
        final ViewHolder holder = new ViewHolder();
        holder.tName = (TextView) convertView.findViewById(R.id.titleTemplate);
        holder.tType = (TextView) convertView.findViewById(R.id.entityName);
        holder.tRole = (TextView) convertView.findViewById(R.id.roleTitle);

        holder.tAmount = (TextView) convertView.findViewById(R.id.amountText);

        convertView.setTag(holder);

        holder.tName.setText(templateNameS);
        holder.tType.setText(templateTypeS);
        holder.tRole.setText(roleTitleS);

        // Concatenating with an empty string turns the int into text, so 1500 shows as "1500";
        // passing the bare int to setText would be taken as a string resource id instead.
        holder.tAmount.setText("" + amountInteger);

        return convertView;
    }
}
