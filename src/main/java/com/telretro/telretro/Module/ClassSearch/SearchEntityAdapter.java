/*
 * Supplies one row view per entity for a list widget, backed by the list handed to the constructor
 * through ArrayAdapter. For each position getView copies the item's fields into a fresh
 * EntityProfileTruncated, inflates the layout resource given at construction and writes the entity
 * name and address into its two text views.
 */
package com.telretro.telretro.Module.ClassSearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telretro.telretro.Module.ClassEntity.EntityProfileTruncated;
import com.telretro.telretro.R;

import java.util.ArrayList;

/*
 This is the entity search adapter.
 Each row shows the entity's Name and Address.
 */
public class SearchEntityAdapter extends ArrayAdapter<EntityProfileTruncated> {

    private Context context;
    /**
     * Layout resource inflated for every row; it must contain views with ids userEntityListNameE
     * and userEntityListContactE, or the setText calls throw NullPointerException.
     */
    private int mResource;

    public SearchEntityAdapter(Context context, int resource, ArrayList<EntityProfileTruncated> objects){
        super(context, resource, objects);

        this.context = context;
        mResource= resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // getItem must return a non-null entity for this position, since all five getter calls
        // dereference it.
        EntityProfileTruncated entity = new EntityProfileTruncated(
                getItem(position).getEntityId(),
                getItem(position).getEntityName(),
                getItem(position).getEntityAddress(),
                getItem(position).getTotalMembers(),
                getItem(position).getEntityTypeCode());

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot lets the parent's layout params apply while leaving it to
        // the list to add the returned row.
        convertView = inflater.inflate(mResource, parent, false);

        ViewHolder holder = new ViewHolder();

        holder.sName = (TextView)convertView.findViewById(R.id.userEntityListNameE);
        holder.sAddress = (TextView)convertView.findViewById(R.id.userEntityListContactE);

        convertView.setTag(holder);

        holder.sName.setText(entity.getEntityName());
        holder.sAddress.setText(entity.getEntityAddress());

        return convertView;
    }
    static class ViewHolder {

        TextView sName;
        TextView sAddress;
    }

}
