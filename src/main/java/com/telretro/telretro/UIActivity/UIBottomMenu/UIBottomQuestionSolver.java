/*
 * Inflates a fixed bottom-sheet layout and wires no views itself. On attach it casts the host
 * context to BottomClickListener. If the host does not implement it, a ClassCastException naming
 * the context is rethrown, so only a host that implements the listener can attach this sheet.
 */
package com.telretro.telretro.UIActivity.UIBottomMenu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telretro.telretro.R;

public class UIBottomQuestionSolver extends BottomSheetDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_question, container, false);
    }

    private BottomClickListener clickListener;

    public interface BottomClickListener
    {
        public void onButtonClick(String buttonText);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            clickListener = (BottomClickListener) context;
        }catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + "must implement the listener");
        }

    }
}
