/*
 * Feeds an ExpandableListView from a list of titles and a map from each title to child names.
 * Every lookup goes through the title: a group's position picks its title from the list, and that
 * title keys the map for the children, so the two collections must agree. Both are held by
 * reference, so changes show only after the list is told its data changed.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.telretro.telretro.R;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable list. Groups are affiliation type titles, and each group's children are the names of
 * the entities filed under that title in affiliatedEntityNames.
 */
public class EntityAffiliateAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<String> affiliationTypeTitles;
    private HashMap<String, List<String>> affiliatedEntityNames;

    public EntityAffiliateAdapter(Context context, List<String> affiliationTypeTitles, HashMap<String, List<String>> affiliatedEntityNames) {
        this.context = context;
        this.affiliationTypeTitles = affiliationTypeTitles;
        this.affiliatedEntityNames = affiliatedEntityNames;
    }

    @Override
    public int getGroupCount() {
        return this.affiliationTypeTitles.size();
    }

    @Override
    public int getChildrenCount(int groupposition) {
        // Every title needs a list in affiliatedEntityNames.
        return this.affiliatedEntityNames.get(this.affiliationTypeTitles.get(groupposition)).size();
    }

    @Override
    public Object getGroup(int groupposition) {
        return this.affiliationTypeTitles.get(groupposition);
    }

    @Override
    public Object getChild(int groupposition, int childposition) {
        // For titles ["State", "District"] with State mapped to ["A", "B"], getChild(0, 1) returns
        // "B". Two groups with the same title show the same children.
        return this.affiliatedEntityNames.get(this.affiliationTypeTitles.get(groupposition)).get(childposition);
    }

    @Override
    public long getGroupId(int groupposition) {
        // Ids are plain positions, so a child id repeats across groups; hasStableIds returning
        // false tells the list not to treat them as lasting identities.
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
    public View getGroupView(int pos, boolean isExpanded, View view, ViewGroup parent) {
        String affiliationTypeTitle = (String) getGroup(pos);
        // Inflates only when no recycled row is passed in. The text is then set every time, so a
        // reused row never keeps another group's title.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_entity_affiliate_type, parent, false);
        }
        TextView title = (TextView) view.findViewById(R.id.textAffiliateTypeTitle);
        title.setText(affiliationTypeTitle);
        return view;
    }

    @Override
    public View getChildView(int groupposition, int childposition, boolean isLastChild, View view, ViewGroup parent) {
        String affiliatedEntityName = (String) getChild(groupposition, childposition);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_entity_affiliate_name, parent, false);
        }
        TextView name = (TextView) view.findViewById(R.id.textAffiliateEntityName);
        name.setText(affiliatedEntityName);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupposition, int childposition) {
        // Every child row can be selected, so child clicks reach the list's listener.
        return true;
    }
}
