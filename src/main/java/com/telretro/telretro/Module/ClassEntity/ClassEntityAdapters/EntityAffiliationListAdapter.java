/*
 * Shows entity affiliations as list rows and turns taps on a row into navigation, in-place
 * drilling through the list, and Firebase writes. getView builds each row from a copy of its item
 * and wires the row's text and icons to the options dialog, the member list, the affiliates
 * drill-down and the chat window. loadAffiliates, checkForDeletion and deleteEntity rebuild the
 * static list held by EntityAffiliationListActivity from the types held by
 * EntityAffiliationTypeListActivity, then refresh that activity's adapter. addFollower and
 * createEntityUserFromSelectedUser push new profiles and roles to the database. Each uses a pair
 * of success flags so that navigation starts only after both of its tracked writes report success.
 */
package com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliation;
import com.telretro.telretro.Module.ClassEntity.EntityAffiliationType;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.Module.ClassUtilities.Permissions;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowUsersActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ArrayAdapter over EntityAffiliation items. Most handlers index the static
 * EntityAffiliationListActivity.entityAffiliations with the row position, so that list and this
 * adapter's rows are expected to line up position for position.
 */
public class EntityAffiliationListAdapter extends ArrayAdapter<EntityAffiliation> {
    private Context context;

    /**
     * Set by the radio listener in popAlertDialogOptionsChangeState to the chosen state's
     * affiliated name and id. Both stay empty until a radio button is checked.
     */
    String newStateId="",newStateName="";
    /**
     * Assigned in addFollower and loadChatWindowMemberList, and read again by loadEntityProfile
     * and createEntityUserFromSelectedUser.
     */
    FirebaseDatabase database;
    DatabaseReference databaseReference;
    /**
     * Filled by loadEntityProfile from the first matching snapshot, then read by
     * loadChatWindowOfMemberList.
     */
    EntityProfile loadedEntityProfile;
    /**
     * Layout resource id inflated for every row in getView.
     */
    private int mResource;
    /**
     * Chat window whose member list createEntityUserFromSelectedUser extends and then writes back
     * under ChatWindows/<id>.
     */
    private ChatWindow chatWindowToLoad;
    /**
     * Role code set by loadEntityProfile. createEntityUserFromSelectedUser compares it with each
     * role's code and also stores it as the new assigned role's title.
     */
    String roleFilterTitle;
    /**
     * Two pairs of completion flags. successB and successC gate gotoActionHomeActivity; successEP
     * and successUP gate doneSave. Each pair is reset to false before its two writes start.
     */
    boolean successEP,successUP,successB,successC;



    /**
     * Keeps the context, which is used for inflating rows, building dialogs and starting
     * activities, and keeps the row layout id.
     */
    public EntityAffiliationListAdapter(Context context, int resource, ArrayList<EntityAffiliation> entityAffiliations) {
        super(context, resource, entityAffiliations);
        this.context = context;
        mResource = resource;

    }

