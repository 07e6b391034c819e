/*
 * Feeds an expandable list in which each group is a webpage type title. Each group's children are
 * the EntityWebpage entries stored in a map under that same title. Group lookups index the title
 * list. Child lookups first fetch the title, then index the map's list for it. So the list and map
 * must stay in step: every title needs a map entry, or counting and fetching children fail. Group
 * rows have an edit icon that opens the website editor for that group position, for entity admins
 * only. Child rows show a description, a caption and a Glide-loaded image.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telretro.telretro.Module.ClassEntity.EntityWebpage;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityWebsite.CRUDEntityWebsiteActivity;

import java.util.HashMap;
import java.util.List;

public class EntityWebpageAdapter  extends BaseExpandableListAdapter{
    private Context context;
    private List<String> webpageTypeTitles;
    private HashMap<String, List<EntityWebpage>> webpageDetails;
    public EntityWebpageAdapter(Context context, List<String> webpageTypeTitles, HashMap<String, List<EntityWebpage>> webpageDetails) {
        this.context = context;
        this.webpageDetails = webpageDetails;
        this.webpageTypeTitles = webpageTypeTitles;
    }

    @Override
    public int getGroupCount() {
        return this.webpageTypeTitles.size();
    }

    @Override
    public int getChildrenCount(int groupposition) {
        // Throws NullPointerException when the title at this position has no key in the map,
        // because the map returns null.
        return this.webpageDetails.get(this.webpageTypeTitles.get(groupposition)).size();
    }

    @Override
    public Object getGroup(int groupposition) {
        return this.webpageTypeTitles.get(groupposition);
    }

    @Override
    public Object getChild(int groupposition, int childposition) {
        return this.webpageDetails.get(this.webpageTypeTitles.get(groupposition)).get(childposition);
    }

    @Override
    public long getGroupId(int groupposition) {
        // Ids are plain positions, so hasStableIds reports false: an id stops matching its item
        // once titles or children are reordered.
        return groupposition;
    }

    @Override
    public long getChildId(int groupposition, int childposition) {
        return childposition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int pos, boolean isExpanded, View view, ViewGroup parent) {
        String webpageTypeTitle = (String) getGroup(pos);
        // Recycled group rows are reused. The title and click listener are reset on every call, so
        // a reused row never keeps another group's data.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_webpage_title, null);
        }

        TextView title = (TextView) view.findViewById(R.id.textViewWebpageTypeTitle);
        title.setText(webpageTypeTitle);
        ImageView iconEdit= (ImageView) view.findViewById(R.id.editViewWebpageType);
        iconEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Permission is checked at click time, not when the row is bound, so a click by a
                // non-admin does nothing.
                if(EntityHomeActivity.hasPermissionEntityAdmin()) {
                    crudWebpageEdit(pos);
                }
            }
        });

        return view;
    }

    /**
     * The entity profile's webpage list is indexed with the same group position, which throws if
     * it has fewer entries than there are groups. The editor gets that position as a string under
     * PAGEPOS, e.g. group 2 sends "2".
     */
    void crudWebpageEdit(int pos){
        EntityHomeActivity.entityProfile.getEntityWebpages().get(pos);
        Intent webpageUpdateIntent = new Intent(context, CRUDEntityWebsiteActivity.class);
        webpageUpdateIntent.putExtra("MODE","EDIT");
        webpageUpdateIntent.putExtra("PAGEPOS",""+pos);
        context.startActivity(webpageUpdateIntent);
    }
    @Override
    public View getChildView(int groupposition, int childposition, boolean b, View view, ViewGroup viewGroup) {
        EntityWebpage child = (EntityWebpage) getChild(groupposition, childposition);

        LogCreator.writeLog("showWP-Img",child.getWebpagePic()+"?");
        LogCreator.writeLog("showWP-ImgCap",child.getWebpagePicCaption());
        LogCreator.writeLog("showWP-ImgDesc",child.getWebpageDescription());
        // Child rows are recycled like group rows. The description, caption and image are all
        // rebound, so a reused row shows only this child's content.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_webpage_content, null);
        }
        TextView desc = (TextView) view.findViewById(R.id.mainWebpageContent);
        desc.setText(child.getWebpageDescription());

        ImageView image = (ImageView) view.findViewById(R.id.mainWebpageImage);
        TextView imgCaption = (TextView) view.findViewById(R.id.mainWebpageImageCaption);
        imgCaption.setText(child.getWebpagePicCaption());
        // Glide loads the picture asynchronously into the view, so the image may appear after the
        // row is returned.
        Glide.with((image).getContext())
                .load(child.getWebpagePic())
                .into(image);
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Returning true lets every child row receive selection and click events.
        return true;
    }
}
