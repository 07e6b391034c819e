/*
 * Builds list rows for affiliation types from a layout resource. Each row shows the type's title,
 * and its code and entity count. Every call to getView copies the item into a new
 * EntityAffiliationType, inflates a new row, and attaches a holder of the found views as the row's
 * tag.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class EntityAffiliationTypeAdapter extends ArrayAdapter<EntityAffiliationType> {

    private Context context;
    private int mResource;

    /**
     * Holds a row's views. getView looks up title, details and iconChat and fills only the first
     * two.
     */
    static class ViewHolder {
        TextView sName;
        TextView title;
        TextView details;
        ImageView iconChat;
    }

    public EntityAffiliationTypeAdapter(Context context, int resource, ArrayList<EntityAffiliationType> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Copies the item's fields, read by position, into a new object that the row then reads.
        final EntityAffiliationType type = new EntityAffiliationType(getItem(position).getId(), getItem(position).getEntityAffiliationIssuerEntityId(), getItem(position).getEntityAffiliationIssuerEntityName(),getItem(position).getEntityAffiliationCreatorUserId(), getItem(position).getEntityAffiliationTypeTitle(), getItem(position).getEntityAffiliationTypeCode(), getItem(position).getEntityAffiliationTypeDescription(), getItem(position).getEntityAffiliationTypePriorityValue(), getItem(position).getEntityAffiliations(), getItem(position).getEntityAffiliationTypeEntityCount());


        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call, whatever convertView holds.
        convertView = inflater.inflate(mResource, parent, false);


        final ViewHolder holder = new ViewHolder();

        holder.title = (TextView) convertView.findViewById(R.id.EntityRoleName);
        holder.details = (TextView) convertView.findViewById(R.id.EntityRoleDescription);
        holder.iconChat = (ImageView) convertView.findViewById(R.id.loadChat);



        convertView.setTag(holder);

        holder.title.setText(type.getEntityAffiliationTypeTitle());
        // For code "Region" and an entity count of 4, the line reads "Region - 4".
        holder.details.setText(type.getEntityAffiliationTypeCode()+" - "+type.getEntityAffiliationTypeEntityCount());


        return convertView;

    }




}