    /**
     * Inflates a new row on every call and never reuses convertView. The holder is tagged on the
     * row but not read back here. The item at position is copied field by field into a fresh
     * EntityAffiliation, and every listener captures that copy.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        //getting the group information
        final EntityAffiliation entityAffiliation = new EntityAffiliation(getItem(position).getId(),
                getItem(position).getAffiliationTypeId(),
                getItem(position).getAffiliatingEntityId(),
                getItem(position).getAffiliatingEntityName(),
                getItem(position).getAffiliatedEntityId(),
                getItem(position).getAffiliatedEntityName(),
                getItem(position).getAffiliationDescription(),
                getItem(position).getAffiliationCode(),
                getItem(position).getActivityScore(),
                getItem(position).getTotalFollowers(),
                getItem(position).getTotalMembers(),
                getItem(position).getTotalPosts()
        );

        // Uses attachToRoot false because the list view adds the returned row to parent itself.
        View byView = LayoutInflater.from(context).inflate(mResource,parent,false);

        ViewHolder viewHolder = new ViewHolder();

        //REgistering the holders
        viewHolder.sUnder= byView.findViewById(R.id.EntityRoleName);
        viewHolder.sDesc= byView.findViewById(R.id.EntityRoleDescription);
        viewHolder.affiliateProfilePic= byView.findViewById(R.id.imageNewsPoster);
        viewHolder.iconPic= byView.findViewById(R.id.loadAffiliates);
        viewHolder.iconChat= byView.findViewById(R.id.loadChat);
        viewHolder.userList=new ArrayList<>();

        // Every row starts with the bundled logo; nothing in this adapter loads a per-entity
        // picture.
        viewHolder.affiliateProfilePic.setImageResource(R.drawable.psklogo);//default
        byView.setTag(viewHolder);
        // The title is the post count in parentheses followed by the affiliated name, so 12 posts
        // for an entity named North gives "(12) North".
        viewHolder.sUnder.setText("("+entityAffiliation.getTotalPosts()+") "+entityAffiliation.getAffiliatedEntityName());
        // The subtitle joins the affiliation code and the affiliating entity's name with " - ".
        viewHolder.sDesc.setText(entityAffiliation.getAffiliationCode()+" - "+entityAffiliation.getAffiliatingEntityName());

        // Both text views open the same options dialog, so a tap anywhere on the text behaves the
        // same way.
        viewHolder.sUnder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popAlertDialogOptions(position,entityAffiliation);

            }
        });

        viewHolder.sDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popAlertDialogOptions(position,entityAffiliation);

            }
        });

        // Tapping the picture opens the member list of the affiliated entity's chat window, not a
        // profile page.
        viewHolder.affiliateProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadChatWindowUserList(position,entityAffiliation);

            }
        });

        // The affiliates icon drills one level down in place by replacing the list contents, just
        // like "Load Affiliates" in the options dialog.
        viewHolder.iconPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadAffiliates(position,entityAffiliation);

            }
        });

        // The chat icon opens the chat window directly, the same action as "GOTO CHAT" in the
        // options dialog.
        viewHolder.iconChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadChatWindow(entityAffiliation);

            }
        });

        return byView;
    }

    /**
     * Drills into the affiliated entity at position. It collects every affiliation, across all
     * loaded types, whose affiliating entity is that entity, and shows them in place of the
     * current list. The target id comes from the static list, not from the affiliation parameter;
     * the parameter is only used for the output file name and the empty-result toast.
     */
    void loadAffiliates(final int position , EntityAffiliation affiliation){
        LogCreator.writeLog("ARRAYADAPTER"," enter here click size :");
        // Read before the static list is cleared further down, because position indexes the list
        // that is about to be replaced.
        String targetEntId = EntityAffiliationListActivity.entityAffiliations.get(position).getAffiliatedEntityId();
        List<EntityAffiliation> entityAffiliationsFiltered = new ArrayList<EntityAffiliation>();
        // Starts as an empty placeholder and is overwritten by the type of each match found. When
        // matches span several types, the type of the last match wins.
        EntityAffiliationType affiliationTypeFiltered = new EntityAffiliationType();

        // If no types are loaded, nothing is collected and the list ends up empty.
        if(EntityAffiliationTypeListActivity.entityAffiliationTypes!=null){
            LogCreator.writeLog("ARRAYADAPTER"," type size : "+ EntityAffiliationTypeListActivity.entityAffiliationTypes.size());
        for (int w=0; w< EntityAffiliationTypeListActivity.entityAffiliationTypes.size(); w++) {

            //go through each type and get the list of affiliations

                if (EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations() != null) {
                    LogCreator.writeLog("ARRAYADAPTER"," affiliation size : "+ EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().size()+" :i: "+w);
                    for (int i = 0; i < EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().size(); i++) {

                        // Matches on the affiliating side. Drilling into an entity with id S keeps
                        // each entry whose affiliating id equals S, which means the entities that
                        // S affiliates.
                        if(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().get(i).getAffiliatingEntityId()
                                .equals(targetEntId)) {

                            entityAffiliationsFiltered.add(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().get(i));
                            affiliationTypeFiltered=EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w);


                        }
                    }
            }
        }
        }
        LogCreator.writeLog("ARRAYADAPTER"," type entityAffiliationsFiltered : "+ entityAffiliationsFiltered.toString()+":size:"+entityAffiliationsFiltered.size());


        // Records the entity just drilled into as the new affiliating parent. This must read the
        // static list before it is cleared below.
        EntityAffiliationListActivity.affiliatingEntityId=  EntityAffiliationListActivity.entityAffiliations.get(position).getAffiliatedEntityId();
        EntityAffiliationListActivity.affiliatingEntityName=  EntityAffiliationListActivity.entityAffiliations.get(position).getAffiliatedEntityName();

        LogCreator.writeLog("ARRAYADAPTER",(EntityAffiliationTypeListActivity.entityAffiliationTypes == null ? 0 : EntityAffiliationTypeListActivity.entityAffiliationTypes.size())+" :type affiliationTypeFiltered test: "+ affiliationTypeFiltered.toString());
        LogCreator.writeLog("ARRAYADAPTER",(EntityAffiliationTypeListActivity.entityAffiliationTypes == null ? 0 : EntityAffiliationTypeListActivity.entityAffiliationTypes.size())+" :type affiliationTypeFiltered affiliationTypeFiltered.getEntityAffiliationTypeCode() test: "+ affiliationTypeFiltered.getEntityAffiliationTypeCode());


