/*
 * Shows the entity's roles from the in-memory static EntityHomeActivity.entityProfile, with roles
 * of the current session listed first, in a ListView through EntityRoleAdapter. onCreateView first
 * calls dbFnLoadRolesData, which fills a title list and a map from title to an empty user list;
 * these are only logged. It then copies and reorders the profile's roles for the adapter. The host
 * activity must implement OnFragmentInteractionListener, checked in onAttach and cleared in
 * onDetach, and onButtonPressed forwards to it.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityFragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityRoleAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EntityPeopleFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EntityPeopleFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String mParam1;
    private String mParam2;

    View view;

    ExpandableListView expandableListView;

    List<String> entityRoleTitles;
    /**
     * Keys are role titles, each mapped to an empty list here; roles sharing a title share one
     * key, so the map can hold fewer entries than there are roles.
     */
    HashMap<String, List<EntityUserProfile>> roleUsers;

    private ArrayList<Role> entityRoleList;
    private List<Role> allRoles;

    private OnFragmentInteractionListener mListener;

    ListView listView;
    EntityRoleAdapter adapterRole;
    SearchView searchView;

    Intent intent;
    FirebaseDatabase database;
    DatabaseReference databaseReference;

    /**
     * Android needs this no-argument constructor to re-create the fragment; values arrive through
     * setArguments.
     */
    public EntityPeopleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EntityPeopleFragment.
     */
    public static EntityPeopleFragment newInstance(String param1, String param2) {
        EntityPeopleFragment fragment = new EntityPeopleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when built with the constructor directly, leaving both fields null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_entity_people, container, false);
        expandableListView = view.findViewById(R.id.listExpandPeopleRoles);
        entityRoleTitles = new ArrayList<>();
        roleUsers = new HashMap<>();

        // Reads only the in-memory profile; it makes no database request.
        dbFnLoadRolesData();

        // entityRoleTitles was assigned a new list a few lines above, so it is never null here and
        // the else branch always runs.
        if (entityRoleTitles == null) {
            Toast.makeText(getActivity(),
                    "Create Webpage",
                    Toast.LENGTH_SHORT).show();
        } else {
            LogCreator.writeLog("addtypetitles:", entityRoleTitles.toString());
            LogCreator.writeLog("affEntityNames:", roleUsers.toString());

            entityRoleList = new ArrayList<>();
            // With no roles in the profile the list stays empty and the adapter shows no rows.
            if (EntityHomeActivity.entityProfile.getAllRoles()!=null) {
                entityRoleList.addAll(EntityHomeActivity.entityProfile.getAllRoles());

                //sort according to sessions: current session first
                List<Role> orderedList = new ArrayList<>();
                // First pass keeps roles whose session equals Commons.CURRENT_SESSION, in their
                // original order.
                for (int i = 0; i < entityRoleList.size(); i++){
                    if (entityRoleList.get(i).getRoleSession() != null && entityRoleList.get(i).getRoleSession().equals(Commons.CURRENT_SESSION)){
                        orderedList.add(entityRoleList.get(i));
                    }
                }
                // Second pass adds every remaining role, those with a null or different session,
                // so each role appears exactly once. Example: [A old, B current, C null] becomes
                // [B, A, C].
                for (int i = 0; i < entityRoleList.size(); i++){
                    if (entityRoleList.get(i).getRoleSession() == null){
                        orderedList.add(entityRoleList.get(i));
                    } else if (!entityRoleList.get(i).getRoleSession().equals(Commons.CURRENT_SESSION)){
                        orderedList.add(entityRoleList.get(i));
                    }
                }
                // The reordered copy replaces the list, so the adapter below gets current-session
                // roles first.
                entityRoleList = new ArrayList<>(orderedList);
            }
            listView = (ListView) view.findViewById(R.id.listPeopleRoles);

            adapterRole = new EntityRoleAdapter(getContext(), R.layout.list_entity_roles, entityRoleList);
            listView.setAdapter(adapterRole);

        }
        return view;
    }

    /**
     * Assumes entityRoleTitles was empty before the loop, as onCreateView ensures, so index i in
     * it matches role i. Calling this twice on the same list would pair titles with the wrong
     * index.
     */
    void dbFnLoadRolesData(){
        if (EntityHomeActivity.entityProfile.getAllRoles()!=null){
            LogCreator.writeLog("entityProfile:", ""+EntityHomeActivity.entityProfile.getAllRoles().size());
            for (int i = 0; i < EntityHomeActivity.entityProfile.getAllRoles().size(); i++) {
                String domainItem = EntityHomeActivity.entityProfile.getAllRoles().get(i).getRoleTitle();
                entityRoleTitles.add(domainItem);
                List<EntityUserProfile> entityNames = new ArrayList<>();
                // A null role title becomes a null key, which HashMap allows; a repeated title
                // overwrites the earlier entry.
                roleUsers.put(entityRoleTitles.get(i), entityNames);
            }
        }
    }

    /**
     * Forwards the Uri only while attached; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onEPeopleFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that doesn't implement the interface throws a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reference to the detached activity is kept.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed; the host decides what the Uri means.
         */
        void onEPeopleFragmentInteraction(Uri uri);
    }
}
