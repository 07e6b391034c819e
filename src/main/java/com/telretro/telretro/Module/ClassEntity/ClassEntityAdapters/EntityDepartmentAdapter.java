/*
 * Builds list rows for entity departments from a layout resource. Each row shows the department's
 * code, the id of the department it sits under, and its description. getView copies the item into
 * a new EntityDepartment, logs its code, inflates a fresh row and fills it through a holder stored
 * as the row's tag.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telretro.telretro.Module.ClassEntity.EntityDepartment;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class EntityDepartmentAdapter extends ArrayAdapter<EntityDepartment> {

    private Context context;
    private int mResource;

    static class ViewHolder {
        TextView sName;
        TextView sUnder;
        TextView sContact;
    }

    public EntityDepartmentAdapter(Context context, int resource, ArrayList<EntityDepartment> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Copies the item's fields, read by position, into a new object used to fill the row.
        final EntityDepartment user = new EntityDepartment (getItem(position).getId(), getItem(position).getEntityProfileId(), getItem(position).getDepartmentTitle(), getItem(position).getDepartmentDescription(), getItem(position).getDepartmentCode(), getItem(position).getIsUnderDepartmentId());


        LogCreator.writeLog("item-name-", getItem(position).getDepartmentCode());

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call, whatever convertView holds.
        convertView = inflater.inflate(mResource, parent, false);


        ViewHolder holder = new ViewHolder();
        holder.sName = (TextView) convertView.findViewById(R.id.userEntityDeptCode);
        holder.sUnder = (TextView) convertView.findViewById(R.id.userEntityDeptUnder);
        holder.sContact =  (TextView) convertView.findViewById(R.id.userEntityDeptDescription);
        convertView.setTag(holder);

        holder.sName.setText(user.getDepartmentCode());

        // Shows the parent department's id as stored, not its title.
        holder.sUnder.setText(user.getIsUnderDepartmentId());
        holder.sContact.setText(user.getDepartmentDescription());


        return convertView;

    }

}