        // Falls back to the last type whose title contains "Institution". If no title matches, or
        // the types are not loaded, the empty placeholder is stored as the affiliation type.
        if(affiliationTypeFiltered.getEntityAffiliationTypeCode()==null && EntityAffiliationTypeListActivity.entityAffiliationTypes!=null){
            for (int i = 0; i < EntityAffiliationTypeListActivity.entityAffiliationTypes.size(); i++) {
                if(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i).getEntityAffiliationTypeTitle().contains("Institution")) {
                    affiliationTypeFiltered = EntityAffiliationTypeListActivity.entityAffiliationTypes.get(i);

                }
                LogCreator.writeLog("ARRAYADAPTER"," type affiliationTypeFiltered : "+ affiliationTypeFiltered.toString());
            }
        }

        // Stored as the current level's affiliation type on the list activity, even when it is
        // still the empty placeholder.
        EntityAffiliationListActivity.affiliatingEntityAffiliationType=affiliationTypeFiltered;

        // Marks that the list now shows a drilled-down level instead of the first level.
        EntityAffiliationListActivity.firstLevelLoaded=false;
        // Clears and refills the static list in place instead of replacing it, so anything holding
        // that list object sees the new rows.
        EntityAffiliationListActivity.entityAffiliations.clear();
        EntityAffiliationListActivity.entityAffiliations.addAll(entityAffiliationsFiltered);

        //save for state mgt.
        if(targetEntId.equals(MainActivity.ABVP_ENTITYID)){
            // The state list is created on first use and cleared before refilling, so drilling
            // into the same entity again does not duplicate states.
            if(EntityAffiliationTypeListActivity.entityAffiliationsStates==null){
                EntityAffiliationTypeListActivity.entityAffiliationsStates=new ArrayList<>();
            }
            EntityAffiliationTypeListActivity.entityAffiliationsStates.clear();
            EntityAffiliationTypeListActivity.entityAffiliationsStates.addAll(entityAffiliationsFiltered);

            Toast.makeText(context, "added states", Toast.LENGTH_SHORT).show();

        }

        // Must run after the refill so the activity's adapter redraws with the new level's rows.
        EntityAffiliationListActivity.adapter.notifyDataSetChanged();


        // The output file name follows the affiliated entity's name, so an entity named North
        // gives North.txt.
        EntityAffiliationListActivity.fileNameToWrite=   affiliation.getAffiliatedEntityName()+".txt";

        // Called after the refill so the activity's counts reflect the new level.
        EntityAffiliationListActivity.countAll();

        LogCreator.writeLog("ARRAYADAPTERS"," EntityAffiliationListActivity.affiliatingEntityAffiliationType: "+EntityAffiliationListActivity.affiliatingEntityAffiliationType);
        LogCreator.writeLog("ARRAYADAPTERS"," EntityAffiliationListActivity.firstLevelLoaded "+EntityAffiliationListActivity.firstLevelLoaded);
        LogCreator.writeLog("ARRAYADAPTERS"," EntityAffiliationListActivity.entityAffiliations: "+EntityAffiliationListActivity.entityAffiliations.size());

        // An empty result still leaves the list cleared; the toast only explains why the screen is
        // blank.
        if(entityAffiliationsFiltered.size()==0) {
            Toast.makeText(context, "No Affiliates yet for " + affiliation.getAffiliatedEntityName(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Allows deletion only for an entity that affiliates nothing. It gathers affiliations, over
     * all loaded types, whose affiliating id is the entity at position, and calls deleteEntity
     * only when none are found. With no types loaded the result is empty, so deletion goes ahead.
     */
    void checkForDeletion(final int position){
        String targetEntId =  EntityAffiliationListActivity.entityAffiliations.get(position).getAffiliatedEntityId();
        List<EntityAffiliation> entityAffiliationsFiltered = new ArrayList<EntityAffiliation>();

        if(EntityAffiliationTypeListActivity.entityAffiliationTypes!=null){
            LogCreator.writeLog("ARRAYADAPTER"," type size : "+ EntityAffiliationTypeListActivity.entityAffiliationTypes.size());
            for (int w=0; w< EntityAffiliationTypeListActivity.entityAffiliationTypes.size(); w++) {

                //go through each type and get the list of affiliations

                if (EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations() != null) {
                    LogCreator.writeLog("ARRAYADAPTER"," affiliation size : "+ EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().size()+" :i: "+w);
                    for (int i = 0; i < EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().size(); i++) {

                        if(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().get(i).getAffiliatingEntityId()
                                .equals(targetEntId)) {
                            entityAffiliationsFiltered.add(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().get(i));


                        }
                    }
                }
            }
        }

        //if empty then delete
        boolean isNotEmpty=entityAffiliationsFiltered.size()>0;
        // Any child affiliation blocks the delete and shows a toast instead; nothing is changed.
        if(isNotEmpty){
            Toast.makeText(context, "Permission Denied - Not Empty", Toast.LENGTH_SHORT).show();
        }else{
        //delete
            deleteEntity(position);
        }

    }

    /**
     * Removes the entity from the shown list only. It rebuilds the static list from every loaded
     * affiliation whose affiliated id differs from the entity at position, then refreshes. No
     * database write happens here, and the rebuilt list draws on all types rather than only the
     * current level.
     */
    void deleteEntity(int position){
        // Read before the clear below, because position indexes the list being replaced.
        String targetEntId =  EntityAffiliationListActivity.entityAffiliations.get(position).getAffiliatedEntityId();
        List<EntityAffiliation> entityAffiliationsFiltered = new ArrayList<EntityAffiliation>();

        if(EntityAffiliationTypeListActivity.entityAffiliationTypes!=null){
            LogCreator.writeLog("ARRAYADAPTER"," type size : "+ EntityAffiliationTypeListActivity.entityAffiliationTypes.size());
            for (int w=0; w< EntityAffiliationTypeListActivity.entityAffiliationTypes.size(); w++) {
                //go through each type and get the list of affiliations

                if (EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations() != null) {
                    LogCreator.writeLog("ARRAYADAPTER"," affiliation size : "+ EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().size()+" :i: "+w);
                    for (int i = 0; i < EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().size(); i++) {

                        if(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().get(i).getAffiliatedEntityId()
                                .equals(targetEntId)) {
                            //skip the entity being deleted
                        }else{
                            entityAffiliationsFiltered.add(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(w).getEntityAffiliations().get(i));
                        }
                    }
                }
            }
        }

        // Same in-place clear and refill as in loadAffiliates, followed by a redraw and a recount.
        EntityAffiliationListActivity.entityAffiliations.clear();
        EntityAffiliationListActivity.entityAffiliations.addAll(entityAffiliationsFiltered);
        EntityAffiliationListActivity.adapter.notifyDataSetChanged();

        EntityAffiliationListActivity.countAll();
    }

    /**
     * Shows the confirmation dialog only when at least one loaded user profile is a super planet
     * admin; otherwise only a denial toast appears.
     */
    void popAlertDialogDeleteConfirm(final int pos) {
        boolean isAdmin=false;
        // One flagged profile is enough. The loop does not stop early, which leaves the result
        // unchanged.
        for (int i = 0; i < MainActivity.userProfile.size(); i++) {
            if (MainActivity.userProfile.get(i).isSuperPlanetAdmin()) {
                isAdmin = true;
            }
        }

        if(isAdmin){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            // set dialog message
            alertDialogBuilder.setMessage("Are you sure?")
                    .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {


                            dialog.cancel();
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    dialog.cancel();

                }
            });

            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // The title names the affiliated entity at pos, read from the static list.
            alertDialog.setTitle("Delete "+EntityAffiliationListActivity.entityAffiliations.get(pos).getAffiliatedEntityName()+"?");


            // show it
            alertDialog.show();

        }else{

            Toast.makeText(context, "Permission Denied", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Lets an entity admin move the affiliation at pos under a different state. Each entry of
     * entityAffiliationsStates becomes a radio button, and every check rewrites the affiliating id
     * and name of each loaded affiliation whose affiliated id matches the one at pos. The changes
     * stay in memory; nothing is written to the database here.
     */
    void popAlertDialogOptionsChangeState(final int pos) {

    //check if this is admin and can change this. So this could be just state list only
        if(EntityHomeActivity.hasPermissionEntityAdmin()){

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

            // The states come from the list that loadAffiliates fills when drilling into the
            // MainActivity.ABVP_ENTITYID entity.
            RadioButton[] stateButtons=new RadioButton[EntityAffiliationTypeListActivity.entityAffiliationsStates.size()];
            // Initializing a new RadioGroup.
            final RadioGroup rg = new RadioGroup(context);
            // Setting it's orientation.
            rg.setOrientation(RadioGroup.VERTICAL);

            for (int i = 0; i < EntityAffiliationTypeListActivity.entityAffiliationsStates.size(); i++) {
                stateButtons[i]  = new RadioButton(context);
                stateButtons[i].setText(EntityAffiliationTypeListActivity.entityAffiliationsStates.get(i).getAffiliatedEntityName());
                // Each button's id is its index in the state list, which is how the listener maps
                // a checked id back to a state; the third state gets id 2.
                stateButtons[i].setId(i);
                rg.addView(stateButtons[i]);
            }

            Button chooseButton = new Button(context);
            chooseButton.setBackgroundColor(Color.GREEN);
            chooseButton.setText("CHOOSE");

            Button cancel = new Button(context);
            cancel.setText("CANCEL");

            //button
            LinearLayout dialogLayout= new LinearLayout(context);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.addView(rg);
            dialogLayout.addView(chooseButton);
            dialogLayout.addView(cancel);

            ScrollView sv = new ScrollView(context);
            sv.addView(dialogLayout);//add our layout(with group and radio button)

            // The dialog's built-in buttons are not used. CHOOSE and CANCEL sit inside the
            // scrolled layout, under the radio group.
            alertDialogBuilder.setView(sv);
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            alertDialog.setTitle("Choose Month");


            // show it
            alertDialog.show();

            // The button listeners below capture this reference to close the dialog.
            AlertDialog finalAlertDialog = alertDialog;

        RadioGroup.OnCheckedChangeListener radioGroupL = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the checked id from the group rather than from the i argument; both give
                // the checked button's index.
                int checkedRadioCatId = rg.getCheckedRadioButtonId();

                // Scans for the matching index instead of indexing directly. If no id matches, the
                // previous newStateName and newStateId are kept.
                for (int p = 0; p < EntityAffiliationTypeListActivity.entityAffiliationsStates.size(); p++) {
                if( checkedRadioCatId == p){//every radio button will have id =  i

                    newStateName = EntityAffiliationTypeListActivity.entityAffiliationsStates.get(p).getAffiliatedEntityName();
                    newStateId = EntityAffiliationTypeListActivity.entityAffiliationsStates.get(p).getAffiliatedEntityId();

                }
            }

            // Applies the choice within every type, so an affiliated entity listed under several
            // types is moved in each of them.
            for(int ii=0;ii<EntityAffiliationTypeListActivity.entityAffiliationTypes.size();ii++){

                LogCreator.writeLog("AFLTD",ii+" : Affiliating....................:"+EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliationTypeTitle());

                        if (EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliations() != null) {
                        for(int ij=0;ij<EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliations().size();ij++){

                            LogCreator.writeLog("AFLTD",ij+"...Affiliating:"+EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliations().get(ij).getAffiliatingEntityName()
                                    +"...Affiliated:"+EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliations().get(ij).getAffiliatedEntityName());

                                // Compared by affiliated id with the row at pos in the static
                                // list.
                                if(EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliations().get(ij).getAffiliatedEntityId()
                                        .equals(EntityAffiliationListActivity.entityAffiliations.get(pos).getAffiliatedEntityId())){

                                    //match. choose
                                    EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliations().get(ij)
                                            .setAffiliatingEntityName(newStateName);
                                    EntityAffiliationTypeListActivity.entityAffiliationTypes.get(ii).getEntityAffiliations().get(ij)
                                            .setAffiliatingEntityId(newStateId);


                                }

                            }

                        }
                        }



            }
        };
        rg.setOnCheckedChangeListener(radioGroupL);

        // The choice is applied to the in-memory affiliations on every radio change, so CHOOSE
        // only closes the dialog. Picking a state and then pressing CANCEL keeps the change too.
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finalAlertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finalAlertDialog.dismiss();
            }
        });

        }



    }

    /**
     * A Yes/No confirmation. Yes passes ea to addFollower and closes the dialog; No just closes
     * it.
     */
    void popAlertDialogOptionsJoin(final int position,String name,EntityAffiliation ea) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Join "+name+" ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Shown before addFollower runs its checks, so it appears even when the user turns
                // out to be a follower already.
                Toast.makeText(context, "adding...", Toast.LENGTH_LONG).show();
                addFollower(ea);

                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        }

        /**
         * Builds a per-row options dialog from plain buttons inside a scroll view. The listeners
         * are attached after show(), which works because clicks are delivered later on the main
         * thread.
         */
        void popAlertDialogOptions(final int pos, EntityAffiliation entityAffiliation) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        Button gotoChatRoom = new Button(context);
        gotoChatRoom.setText("GOTO CHAT  [-]");

        Button goFocus = new Button(context);
        goFocus.setText("FOCUS  [-]");

        Button join = new Button(context);
        join.setText("JOIN - "+entityAffiliation.getAffiliatedEntityName()+"?");
        join.setTextColor(Color.BLUE);

        Button gotoHomePage = new Button(context);
        gotoHomePage.setText("GOTO HOMEPAGE @ "+entityAffiliation.getAffiliatedEntityName()+"?");

        Button gotoNextLevel = new Button(context);
        gotoNextLevel.setText("Load Affiliates");


        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setBackgroundColor(Color.RED);

        //button
        LinearLayout optionsLayout= new LinearLayout(context);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout.addView(gotoChatRoom);
        optionsLayout.addView(goFocus);
        optionsLayout.addView(join);
        optionsLayout.addView(gotoHomePage);
        optionsLayout.addView(gotoNextLevel);
        optionsLayout.addView(cancel);



        ScrollView sv = new ScrollView(context);
        sv.addView(optionsLayout);

        alertDialogBuilder.setView(sv);
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();

        // FOCUS leaves the dialog open, unlike the chat, join and load actions, which dismiss it.
        goFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Permissions.focusThisSelfieState(entityAffiliation.getAffiliatedEntityName(),context);
                Toast.makeText(context, "Focusing on "+entityAffiliation.getAffiliatedEntityName(), Toast.LENGTH_SHORT).show();
            }
        });



        gotoChatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadChatWindow(entityAffiliation);

                alertDialog.dismiss();
            }
        });

        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The join confirmation opens first, then this options dialog is dismissed, so
                // only the confirmation remains on screen.
                popAlertDialogOptionsJoin(pos,entityAffiliation.getAffiliatedEntityName(),entityAffiliation);

                alertDialog.dismiss();
            }
        });


        gotoHomePage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the static list at pos instead of the captured entityAffiliation, and
                // leaves the dialog open while the entity home starts.
                askToLoadAffiliatedEntity(EntityAffiliationListActivity.entityAffiliations.get(pos));

            }
        });


        gotoNextLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadAffiliates(pos,entityAffiliation);


                alertDialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
            }
        });


    }

    /**
     * Makes the current user a Follower of the affiliated entity. It returns early with a toast if
     * an assigned role already has that entity id and the title Follower. Otherwise it builds an
     * AssignedRole and an EntityUserProfile that share one pushed key, records the role locally,
     * and writes the entity user profile and the user's own profile. Navigation to MainActivity
     * waits until both writes succeed.
     */
    void addFollower(EntityAffiliation entityAffiliation){
            // When the role list is null, the duplicate check is skipped.
            if(ActionHomeActivity.assignedRoles!=null) {
                for (int i = 0; i < ActionHomeActivity.assignedRoles.size(); i++) {
                    LogCreator.writeLog("rftr",i+"ActionHomeActivity.assignedRoles.size()-"+ActionHomeActivity.assignedRoles.size());
                    LogCreator.writeLog("rftr","ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()-"+ActionHomeActivity.assignedRoles.get(i).getEntityProfileId());
                    LogCreator.writeLog("rftr","entityAffiliation.-"+entityAffiliation+"");
                    LogCreator.writeLog("rftr","entityAffiliation.getAffiliatedEntityId()-"+entityAffiliation.getAffiliatedEntityId());
                    LogCreator.writeLog("rftr","");
                    // The profile id is null-checked first, so roles without an entity profile are
                    // passed over without a call on null.
                    if (ActionHomeActivity.assignedRoles.get(i).getEntityProfileId() != null && ActionHomeActivity.assignedRoles.get(i).getEntityProfileId().equals(entityAffiliation.getAffiliatedEntityId()) && ActionHomeActivity.assignedRoles.get(i).getRoleTitle().equals("Follower")) {
                        Toast.makeText(context, "Already a Follower", Toast.LENGTH_SHORT).show();

                        return;
                    }
                }
            }

            LogCreator.writeLog("rftr","isNotAdded- "+true+"");

        // Reset so that flags left over from an earlier join cannot trigger navigation for this
        // one.
        successB=false;successC=false;

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

                                // The joining user is always MainActivity.userProfile.get(0), and
                                // "Follower" is the role title the duplicate check above looks
                                // for.
                                AssignedRole assignedRole = new AssignedRole("",
                                        MainActivity.userProfile.get(0).getId(),
                                        "",
                                        "",
                                        entityAffiliation.getAffiliatedEntityId(),
                                        "",
                                        "",
                                        entityAffiliation.getAffiliatedEntityName(),
                                        "Follower",
                                        MainActivity.userProfile.get(0).getName(),
                                        MainActivity.userProfile.get(0).getProfilePic(),
                                        "",
                                        null,
                                        null,
                                        null,
                                        null,
                                        true,
                                        entityAffiliation.getAffiliatedEntityId(),
                                        0,null,null
                                );


                                // Linked to the entity through the role's entity profile id, which
                                // holds the affiliated entity id.
                                EntityUserProfile entityUserProfile = new EntityUserProfile("",
                                        MainActivity.userProfile.get(0).getId(),
                                        "", MainActivity.userProfile.get(0).getName(),
                                        null,
                                        null,
                                        MainActivity.userProfile.get(0).getEmail(),
                                        MainActivity.userProfile.get(0).getMobileNumber(),
                                        assignedRole.getEntityProfileId(),
                                        null,
                                        "", "", "",
                                        null, null, null,
                                        false,
                                        MainActivity.userProfile.get(0).getFirebaseMessagingToken(),
                                        Commons.ENTITY_USER_PRIME,
                                        null,
                                        null,
                                        0

                                );

                                        // push().getKey() generates a unique key on the client
                                        // without writing anything. The same key becomes the
                                        // profile's id and the role's link to that profile.
                                        String uidEU =databaseReference.child("entityUserProfile").push().getKey();
                                        entityUserProfile.setId(uidEU);
                                assignedRole.setAssignedToEntityUserProfileId(uidEU);
                                        // The role is added locally and archived before either
                                        // database write completes; a failed write removes it again.
                                        ActionHomeActivity.assignedRoles.add(assignedRole);
                                ActionHomeActivity.saveAssignedRoleArchive();
                                        // The new role becomes the user's focused role
                                        // immediately, before any write completes.
                                        MainActivity.focusUserAssignedRole = assignedRole;

                                // Each listener sets its own flag and then calls
                                // gotoActionHomeActivity, so whichever write completes second
                                // triggers the navigation.
                                DatabaseReference.CompletionListener entityUserProfileSavedListener = new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                                    ActionHomeActivity.undoJoin(context, assignedRole);
                                } else {
                                    LogCreator.writeLog("dbERROR2-", "userProfile success");

                                    successB=true;
                                    gotoActionHomeActivity();

                                }
                                    }
                                };

                                DatabaseReference.CompletionListener userProfileSavedListener = new DatabaseReference.CompletionListener() {
                                    @Override
                                    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                                if (databaseError != null) {
                                    LogCreator.writeLog("dbERROR3-", databaseError.getDetails());
                                    ActionHomeActivity.undoJoin(context, assignedRole);
                                } else {
                                    LogCreator.writeLog("dbERROR3-", "userProfile success");

                                    successC=true;
                                    gotoActionHomeActivity();

                                }
                                    }
                                };


                                        LogCreator.writeLog("rftr","adding- "+true+"");

                                        // The two writes are independent, and their completion
                                        // order is not fixed.
                                        databaseReference.child("entityUserProfile").child(uidEU).setValue(entityUserProfile,entityUserProfileSavedListener);
                    // Writes the whole current user profile object under its own id.
                    databaseReference.child("userProfile").child(MainActivity.userProfile.get(0).getId()).setValue(MainActivity.userProfile.get(0),userProfileSavedListener);

    }

    /**
     * Called from both write listeners. It starts MainActivity only when both flags are true:
     * after successB alone nothing happens, and after successB and then successC the activity
     * starts.
     */
    void gotoActionHomeActivity(){
        if (successC && successB) {
            Intent it = new Intent(context, MainActivity.class);
            context.startActivity(it);
        }
    }

    /**
     * Starts the entity home directly, with no dialog, passing CALLFROM as SEARCH and the
     * affiliated id as ENTITYPROFILEID.
     */
    void askToLoadAffiliatedEntity(EntityAffiliation entityAffiliation){
        LogCreator.writeLog("entpress",""+entityAffiliation.getAffiliatedEntityName());

        Intent it = new Intent(context, EntityHomeActivity.class);
        it.putExtra("CALLFROM","SEARCH");
        it.putExtra("ENTITYPROFILEID",entityAffiliation.getAffiliatedEntityId());
        context.startActivity(it);


    }

    /**
     * View references for one row; getView creates one per row and tags it on the row.
     */
    static class ViewHolder{

        TextView sName;
        TextView sDesc;
        TextView sUnder;
        public ImageView affiliateProfilePic;
        public ImageView iconPic;
        public ImageView iconChat;
        List<EntityUserProfile> userList;


    }

    /**
     * Queries entityProfile once for the key equal to the affiliated entity id. On a hit it stores
     * the first profile and calls loadChatWindowOfMemberList. It sets roleFilterTitle first, so
     * later calls to createEntityUserFromSelectedUser use that role code.
     */
    void loadEntityProfile(EntityAffiliation entityAffiliation){
        String targetEntityId= entityAffiliation.getAffiliatedEntityId();
        // A fixed role code written as Unicode escapes; createEntityUserFromSelectedUser compares
        // it with Role.getRoleCode.
        roleFilterTitle= "\u0938\u0926\u0938\u094d\u092f";

        LogCreator.writeLog("addMemS: ","enter- "+targetEntityId);
        // orderByKey combined with equalTo on a key returns at most one child.
        databaseReference.child("entityProfile").orderByKey()
                .equalTo(targetEntityId).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                LogCreator.writeLog("addMemS:2 ","enter");
                // When no data is found it only logs, and loadedEntityProfile keeps its previous
                // value.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot child : dataSnapshot.getChildren()) {
                        EntityProfile profile = child.getValue(EntityProfile.class);

                        loadedEntityProfile=profile;
                        LogCreator.writeLog("addMemS D: ", loadedEntityProfile.getEntityName());

                        loadChatWindowOfMemberList();

                        //only the first match is used
                        break;
                    }
                }
                else {
                    LogCreator.writeLog("ada err a: ", "no data found");
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                LogCreator.writeLog("firedm err: ", "" + databaseError.toString());

            }
        });
    }

    /**
     * Opens the chat window member screen. The affiliated entity id doubles as the chat window id.
     */
    void loadChatWindowUserList(int position,EntityAffiliation entityAffiliation){

        LogCreator.writeLog("getUserPro:","loading loadChatWindowUserList:");

        Intent intentChatWindowUserList = new Intent(context, ChatWindowUsersActivity.class);

        intentChatWindowUserList.putExtra("CALLINGFROM","ENTITYUSERLIST");
        intentChatWindowUserList.putExtra("CHATWINDOWID",entityAffiliation.getAffiliatedEntityId());

        context.startActivity(intentChatWindowUserList);

    }

    /**
     * Uses the same extras as loadChatWindowUserList but opens the chat window itself instead of
     * its member list.
     */
    void loadChatWindow(EntityAffiliation entityAffiliation){

        Intent intentChatWindow = new Intent(context, ChatWindowActivity.class);
        intentChatWindow.putExtra("CALLINGFROM","ENTITYUSERLIST");
        intentChatWindow.putExtra("CHATWINDOWID",entityAffiliation.getAffiliatedEntityId());

        context.startActivity(intentChatWindow);


    }

    /**
     * Attaches a lasting listener to ChatWindows/<id>/currentUsersUIDs and returns the list that
     * the listener appends to. The listener runs later, and again on every change, so the returned
     * list fills in only after this method has returned.
     */
    List<EntityUserProfile> loadChatWindowMemberList(EntityAffiliation entityAffiliation){

        List<EntityUserProfile> userList=new ArrayList<>();

        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        databaseReference.child("ChatWindows").child(entityAffiliation.getAffiliatedEntityId()).child("currentUsersUIDs")
                .orderByKey().addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    for (DataSnapshot memberSnapshot: dataSnapshot.getChildren()) {

                        EntityUserProfile member=memberSnapshot.getValue(EntityUserProfile.class);

                        LogCreator.writeLog("ffsg","got - : "+member.getUserName());

                        //add to the list but from local variable not a global
                        userList.add(member);

                    }

                    LogCreator.writeLog("ffsg"," total: "+userList.size());

                }else {
                    LogCreator.writeLog("ffsg",  "nachat: no data found:");

                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // Logged right after the listener is attached, before any snapshot has arrived.
        LogCreator.writeLog("ffsg","return withoutload?: "+userList.size());


        return userList;

    }

    void loadChatWindowOfMemberList(){


        for (int i=0;i<loadedEntityProfile.getAllRoles().size();i++) {


        }

    }

    //add entityUserFromSelectedUser // 1.create a new one each time. 2. put it to the list. 3. save the list as a current members of the chat window
    void createEntityUserFromSelectedUser(UserAuthProfile userSelectedProfile){

        // Adds the selected user to chatWindowToLoad as a new entity user of
        // EntityHomeActivity.entityProfile. It creates a new entity user profile and assigned role
        // each time, appends the profile to the window's members and saves the window, unless a
        // member with the same user profile id is already present.
        LogCreator.writeLog("USPro","name-"+userSelectedProfile.getName());
        LogCreator.writeLog("USPro","id-"+userSelectedProfile.getId());
        LogCreator.writeLog("USPro","authid-"+userSelectedProfile.getAuthId());

        //first check if already added

        boolean alreadyAdded=false;

        // A null member list means nobody has been added yet, so the duplicate check is skipped.
        if(chatWindowToLoad.getCurrentUsersUIDs()!=null){

            LogCreator.writeLog("DeleteUSer", " size-" + chatWindowToLoad.getCurrentUsersUIDs().size());
            for (int j = 0; j < chatWindowToLoad.getCurrentUsersUIDs().size(); j++) {
                LogCreator.writeLog("DeleteUSer", j + " id-" + userSelectedProfile.getId() + " CHid-" + chatWindowToLoad.getCurrentUsersUIDs().get(j).getUserProfileId());
                // Duplicates are detected by user profile id; entries whose id is null never
                // match.
                if (chatWindowToLoad.getCurrentUsersUIDs().get(j).getUserProfileId() != null && chatWindowToLoad.getCurrentUsersUIDs().get(j).getUserProfileId().equals(userSelectedProfile.getId())) {
                    alreadyAdded=true;
                }
            }

        }

        if(alreadyAdded==false){

            // Reset so that only this add's chat window and user profile writes can reach
            // doneSave.
            successEP=false;successUP=false;

        EntityUserProfile entityUserProfile = new EntityUserProfile("",
                userSelectedProfile.getId(),
                userSelectedProfile.getAuthId(),
                userSelectedProfile.getName(),
                userSelectedProfile.getDateOfBirth(),
                userSelectedProfile.getGender(),
                userSelectedProfile.getEmail(),
                userSelectedProfile.getMobileNumber(),
                EntityHomeActivity.entityProfile.getEntityId(),
                null,
                "", "", "",
                null, null, null,
                false,
                userSelectedProfile.getFirebaseMessagingToken(),
                Commons.ENTITY_USER_PRIME,
                null,
                null,
                0

        );


        // Roles of the entity currently open in EntityHomeActivity, searched for the one to
        // assign.
        List<Role> entityRoles= EntityHomeActivity.entityProfile.getAllRoles();

        Role role=new Role();
            LogCreator.writeLog("roleSER - ",roleFilterTitle+"");


            // The last role whose code equals roleFilterTitle wins. If none matches, the empty
            // Role built above is assigned.
            for(int i=0;i<entityRoles.size();i++){
            LogCreator.writeLog("roleSER l - ",entityRoles.get(i).getRoleTitle()+"");
            if(entityRoles.get(i).getRoleCode().equals(roleFilterTitle)){
                role=entityRoles.get(i);
                LogCreator.writeLog("roleSER adding - ", "sr - "+role.getRoleTitle());

            }
        }


        AssignedRole assignedRole=new AssignedRole("",
                userSelectedProfile.getId(),
                "",
                userSelectedProfile.getAuthId(),
                EntityHomeActivity.entityProfile.getEntityId(),
                "",
                "",
                EntityHomeActivity.entityProfile.getEntityName(),
                roleFilterTitle,
                MainActivity.userProfile.get(0).getName(),//createdby--
                MainActivity.userProfile.get(0).getProfilePic(),
                "",
                role,
                null,
                null,
                null,
                true,
                null,
                0,null,null
        );


        // Same local key generation as in addFollower; the key links the profile and the role.
        String uidEU =databaseReference.child("entityUserProfile").push().getKey();

        entityUserProfile.setId(uidEU);
        assignedRole.setAssignedToEntityUserProfileId(uidEU);

        // role list

        List<AssignedRole> currentAssignedRoleToUser = new ArrayList<>();
        // Appends to the profile's existing role list if it has one; otherwise starts a new list.
        if (entityUserProfile.getAllAssignRoles() != null) {
            currentAssignedRoleToUser = entityUserProfile.getAllAssignRoles();
        }

        currentAssignedRoleToUser.add(assignedRole);
        entityUserProfile.setAllAssignRoles(currentAssignedRoleToUser);

        //save entityUser

        String key = databaseReference.child("userAssignedRoles").child(userSelectedProfile.getId())
                .child("Roles").push().getKey();
        // Saves the role under userAssignedRoles/<userId>/Roles with its own pushed key. This
        // write and the entityUserProfile write have no completion listener and do not gate
        // doneSave.
        databaseReference.child("userAssignedRoles").child(userSelectedProfile.getId())
                .child("Roles").child(key).setValue(assignedRole);

        databaseReference.child("entityUserProfile").child(uidEU).
                setValue(entityUserProfile);
        LogCreator.writeLog("euPro-",entityUserProfile.getUserName());
        LogCreator.writeLog("euPro-",entityUserProfile.toString());

        List<EntityUserProfile> members = new ArrayList<>();


        LogCreator.writeLog("useraddedeuPro-",entityUserProfile.getUserName());
        LogCreator.writeLog("useraddedeuPro-",entityUserProfile.toString());


        // The first member creates the list. Otherwise a copy of the current list with the new
        // member appended replaces it, so three members become four.
        if (chatWindowToLoad.getCurrentUsersUIDs() == null) {
            members.add(entityUserProfile);
            chatWindowToLoad.setCurrentUsersUIDs(members);

        } else {

            LogCreator.writeLog("lPro-",members.toString());

            List<EntityUserProfile> newEuList = new ArrayList<>(chatWindowToLoad.getCurrentUsersUIDs());
            newEuList.add(entityUserProfile);
            chatWindowToLoad.setCurrentUsersUIDs(newEuList);

        }

        // On error it only logs. successEP stays false, so doneSave never navigates for this add.
        DatabaseReference.CompletionListener chatWindowSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    LogCreator.writeLog("dbERROR2-", databaseError.getDetails());
                } else {
                    LogCreator.writeLog("dbERROR2-", "entityProfile success");

                    successEP=true;
                    doneSave();

                }
            }
        };


        // Writes the whole chat window, including the updated member list, under its id.
        databaseReference.child("ChatWindows").
                child(chatWindowToLoad.getId()).setValue(chatWindowToLoad,chatWindowSavedListener);


        LogCreator.writeLog("dbsaveID",userSelectedProfile.getId()+" - id");


        DatabaseReference.CompletionListener userProfileSavedListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    LogCreator.writeLog("dbERROR3-", databaseError.getDetails());
                } else {
                    LogCreator.writeLog("dbERROR3-", "userProfile success");

                    successUP=true;
                    doneSave();

                }
            }
        };


        // Writes back the selected user's own profile. Its listener and the chat window's listener
        // together gate doneSave.
        databaseReference.child("userProfile").child(userSelectedProfile.getId()).setValue(userSelectedProfile,userProfileSavedListener);

        }else{

            Toast.makeText(context, "User Already Added", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Starts EntityHomeActivity once both the chat window write and the user profile write have
     * succeeded. The first callback finds only one flag set and does nothing.
     */
    void doneSave(){

        if( successEP && successUP){

            Intent intentEH = new Intent(context, EntityHomeActivity.class);
            context.startActivity(intentEH);

        }

    }


}
