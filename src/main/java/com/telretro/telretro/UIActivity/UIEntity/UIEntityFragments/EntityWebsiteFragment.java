package com.telretro.telretro.UIActivity.UIEntity.UIEntityFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.telretro.telretro.Module.ClassEntity.ClassEntityAdapters.EntityWebpageAdapter;
import com.telretro.telretro.Module.ClassEntity.EntityWebpage;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link EntityWebsiteFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link EntityWebsiteFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EntityWebsiteFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    ExpandableListView expandableListView;
    HashMap<String, List<EntityWebpage>> affEntityNames;
    List<String> affTypeTitles;
    View view;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public EntityWebsiteFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EntityWebsiteFragment.
     */
    public static EntityWebsiteFragment newInstance(String param1, String param2) {
        // Parameters travel in the arguments Bundle so they are restored when the framework
        // recreates the fragment through the empty constructor.
        EntityWebsiteFragment fragment = new EntityWebsiteFragment();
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
        view = inflater.inflate(R.layout.fragment_entity_website, container, false);

        expandableListView = (ExpandableListView) view.findViewById(R.id.listExpandWebpages);
        final EntityWebpageAdapter adapter;
        // Both collections are rebuilt on every view creation. They must exist before
        // dbFnLoadAffiliationData fills them and the adapter receives them.
        affTypeTitles = new ArrayList<String>();
        affEntityNames = new HashMap<>();
        dbFnLoadAffiliationData();
        adapter = new EntityWebpageAdapter(getActivity(), affTypeTitles, affEntityNames);
        expandableListView.setAdapter(adapter);

        return view;
    }

    void dbFnLoadAffiliationData() {
        getArguments();

        // Requires EntityHomeActivity.entityProfile to be set before this view is created.
        List<EntityWebpage> entityWebpages = EntityHomeActivity.entityProfile.getEntityWebpages();

        // A null list shows one placeholder group, but an empty list shows no groups at all.
        if (entityWebpages != null) {
            for (int i = 0; i < EntityHomeActivity.entityProfile.getEntityWebpages().size(); i++) {
                String webpageTitle = EntityHomeActivity.entityProfile.getEntityWebpages().get(i).getWebpageTitle();
                // A repeated title gets a trailing space per repeat, so each webpage keeps its own
                // group and key, and the group position stays the webpage's index (the edit icon
                // opens that index).
                while (affEntityNames.containsKey(webpageTitle)) {
                    webpageTitle = webpageTitle + " ";
                }
                affTypeTitles.add(webpageTitle);
                List<EntityWebpage> entityWebpage = new ArrayList<EntityWebpage>();
                entityWebpage.add(EntityHomeActivity.entityProfile.getEntityWebpages().get(i));
                affEntityNames.put(webpageTitle, entityWebpage);
            }
        } else {
            // Placeholder entry shown when the entity has no webpages
            affTypeTitles.add("No Webpage Found");
            List<EntityWebpage> entityWebpage = new ArrayList<EntityWebpage>();
            entityWebpage.add(new EntityWebpage("", EntityHomeActivity.entityProfile.getEntityId(), "", 0, "not added", "", "", "not added", ""));
            // Index 0 is the placeholder title, since affTypeTitles starts empty here.
            affEntityNames.put(affTypeTitles.get(0), entityWebpage);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onEWebsiteFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails immediately with a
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
        // Cleared so that onButtonPressed does nothing after detach.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onEWebsiteFragmentInteraction(Uri uri);
    }
}
