package com.telretro.telretro.UIActivity.UIAction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.Module.ClassUser.ClassUserAdapters.UserRoleAdapter;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the roles in ActionHomeActivity.assignedRoles. The host activity must implement
 * OnFragmentInteractionListener.
 */
public class ActionRolesFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View viewFragment;
    /**
     * Static so code outside this instance can reach the current roles list and adapter. Each
     * showUserRoles call replaces both; onDestroyView clears them, so they are null while no roles
     * list is shown.
     */
    public static RecyclerView rolesRecycler;
    public static RecyclerView.Adapter rolesAdapter;
    private FloatingActionButton fabChat;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    List<AssignedRole> assignedRolesShuffled;
    public static String calledFrom="";

    public ActionRolesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ActionRolesFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ActionRolesFragment newInstance(String param1, String param2) {
        // Parameters go through the arguments Bundle, not fields, so they survive the framework
        // recreating the fragment through the empty constructor.
        ActionRolesFragment fragment = new ActionRolesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewFragment = inflater.inflate(R.layout.fragment_action_roles, container, false);
        Bundle bundle = this.getArguments();
        // Without a logged-in profile nothing is bound. MainActivity is started for login and the
        // bare inflated layout is still returned.
        if (MainActivity.userProfile!=null) {
            ActionHomeActivity.roleAdapterCalledFrom = "ACTIONHOME";
            // Every missing permission is asked for in one request: a request made while another
            // is still pending is refused at once with empty results, so separate requests would
            // leave all but the first unasked. Requests go through the host activity, so results
            // arrive there and not in this fragment.
            List<String> missingPermissions = new ArrayList<>();
            for (String permission : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                    missingPermissions.add(permission);
                }
            }
            if (!missingPermissions.isEmpty()) {
                ActivityCompat.requestPermissions(this.getActivity(),
                        missingPermissions.toArray(new String[0]),
                        0);
            }
            LogCreator.writeLog("oncreate: got roless","not there");
            fabChat=(FloatingActionButton)viewFragment.findViewById(R.id.floatingActionButtonChat);
            fabChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            showUserRoles();

        }else{
            //need to login
            startActivity(new Intent(getContext(),MainActivity.class));
        }

        return viewFragment;

    }
    /**
     * Returns whether external storage read access is already held. If it is not, it requests it
     * with code MainActivity.PERMISSION_READ and returns false at once, before the user answers.
     */
    public boolean isReadStoragePermissionGranted() {
        LogCreator.writeLog("CPERMISSION","Permission read");
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this.getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                LogCreator.writeLog("CPERMISSION","Permission is granted1");
                return true;
            } else {

                LogCreator.writeLog("CPERMISSION","Permission is revoked1");
                ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MainActivity.PERMISSION_READ);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            LogCreator.writeLog("CPERMISSION","Permission is granted1");
            return true;
        }
    }

    /**
     * Same as the read check, but for write access with request code MainActivity.PERMISSION_WRITE.
     */
    public  boolean isWriteStoragePermissionGranted() {
        LogCreator.writeLog("CPERMISSION","Permission write");
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this.getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                LogCreator.writeLog("CPERMISSION","Permission is granted2");
                return true;
            } else {

                LogCreator.writeLog("CPERMISSION","Permission is revoked2");
                ActivityCompat.requestPermissions(this.getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MainActivity.PERMISSION_WRITE);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            LogCreator.writeLog("CPERMISSION","Permission is granted2");
            return true;
        }
    }

    /**
     * Binds ActionHomeActivity.assignedRoles to the recycler. The loop only logs each role title.
     */
    public void showUserRoles(){
        rolesRecycler=(RecyclerView)viewFragment.findViewById(R.id.userRolesRecyclerViewFragmentRoles);
        // The recycler's size does not depend on its items, so item changes skip a full relayout.
        rolesRecycler.setHasFixedSize(true);
        rolesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        LogCreator.writeLog("WEIRD", " FRAG__________________ FRAG SIZE:FINAL role titles: "+ ActionHomeActivity.assignedRoles.size());

            for (int i = 0; i < ActionHomeActivity.assignedRoles.size(); i++) {
                LogCreator.writeLog("WEIRD", i+" :FRAG FINAL role titles: "+ ActionHomeActivity.assignedRoles.get(i).getRoleTitle());
            }
            rolesAdapter=new UserRoleAdapter(ActionHomeActivity.assignedRoles, getContext());
            rolesRecycler.setAdapter(rolesAdapter);
            RecyclerView.ItemAnimator animator = rolesRecycler.getItemAnimator();
            // Turns off the cross-fade on item change so a changed row is redrawn in place. Only
            // SimpleItemAnimator offers this switch.
            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }

    }
    void refreshProfilePics(){
        for(int i=0;i <  ActionHomeActivity.assignedRoles.size();i++){

        }
    }
    void refreshRoles() {
    }
    /**
     * Sorts ActionHomeActivity.assignedRoles in place by activity score, highest first.
     * assignedRolesShuffled points at that same list object, not a copy, so it has the same order
     * and both size logs always match. Example: scores 3, 9, 5 become 9, 5, 3.
     */
    void shuffleAssignedRolesByActivityScore(){
        assignedRolesShuffled=ActionHomeActivity.assignedRoles;
        LogCreator.writeLog("loadarchat","starting shuffle:"+ assignedRolesShuffled.size());
        // Sort by activity score, highest first
        Collections.sort(ActionHomeActivity.assignedRoles, new Comparator<AssignedRole>() {
            @Override
            public int compare(AssignedRole s1, AssignedRole s2) {
                // s2 is compared against s1 to get descending order. compareTo is used instead of
                // subtraction so very large or negative scores cannot overflow. Collections.sort
                // is stable, so equal scores keep their earlier relative order.
                return Integer.valueOf(s2.getActivityScore()).compareTo(s1.getActivityScore());
            }
        });
        LogCreator.writeLog("loadarchat",ActionHomeActivity.assignedRoles.size()+":starting shuffle 2:"+ assignedRolesShuffled.size());
        LogCreator.writeLog("loadarchat","starting shuffle 3:"+ assignedRolesShuffled.size());

    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragment1Interaction(uri);
        }
    }

    /**
     * Any host that does not implement OnFragmentInteractionListener fails here with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drop the static references only if they still point at this instance's views.
        if (viewFragment != null && rolesRecycler != null
                && rolesRecycler == viewFragment.findViewById(R.id.userRolesRecyclerViewFragmentRoles)) {
            rolesRecycler = null;
            rolesAdapter = null;
        }
        viewFragment = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragment1Interaction(Uri uri);
    }
}
