/*
 * Shows a bottom sheet with two search buttons. Each one sends a fixed label string to the host
 * activity and then closes the sheet. The host is cast to BottomClickListener in onAttach, which
 * runs before onCreateView, so clickListener is set before any button can be tapped.
 */
package com.telretro.telretro.UIActivity.UIBottomMenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telretro.telretro.R;

public class UIBottomMapFragment extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_menu_mapfragment, container, false);

        Button searchUser = (Button) view.findViewById(R.id.buttonSearchUser);
        Button searchInstitution = (Button) view.findViewById(R.id.buttonSearchInstitution);

        searchUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is the only data passed to the host, so these two strings are all that
                // tells the buttons apart.
                clickListener.onButtonClick("searching user");
                dismiss();
            }
        });

        searchInstitution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onButtonClick("searching institution");
                dismiss();
            }
        });

        view.findViewById(R.id.buttonSearchInstitution);


        return view;
    }

    private UIBottomMapFragment.BottomClickListener clickListener;

    public interface BottomClickListener
    {
        public void onButtonClick(String buttonText);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            clickListener = (UIBottomMapFragment.BottomClickListener) context;
        }catch (ClassCastException e)
        {
            // The exception is rethrown with the context's description when the host lacks the
            // listener, which fails the attach.
            throw new ClassCastException(context.toString() + "must implement the listener");
        }

    }
}
