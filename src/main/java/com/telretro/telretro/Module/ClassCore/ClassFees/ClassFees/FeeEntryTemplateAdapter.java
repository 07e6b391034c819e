/*
 * List adapter that turns each FeeEntryTemplate into a row showing its title, entity name and role
 * title. Each row's icon opens CRUDFeeTemplateActivity in EDIT mode with that row's template
 * attached as a Serializable extra. Every getView call inflates a fresh row and ignores the
 * recycled view, so nothing from an earlier item carries over into a reused slot.
 */
package com.telretro.telretro.Module.ClassCore.ClassFees.ClassFees;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees.CRUDFeeTemplateActivity;

import java.util.ArrayList;

public class FeeEntryTemplateAdapter extends ArrayAdapter<FeeEntryTemplate> {
    private static final String TAG = "FeeTemplateAdapter";

    FirebaseDatabase database;
    DatabaseReference databaseReference;

    private Context context;
    private int mResource;

    private int lastPosition = -1;

    static class ViewHolder {
        TextView tName, tType, tRole, dateOdCreation;
        ImageView iconImage;
    }

    public FeeEntryTemplateAdapter(Context context, int resource, ArrayList<FeeEntryTemplate> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        //get the template information
        String templateNameS = getItem(position).getTemplateTitle();
        String templateTypeS = getItem(position).getEntityName();
        String roleTitleS = getItem(position).getEntityRoleTitle();


        //create the row view
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot false so the ListView adds the row itself; the convertView
        // passed in is replaced, never reused.
        convertView = inflater.inflate(mResource, parent, false);


        //ViewHolder object
        final ViewHolder holder = new ViewHolder();
        holder.tName = (TextView) convertView.findViewById(R.id.titleTemplate);
        holder.tType = (TextView) convertView.findViewById(R.id.entityName);
        holder.tRole = (TextView) convertView.findViewById(R.id.roleTitle);

        // The click listener goes on this icon only, not on the whole row.
        holder.iconImage = (ImageView) convertView.findViewById(R.id.imageChatFragmentRoles);

        convertView.setTag(holder);

        holder.tName.setText(templateNameS);
        // An empty flavorTemplateId shows the plain entity name. Otherwise " / telretro" is
        // appended, so "Science" shows as "Science / telretro".
        if (getItem(position).getFlavorTemplateId().equals(""))
            holder.tType.setText(templateTypeS);
        else {
            holder.tType.setText(templateTypeS + " / " + "telretro");
        }
        // The role title is prefixed, so a role of "Class 5" displays as "FOR - Class 5".
        holder.tRole.setText("FOR - " + roleTitleS);

        // The listener captures the final position and calls getItem only when tapped, so it opens
        // whichever template holds that position at click time.
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoEditTemplate(getItem(position));
            }
        });

        return convertView;
    }

    /** The row's edit icon: opens the template in the template editor. */
    void gotoEditTemplate(FeeEntryTemplate feeEntryTemplate) {
        // The context must be able to start an activity; from a non-Activity context Android
        // requires FLAG_ACTIVITY_NEW_TASK, which is not added here.
        Intent intent = new Intent(context, CRUDFeeTemplateActivity.class);
        intent.putExtra("MODE", "EDIT");
        // The extra keys "MODE" and "TEMPLATETOEDIT" must match the keys the editor activity
        // reads, and the template travels as a serialized copy, so edits there do not change this
        // list item.
        intent.putExtra("TEMPLATETOEDIT", feeEntryTemplate);
        context.startActivity(intent);
    }
}
