/*
 * Binds a list of Role objects to row views and logs every field of each role as its row is built.
 * Each row shows the batch title and session, or the role title with a dash when there is no
 * batch. It also carries two icons: one opens the user list for that role, and the other opens its
 * chat window. The chat icon falls back to the user list when the role has no chat window id. Both
 * paths start activities through the context given to the constructor.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityUser.EntityUsersListActivity;

import java.util.ArrayList;

public class EntityRoleAdapter extends ArrayAdapter<Role> {

    String TAG = "EROD";
    /**
     * Kept because the inflater and both startActivity calls use this context.
     */
    private Context context;
    private int mResource;
    /**
     * Holder for the list items.
     */
    static class ViewHolder{
        TextView sName;
        TextView sUnder;
        TextView sDesc;
        ImageView roleListIcon;
        ImageView roleChatIcon;
    }
    /**
     * Default constructor for the EntityRoleAdapter
     * @param context
     * @param resource
     * @param objects
     */
    public EntityRoleAdapter(Context context, int resource, ArrayList<Role> objects) {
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

        // Final so that both click listeners below capture this row's role, and each icon
        // navigates for the position it was bound to.
        final Role entityRole = getItem(position);

        LogCreator.writeLog("item-name-",getItem(position).getRoleTitle());
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call, so convertView is never reused and the holder is
        // only stored as the row's tag.
        convertView = inflater.inflate(mResource, parent, false);
        ViewHolder holder= new ViewHolder();

        holder.sName = (TextView) convertView.findViewById(R.id.EntityRoleName);
        holder.sDesc = (TextView) convertView.findViewById(R.id.EntityRoleDescription);
        holder.roleListIcon = (ImageView) convertView.findViewById(R.id.imageUserRoleIcon);
        holder.roleChatIcon = (ImageView) convertView.findViewById(R.id.imageChatRoles);
        holder.roleListIcon .setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                callRoleList(entityRole);
            }
        });
        holder.roleChatIcon.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                callChatWindow(entityRole);
            }
        });
        convertView.setTag(holder);
        LogCreator.writeLog("ROLEDETAILS","item............: "+position);
        LogCreator.writeLog("ROLEDETAILS","id: "+entityRole.getId());
        LogCreator.writeLog("ROLEDETAILS","entityProfileId: "+entityRole.getEntityProfileId());
        LogCreator.writeLog("ROLEDETAILS","departmentTitle: "+entityRole.getDepartmentTitle());
        LogCreator.writeLog("ROLEDETAILS","batchTitle: "+entityRole.getBatchTitle());
        LogCreator.writeLog("ROLEDETAILS","roletitle: "+entityRole.getRoleTitle());
        LogCreator.writeLog("ROLEDETAILS","roleDescription: "+entityRole.getRoleDescription());
        LogCreator.writeLog("ROLEDETAILS","roleCode: "+entityRole.getRoleCode());
        LogCreator.writeLog("ROLEDETAILS","chatWindowId: "+entityRole.getChatWindowId());
        LogCreator.writeLog("ROLEDETAILS","roleType: "+entityRole.getRoleType());
        LogCreator.writeLog("ROLEDETAILS","roleSession: "+entityRole.getRoleSession());

        // The labels depend on the batch title. If it is null or empty, the row shows the role
        // title with a dash, e.g. a null batch and role title Teacher gives Teacher and -.
        // Otherwise the row shows the batch title, and the description comes from the session.
        if(null==entityRole.getBatchTitle()){
            holder.sName.setText(entityRole.getRoleTitle());
            holder.sDesc.setText("-");
        } else if(entityRole.getBatchTitle().equals("")){
            holder.sName.setText(entityRole.getRoleTitle());
            holder.sDesc.setText("-");
        } else{
            holder.sName.setText(entityRole.getBatchTitle());

            // A null or empty session shows a fixed session string instead of a blank description.
            if(null==entityRole.getRoleSession()){
                holder.sDesc.setText("2018-19");
            } else if(entityRole.getRoleSession().equals("")){
                holder.sDesc.setText("2018-19");
            } else{
                holder.sDesc.setText(entityRole.getRoleSession());
            }
        }

        return convertView;

    }
    /**
     * Passes both the title and the Role object itself as extras, so Role must be storable in an
     * Intent (Serializable or Parcelable).
     */
    void callRoleList(Role selectedRole) {
        Intent objIntent = new Intent( getContext(), EntityUsersListActivity.class );
        objIntent.putExtra("ROLESELECTED", selectedRole.getRoleTitle());
        objIntent.putExtra("ROLESELECTEDOBJ", selectedRole);
        context.startActivity(objIntent);
    }
    void callChatWindow(Role selectedRole) {
        LogCreator.writeLog(TAG,"calling title: "+selectedRole.getRoleTitle());
        LogCreator.writeLog(TAG,"calling id: "+selectedRole.getId());
        LogCreator.writeLog(TAG,"calling windowchat: "+selectedRole.getChatWindowId());
        // Only a null chat window id is treated as missing, so an empty id still opens the chat. A
        // missing id sends the user to the role's user list instead, so the chat icon always
        // navigates somewhere.
        if(null!= selectedRole.getChatWindowId()){
            Intent objIntent = new Intent( getContext(), ChatWindowActivity.class );
            objIntent.putExtra("CALLINGFROM", "ENTITYUSERLIST");
            objIntent.putExtra("ROLESELECTED", selectedRole.getRoleTitle());
            objIntent.putExtra("CHATWINDOWID", selectedRole.getChatWindowId());
            context.startActivity(objIntent);
        } else{
            callRoleList(selectedRole);
        }
    }
}
