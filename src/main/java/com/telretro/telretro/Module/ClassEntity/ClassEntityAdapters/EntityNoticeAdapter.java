package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telretro.telretro.Module.ClassCore.ClassSMS.SMS;
import com.telretro.telretro.R;

import java.util.ArrayList;

/**
 * Lists SMS notices, one row per item, showing only the notice title.
 */
public class EntityNoticeAdapter extends ArrayAdapter<SMS> {

    private static final String TAG="DataStudentAdapter";
    private Context context;
    private int mResource;
    private int lastPosition = -1;

    /**
     * Holder for the list items.
     */
    static class ViewHolder{
        TextView smsDetails;
    }


    /**
     * Default constructor for the EntityNoticeAdapter
     * @param context
     * @param resource
     * @param objects
     */
    public EntityNoticeAdapter(Context context, int resource, ArrayList<SMS> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    /**
     * Adapts the data to the list
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        //get the notice information
        String smsTitle = getItem(position).getTitleSMS();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Every call inflates a new row from mResource, so the passed-in convertView is not reused
        // and each row gets its own holder.
        convertView = inflater.inflate(mResource, parent, false);
        ViewHolder holder= new ViewHolder();
        // The layout given as resource must contain a TextView with id logHistorySMS.
        holder.smsDetails = (TextView) convertView.findViewById(R.id.logHistorySMS);
        convertView.setTag(holder);

        holder.smsDetails.setText(smsTitle);

        return convertView;

    }

}
