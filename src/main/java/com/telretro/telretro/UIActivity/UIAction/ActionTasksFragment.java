package com.telretro.telretro.UIActivity.UIAction;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassTasks.ClassTaskAdapters.TaskAdapter;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UINews.UIPostNEWSActivity;

/**
 * Lists ActionHomeActivity.userTaskList and lets the user add a personal task. The host activity
 * must implement OnFragmentInteractionListener.
 */
public class ActionTasksFragment extends Fragment {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View viewFragment;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private RecyclerView tasksRecycler;
    private FloatingActionButton fabTask;
    private FloatingActionButton fabOptions;
    private TabLayout tabOptions;
    /**
     * Starts false to match the options tab being hidden in onCreateView. Each tap on the options
     * button flips it and shows or hides the tab.
     */
    boolean tabsActive=false;
    /**
     * Static so code outside this instance can reach the current task adapter. Each showUserTasks
     * call replaces it.
     */
    public static RecyclerView.Adapter tasksAdapter;
    private OnFragmentInteractionListener mListener;
    String TAG="TSKL";

    CalendarView calendarView;

    public ActionTasksFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ActionTasksFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static ActionTasksFragment newInstance(String param1, String param2) {
        ActionTasksFragment fragment = new ActionTasksFragment();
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
        viewFragment = inflater.inflate(R.layout.fragment_action_tasks, container, false);

        // Without a logged-in profile, MainActivity is started for login and the inflated layout
        // is returned with no listeners or list bound.
        if(MainActivity.userProfile!=null) {
            tabOptions=viewFragment.findViewById(R.id.layoutTasks);
            tabOptions.setVisibility(View.GONE);
            fabOptions=(FloatingActionButton)viewFragment.findViewById(R.id.floatingActionButtonOptions);
            fabOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabsActive=!tabsActive;
                    if(tabsActive){
                        tabOptions.setVisibility(View.VISIBLE);

                    }else{
                        tabOptions.setVisibility(View.GONE);
                    }
                }
            });
            fabTask=(FloatingActionButton)viewFragment.findViewById(R.id.floatingActionButtonTask);
            fabTask.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    addNewTask();

                }
            });
            showUserTasks();
        }else{
            //need to login
            startActivity(new Intent(getContext(),MainActivity.class));
        }

        return viewFragment;
    }

    void showUserTasks() {
        tasksRecycler=(RecyclerView) viewFragment.findViewById(R.id.userRolesRecyclerViewTasks);
        // The recycler's size does not depend on its items, so item changes skip a full relayout.
        tasksRecycler.setHasFixedSize(true);
        tasksRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        tasksAdapter=new TaskAdapter(ActionHomeActivity.userTaskList,getContext());
        tasksRecycler.setAdapter(tasksAdapter);
        // get(0) throws if userProfile is an empty list. This runs only after onCreateView has
        // checked that userProfile is not null.
        LogCreator.writeLog(TAG,"user tasks"+ MainActivity.userProfile.get(0).getUserTasks());
    }
    /**
     * Opens the news posting screen. The extras mark the request as coming from this fragment,
     * with the personal task type.
     */
    void addNewTask(){
        Intent intent = new Intent(getContext(), UIPostNEWSActivity.class);
        intent.putExtra("CALLINGFROM","TASKFRAGMENT");
        intent.putExtra("TASKTYPE", Commons.TASK_TYPE_PERSONAL);
        startActivity(intent);

    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragment2Interaction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement OnFragmentInteractionListener fails here with a
        // RuntimeException.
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
        void onFragment2Interaction(Uri uri);
    }
}
