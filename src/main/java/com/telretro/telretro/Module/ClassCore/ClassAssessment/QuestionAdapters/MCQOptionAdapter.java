package com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each QuestionAnswerOption as a row with its title, a checkbox and an optional image.
 */
public class MCQOptionAdapter extends RecyclerView.Adapter<MCQOptionAdapter.ViewHolder> {
    private List<QuestionAnswerOption> optionList;
    private Context context;
    private EntityProfile entityProfile;

    boolean savingContentShuffled = false;
    //Firebase
    private DatabaseReference firebaseDatabaseReference;
    private FirebaseDatabase firebaseDatabase;


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView optionTitle;
        public CheckBox optionCheckBox;
        public LinearLayout linearLayout;
        public ImageView optionImage;

        Context context;
        List<QuestionAnswerOption> optionList = new ArrayList<>();

        public ViewHolder(View view, Context context, List<QuestionAnswerOption> optionList) {
            super(view);
            this.context = context;
            this.optionList = optionList;

            optionTitle = (TextView) view.findViewById(R.id.optionText);
            optionCheckBox = (CheckBox) view.findViewById(R.id.optionSelection);
            optionImage = (ImageView) view.findViewById(R.id.imageOption);

        }
    }

    public MCQOptionAdapter(List<QuestionAnswerOption> optionList, Context context) {
        this.optionList = optionList;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_mcq_options, viewGroup, false);

        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();


        return new ViewHolder(itemView, context, optionList);

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {


        // The position comes from getItemCount, so it stays below optionList.size().
        final QuestionAnswerOption option = optionList.get(i);

        LogCreator.writeLog("QZTN", i +" position:option: "+option);

        viewHolder.optionTitle.setText(option.getTitle());

        // A null or blank picture hides the image; a non-blank one shows it and loads the trimmed
        // URL.
        if(option.getOptionPic() != null) {
            if (!option.getOptionPic().trim().equals("")) {
                // A recycled holder may have had its image hidden
                viewHolder.optionImage.setVisibility(View.VISIBLE);

                GlideApp.with(viewHolder.optionImage.getContext())
                        .load(option.getOptionPic().trim())
                        .into(viewHolder.optionImage);
            } else {
                viewHolder.optionImage.setVisibility(View.GONE);
            }
        }else {
            viewHolder.optionImage.setVisibility(View.GONE);
        }

        // A recycled holder keeps its previous option's tick and listener: the listener is
        // dropped before the tick is set from this option, so that option is not written to.
        // Setting the new listener then makes a row only ever write to the position it was last
        // bound to.
        viewHolder.optionCheckBox.setOnCheckedChangeListener(null);
        viewHolder.optionCheckBox.setChecked(option.isGivenIsRight());
        viewHolder.optionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On the solo post screen the choice goes to its answer list; elsewhere onto the
                // option shown, which is the question row's own copy.
                if(!FormCRUDActivity.isActive && !FormHomeActivity.isActive && UISoloPostNEWSActivity.isActive){
                    // The index is the position captured at bind time, so answerOptions must be in
                    // the same order as optionList and at least as long.
                    UISoloPostNEWSActivity.answerOptions.get(i).setGivenIsRight(isChecked);
                } else {
                    option.setGivenIsRight(isChecked);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }


}
