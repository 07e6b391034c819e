/*
 * Lists the users who reacted to a post. For each DataNewsPostReaction it inflates the given row
 * layout and shows the reacting user's name when present. It loads that user's picture with Glide
 * as a circle, falling back to a bundled user image, and does not show the reaction type.
 */
package com.telretro.telretro.Module.ClassNEWS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.R;

import java.util.ArrayList;

public class DataNewsPostLikesAdapter extends ArrayAdapter<DataNewsPostReaction> {
    private Context context;
    private int mResource;
    /**
     * resource is the row layout id and must contain userDetails and imageNewsCommentPoster, the
     * same ids the comment rows use.
     */
    public DataNewsPostLikesAdapter(Context context, int resource, ArrayList<DataNewsPostReaction> objects) {
        super(context, resource, objects);
        this.context = context;
        this.mResource = resource;
    }
    //This handles the adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Create an object of dataNewsPostReaction
        DataNewsPostReaction dataNewsPostReaction = getItem(position);
        View view = LayoutInflater.from(context).inflate(mResource,parent,false);
        ViewHolder holder = new ViewHolder();
        holder.commentText = (TextView) view.findViewById(R.id.userComment);
        holder.commentUserName = (TextView) view.findViewById(R.id.userDetails);
        holder.commentUserProfilePic = (ImageView) view.findViewById(R.id.imageNewsCommentPoster);

        // The name and picture come from the reaction's commentUserName and commentUserProfilePic
        // fields. A null name leaves the fresh row's default text, and a null list entry would
        // throw at this call.
        if(dataNewsPostReaction.getCommentUserName()!=null){
            //set the user details
            holder.commentUserName.setText(dataNewsPostReaction.getCommentUserName());
        }

        if (dataNewsPostReaction.getCommentUserProfilePic()!=null){
            // The URL is trimmed before loading, and a null URL shows R.drawable.user instead,
            // both circle-cropped.
            GlideApp.with(holder.commentUserProfilePic.getContext()).load(dataNewsPostReaction.getCommentUserProfilePic().trim()).apply(RequestOptions.circleCropTransform()).into(holder.commentUserProfilePic);
        }else {
            GlideApp.with(holder.commentUserProfilePic.getContext()).load(R.drawable.user).apply(RequestOptions.circleCropTransform()).into(holder.commentUserProfilePic);
        }
        return view;
    }
    //Create a persistence holder
    static class ViewHolder{
        TextView commentText;
        TextView commentUserName;
        TextView commentDate;
        ImageView commentUserProfilePic;
    }
}
