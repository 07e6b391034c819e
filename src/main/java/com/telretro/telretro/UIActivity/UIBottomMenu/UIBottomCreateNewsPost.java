/*
 * Shows a bottom sheet for composing a news post: tapping the headline row opens a dialog with a
 * single-line text field, and tapping the media row opens a system picker for JPEG images. The
 * host activity must implement BottomClickListener. onAttach checks this, and the fragment
 * lifecycle runs onAttach before onCreateView.
 */
package com.telretro.telretro.UIActivity.UIBottomMenu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telretro.telretro.R;

public class UIBottomCreateNewsPost extends BottomSheetDialogFragment {

    LinearLayout linearLayoutHeadline, linearLayoutMedia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both rows are looked up in this inflated layout, so it must define layoutRectangle1 and
        // layoutRectangleMedia, or setting their click listeners fails on a null view.
        View view = inflater.inflate(R.layout.bottom_menu_createnewspost, container, false);

        linearLayoutHeadline = (LinearLayout) view.findViewById(R.id.layoutRectangle1);
        linearLayoutHeadline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popAlertDialogHeadline();
            }
        });

        linearLayoutMedia = (LinearLayout) view.findViewById(R.id.layoutRectangleMedia);
        linearLayoutMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGallery();
            }
        });

        return view;
    }

    void callGallery()
    {
        // Asks for JPEG content and allows several selections from items on the device. The
        // chooser lets the user pick the app, and request code 1 tags the result returned to this
        // fragment.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
        startActivityForResult(Intent.createChooser(intent,"Complete action using"), 1);
    }

    void popAlertDialogHeadline()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        // The EditText is built in code and set as the dialog's whole custom view, so the dialog
        // needs no layout resource of its own.
        final EditText edittext = new EditText(getContext());
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(edittext);

        builder.setMessage("")
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setTitle("Headline");
        dialog.show();
    }

    private UIBottomCreateNewsPost.BottomClickListener clickListener;

    public interface BottomClickListener
    {
        public void onButtonClick(String buttonText);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails when the host does not implement this fragment's listener. The
            // rethrow adds the context's description to the message and fails the attach.
            clickListener = (UIBottomCreateNewsPost.BottomClickListener) context;
        }catch (ClassCastException e)
        {
            throw new ClassCastException(context.toString() + "must implement the listener");
        }

    }
}
