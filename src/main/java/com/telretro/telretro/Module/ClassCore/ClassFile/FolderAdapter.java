/*
 * Fills list rows with Folder objects, showing each folder's title, type and file count. Tapping a
 * row opens FolderActivity with that folder.
 */
package com.telretro.telretro.Module.ClassCore.ClassFile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIResources.FolderActivity;

import java.util.ArrayList;

public class FolderAdapter extends ArrayAdapter<Folder> {

    private static final String TAG = "FolderAdapter";

    private Context context;
    private int mResource;

    public FolderAdapter(Context context, int resource, ArrayList<Folder> objects){
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and the passed convertView is replaced, so the
        // holder tag is read back only within this same call.
        convertView = LayoutInflater.from(context).inflate(mResource,parent,false);
        ViewHolder holder = new ViewHolder();

        holder.folderName = convertView.findViewById(R.id.folderTitle);
        holder.folderType = convertView.findViewById(R.id.folderType);
        holder.addFilesIcon = convertView.findViewById(R.id.addFilesToFolder);
        holder.mainLayout = convertView.findViewById(R.id.mainLayout);

        holder.folderTotalFiles = convertView.findViewById(R.id.folderFileNum);

        convertView.setTag(holder);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the caller tag, the folder id and the whole Folder, which can be passed
                // because it is Serializable.
                Intent folderViewActivityIntent = new Intent(context, FolderActivity.class);
                folderViewActivityIntent.putExtra("CALLINGFROM","FolderAdapter");
                folderViewActivityIntent.putExtra("FolderId",getItem(position).getId());
                folderViewActivityIntent.putExtra("Folder",getItem(position));
                context.startActivity(folderViewActivityIntent);


            }
        });


        holder = (ViewHolder) convertView.getTag();

        holder.folderName.setText(getItem(position).getFolderTitle());
        holder.folderType.setText(getItem(position).getFolderType());

        // A null list shows "No Files"; an empty list shows "Files - 0".
        if(getItem(position).getPskFiles() != null){
            holder.folderTotalFiles.setText("Files - "+getItem(position).getPskFiles().size());
        }else{
            holder.folderTotalFiles.setText("No Files");
        }

        return convertView;
    }

    static class ViewHolder {
        TextView folderName;
        TextView folderType;
        ImageView addFilesIcon;

        TextView folderTotalFiles;

        LinearLayout mainLayout;
    }



}
