/*
 * Shows the entity's management menu: a set of buttons, each launching another screen through an
 * Intent. Departments, affiliations and edit go through startEntityActivity, which picks the
 * target screen by a string key; templates, fees and reports call their own loaders, which attach
 * string extras the target screens read. The host activity must implement
 * OnFragmentInteractionListener: onAttach checks and stores it, onDetach clears it, and
 * onButtonPressed forwards a Uri to it only while attached.
 */
package com.telretro.telretro.UIActivity.UIEntity.UIEntityFragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.CRUDEntityActivity;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAffiliations.EntityAffiliationTypeListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance.UIAttendanceHistoryActivity;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityDepartment.EntityDepartmentsActivity;
import com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees.EntityFeeTemplateListActivity;
import com.telretro.telretro.UIActivity.UIEntity.UISchoolForms.UISchoolFees.EntityFeesHistoryActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link EntityManagementFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EntityManagementFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    View view;
    Button buttonManagementDepartments;
    Button buttonManagementCourses;
    Button buttonManagementAffiliations;
    Button buttonManagementFinance;
    Button buttonManagementTemplates;
    Button buttonManagementInfrastructure;
    Button buttonManagementEdit;
    Button buttonManagementReports;

    /**
     * Android re-creates fragments through this no-argument constructor, so values must come in
     * through setArguments rather than constructor parameters.
     */
    public EntityManagementFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EntityManagementFragment.
     */
    public static EntityManagementFragment newInstance(String param1, String param2) {
        EntityManagementFragment fragment = new EntityManagementFragment();
        // Arguments stored in a Bundle are kept by the framework when the fragment is re-created,
        // unlike plain fields.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_entity_management, container, false);
        // The reports button opens the attendance history screen.
        buttonManagementReports = view.findViewById(R.id.button5reports);
        buttonManagementReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAttendanceHistory();
            }
        });
        // The layout uses generic ids such as button and button2; which action each one has is set
        // only by the field it is stored in and the listener attached below.
        buttonManagementDepartments = view.findViewById(R.id.button);
        buttonManagementCourses = view.findViewById(R.id.button2);
        buttonManagementAffiliations = view.findViewById(R.id.button3);
        buttonManagementFinance = view.findViewById(R.id.button4);

        buttonManagementTemplates = view.findViewById(R.id.button4a);
        buttonManagementTemplates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTemplates();
            }
        });
        buttonManagementInfrastructure = view.findViewById(R.id.button6);
        buttonManagementEdit = view.findViewById(R.id.button7);
        buttonManagementDepartments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through startEntityActivity with the key "GROUPS", which opens
                // EntityDepartmentsActivity.
                startEntityActivity("GROUPS"); //Departments
            }
        });
        buttonManagementCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        buttonManagementAffiliations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEntityActivity("AFFILIATION"); //Affiliations
            }
        });
        buttonManagementFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFeesHistory();
            }
        });
        buttonManagementEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEntityActivity("EDIT");
            }
        });

        return view;
    }
    /**
     * Extra keys and values must match exactly what EntityFeeTemplateListActivity reads;
     * ROLESELECTED is sent as an empty string.
     */
    void loadTemplates(){
        Intent intent = new Intent(getContext(), EntityFeeTemplateListActivity.class);
        intent.putExtra("SHOWFOR", "MULTIPLE");
        intent.putExtra("ROLESELECTED", "");
        intent.putExtra("CALLEDFROM", "MANAGEMENT");
        startActivity(intent);
    }
    /**
     * Sends the same SHOWFOR and ROLESELECTED extras as loadTemplates but no CALLEDFROM extra.
     */
    void loadFeesHistory(){
        Intent intent = new Intent(getContext(), EntityFeesHistoryActivity.class);
        intent.putExtra("SHOWFOR", "MULTIPLE");
        intent.putExtra("ROLESELECTED", "");
        startActivity(intent);
    }
    /**
     * Marks its caller with the key CALLINGFROM, not CALLEDFROM as loadTemplates does, so a change
     * here has to use the key the attendance screen reads.
     */
    void loadAttendanceHistory(){
        Intent intent = new Intent(getContext(), UIAttendanceHistoryActivity.class);
        intent.putExtra("SHOWFOR", "MULTIPLE");
        intent.putExtra("CALLINGFROM", "MANAGEMENT");
        intent.putExtra("ROLESELECTED", "");
        intent.putExtra("ENTITYUSERPROFILE", "");
        startActivity(intent);
    }
    /**
     * Any key other than GROUPS, AFFILIATION or EDIT matches no case and does nothing; a null key
     * would throw NullPointerException, since a switch on a null String does.
     */
    void startEntityActivity(String calledFor){
        switch (calledFor){
            case "GROUPS":
                startActivity(new Intent(getContext(), EntityDepartmentsActivity.class));
                break;
            case "AFFILIATION":
                startActivity(new Intent(getContext(), EntityAffiliationTypeListActivity.class));
                break;
            case "EDIT":
                // Without entity-admin permission the EDIT button does nothing and shows no
                // message.
                if (EntityHomeActivity.hasPermissionEntityAdmin()) {

                    Intent intent = new Intent(getContext(), CRUDEntityActivity.class);
                    // Tells CRUDEntityActivity it was opened to edit, through the CALLEDFROM
                    // extra.
                    intent.putExtra("CALLEDFROM", "EDIT");

                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Does nothing before onAttach or after onDetach, when mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onEManagementFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that doesn't implement the interface makes attaching fail with a
        // RuntimeException, so this fragment can only live in activities that do.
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
        // Cleared so the fragment keeps no reference to an activity it has left.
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
         * Named differently from EntityPeopleFragment's onEPeopleFragmentInteraction, so one host
         * can implement both listener interfaces without a clash.
         */
        void onEManagementFragmentInteraction(Uri uri);
    }
}
