/*
 * Turns a list of DataNewsPostComment objects into list rows. For each position it inflates the
 * given row layout and fills the date, user name and comment text when they are present. It then
 * loads the commenter's picture with Glide as a circle, falling back to a bundled user image.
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

public class DataNewsPostCommentAdapter extends ArrayAdapter<DataNewsPostComment> {
    private Context context;
    private int mResource;
    /**
     * resource is the row layout id. The layout must contain views with ids userComment,
     * userDetails, imageNewsCommentPoster and textPostDateTime, or findViewById returns null and
     * later calls on that view throw.
     */
    public DataNewsPostCommentAdapter(Context context, int resource, ArrayList<DataNewsPostComment> objects) {
        super(context, resource, objects);
        this.context = context;
        this.mResource = resource;
    }
    //This handles the adapter
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Create an object of dataNewsPostComment
        DataNewsPostComment dataNewsPostComment = getItem(position);
        // A new row is inflated on every call and is attached later by the parent, because
        // attachToRoot is false. Since the row is fresh, a field skipped by a null check shows the
        // layout's default rather than text left from another item.
        View view = LayoutInflater.from(context).inflate(mResource,parent,false);
        DataNewsPostCommentAdapter.ViewHolder holder = new DataNewsPostCommentAdapter.ViewHolder();
        holder.commentText = (TextView) view.findViewById(R.id.userComment);
        holder.commentUserName = (TextView) view.findViewById(R.id.userDetails);
        holder.commentUserProfilePic = (ImageView) view.findViewById(R.id.imageNewsCommentPoster);
        holder.commentDate = (TextView) view.findViewById(R.id.textPostDateTime);

        // getItem returns the stored element, so a null entry in the list would throw here; the
        // list must hold no null comments.
        if(dataNewsPostComment.getCommentDateTime()!=null){
            //set the comment date
            holder.commentDate.setText(dataNewsPostComment.getCommentDateTime());
        }

        if(dataNewsPostComment.getCommentUserName()!=null){
            //set the user details
            holder.commentUserName.setText(dataNewsPostComment.getCommentUserName());
        }

        //Set the user comment
        if (dataNewsPostComment.getComment()!=null){
            holder.commentText.setText(dataNewsPostComment.getComment());
        }
        // The URL is trimmed of surrounding whitespace before loading. A null URL loads
        // R.drawable.user instead, with the same circle crop so both cases look alike.
        if (dataNewsPostComment.getCommentUserProfilePic()!=null){
            GlideApp.with(holder.commentUserProfilePic.getContext()).load(dataNewsPostComment.getCommentUserProfilePic().trim()).apply(RequestOptions.circleCropTransform()).into(holder.commentUserProfilePic);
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
