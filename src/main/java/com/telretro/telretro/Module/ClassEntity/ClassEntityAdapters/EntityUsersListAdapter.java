/*
 * Binds EntityUserProfile items to rows showing a user's name and picture. For each position, the
 * stored item is copied field by field into a new profile, and the row is filled from that copy.
 * The primary entity role text is handed to Glide as the picture source. When that text is null, a
 * default user drawable is used instead. The contact line is always set to an empty string.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class EntityUsersListAdapter extends ArrayAdapter<EntityUserProfile>{
    private Context context;
    private int mResource;
    /**
     * Holder for the list items.
     */
    static class ViewHolder{
        TextView sName;
        TextView sEmail;
        TextView sContact;
        ImageView sProfilePic;
        ImageView observerIcon;
    }
    /**
     * Default constructor for the EntityUsersListAdapter
     * @param context
     * @param resource
     * @param objects
     */
    public EntityUsersListAdapter(Context context, int resource, ArrayList<EntityUserProfile> objects) {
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
        //get the user information
        EntityUserProfile userRole = new EntityUserProfile(
           getItem(position).getId(),
                getItem(position).getUserProfileId(),
                getItem(position).getUserProfileAuthId(),
                getItem(position).getUserName(),
                getItem(position).getDateOfBirth(),
                getItem(position).getGender(),
                getItem(position).getEmail(),
                getItem(position).getMobileNumber(),
                getItem(position).getEntityProfileId(),
                getItem(position).getJoiningDate(),
                getItem(position).getAddNote(),
                getItem(position).getRegistrationNumber(),
                getItem(position).getRoleNumber(),
                getItem(position).getAllAssignRoles(),
                getItem(position).getPrimaryEntityRole(),
                getItem(position).getPrimaryEntityRoleText(),
                getItem(position).isPresent(),
                getItem(position).getFirebaseMessagingToken(),
                getItem(position).getMemberType(),
                getItem(position).getObservingEntityUserProfileIds(),
                getItem(position).getObservedByEntityUserProfileIds(),
                getItem(position).getActivityScore()
            );
        // The copy above calls getItem once for each of its twenty-two fields, and every displayed
        // value below is read from the copy, not from the stored item.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each call inflates a fresh row against the parent without attaching it, so convertView
        // is not reused.
        convertView = inflater.inflate(mResource, parent, false);
        ViewHolder holder= new ViewHolder();
        holder.sName = (TextView) convertView.findViewById(R.id.userEntityListName);
        holder.sContact = (TextView) convertView.findViewById(R.id.userEntityListContact);
        holder.sProfilePic = (ImageView) convertView.findViewById(R.id.profile_pic);
        holder.observerIcon = (ImageView) convertView.findViewById(R.id.observerIcon);

    // A non-null value, including an empty string, goes to Glide, which loads it asynchronously
    // into the picture view. Only null falls back to the default drawable, which is set as the
    // view's background rather than its image.
    if(null!=userRole.getPrimaryEntityRoleText()){
            LogCreator.writeLog("pro pic",userRole.getPrimaryEntityRoleText());
            Glide.with((holder.sProfilePic).getContext())
                    .load(userRole.getPrimaryEntityRoleText())
                    .into(holder.sProfilePic);
        } else {
        holder.sProfilePic.setBackgroundResource(R.drawable.user);
        }
        convertView.setTag(holder);

        holder.sName.setText(userRole.getUserName());
        // The contact view is cleared rather than filled from the profile's mobile number or
        // email.
        holder.sContact.setText("");

        return convertView;

    }
}
