/*
 * Shows assessment questions as cards in a list: the title, the description, an optional poster
 * header and picture, and one kind of answer input chosen by the question type (true/false
 * buttons, a short text box, a long text box or a nested list of option rows). Each bind reads the
 * static isActive flags of several screens, in a fixed order, to decide which parts are visible
 * and whether the submit button shows. Each holder keeps a QuestionAttempt and its own copies of
 * the options. Text watchers, the true/false clicks and the submit button fill and grade that
 * attempt, and saveInForm copies it into the attempt at the same position in FormHomeActivity.form
 * when that screen is active. On the news screen, submitting removes the question from
 * ActionNewsFragment's shared list and refreshes that list's adapter.
 */
package com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAttempt;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionNewsFragment;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormCRUDActivity;
import com.telretro.telretro.UIActivity.UICore.UIForm.FormHomeActivity;
import com.telretro.telretro.UIActivity.UINews.UISoloPostNEWSActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row binds the question at the same index of the list given to the constructor, and
 * getItemCount reads that list's size on every call.
 */
public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list reference, so changes the caller makes to that list
     * appear once the caller notifies the adapter.
     */
    private List<Question> questions;
    private EntityProfile entityProfile;
    private Context context;
    boolean savingContentShuffled = false;
    /**
     * Filled in by every onCreateViewHolder call, with the default database instance and its root
     * reference.
     */
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;

    /**
     * The context is used for the toasts in the submit handler and is also passed to every holder
     * for its option list's layout manager and adapter.
     */
    public QuestionsAdapter(List<Question> questions, Context context) {
        this.questions = questions;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_questions, parent, false);

        // FirebaseDatabase.getInstance returns the shared default instance, so repeating this for
        // every new holder reassigns the same objects.
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        // Each holder owns one QuestionAttempt, created in its constructor and replaced with a
        // fresh one on every bind, so a recycled holder does not carry over the previous item's
        // given answers.
        return new ViewHolder(itemView, this.context, questions);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final Question question = questions.get(position);

        // The listeners set up below read holder.questionAttempt when they fire, not when they are
        // created, so they always act on the attempt made here for the current bind.
        holder.questionAttempt = new QuestionAttempt();
        // The old watchers must be removed before the boxes are cleared: they captured the
        // previous item's position, so clearing with them attached would write an empty answer
        // into the form at that earlier position.
        holder.qShortAnswer.removeTextChangedListener(holder.shortAnswerWatcher);
        holder.qLongAnswer.removeTextChangedListener(holder.longAnswerWatcher);
        // Clears text left over from the previous item while no watcher is attached, so nothing is
        // saved by this reset.
        holder.qShortAnswer.setText("");
        holder.qLongAnswer.setText("");
        // When the question has no options, the holder keeps whatever list it already had: the
        // empty list from its constructor, or the list from the last question it showed. The
        // holder ticks copies of the options, so they can be checked against the right ones.
        if(question.getAnswerOptions()!=null) {
            holder.answerOptions = new ArrayList<>();
            for (QuestionAnswerOption option : question.getAnswerOptions()) {
                // Only the title and the picture are copied; the copy's given-right flag keeps its
                // default, and the submit check compares that flag with the question's own flag at
                // the same index.
                QuestionAnswerOption given = new QuestionAnswerOption();
                given.setTitle(option.getTitle());
                given.setOptionPic(option.getOptionPic());
                holder.answerOptions.add(given);
            }
        }

        // Concatenating with an empty string turns a null title or description into the text
        // "null" instead of failing in setText.
        holder.qHeadline.setText(""+question.getQuestionTitle());
        holder.qContent.setText(""+question.getQuestionDescription());

        // A recycled holder still shows the last item's state, so every section is reset first:
        // the header and picture hidden, the heading, body and all input sections shown. The
        // branches below then only change what differs for their screen.
        holder.userName.setVisibility(View.GONE);
        holder.userRole.setVisibility(View.GONE);
        holder.dateOfCreation.setVisibility(View.GONE);
        holder.userProfilePic.setVisibility(View.GONE);
        holder.questionPic.setVisibility(View.GONE);
        holder.qHeadline.setVisibility(View.VISIBLE);
        holder.qContent.setVisibility(View.VISIBLE);
        holder.qTFLayout.setVisibility(View.VISIBLE);
        holder.qShortLayout.setVisibility(View.VISIBLE);
        holder.qLongLayout.setVisibility(View.VISIBLE);
        holder.qMCQLayout.setVisibility(View.VISIBLE);
        // Both labels are restored because the true/false click handlers blank the label of the
        // button not chosen.
        holder.qTrue.setText("TRUE");
        holder.qFalse.setText("FALSE");

        // for question bank in question management
        if(FormCRUDActivity.isActive) {
            holder.qSubmit.setVisibility(View.GONE);
            // Only the QUESTIONBANK mode shows the poster header and picture; other CRUD modes
            // keep them hidden from the reset above.
            if(FormCRUDActivity.showMode.equals("QUESTIONBANK")) {
                holder.userName.setVisibility(View.VISIBLE);
                holder.userRole.setVisibility(View.VISIBLE);
                holder.dateOfCreation.setVisibility(View.VISIBLE);
                holder.userProfilePic.setVisibility(View.VISIBLE);
                holder.questionPic.setVisibility(View.VISIBLE);

                holder.userName.setText(question.getUserName());
                holder.userRole.setText(question.getUserRoleTitle());
                holder.dateOfCreation.setText(question.getDateOfCreation());
                // The avatar is loaded for a non-blank URL, trimmed first so surrounding spaces
                // do not reach the loader; otherwise the default picture is shown.
                if(question.getUserProfilePic()!=null && !question.getUserProfilePic().trim().equals("")) {
                    GlideApp.with(holder.userProfilePic.getContext())
                            .load(question.getUserProfilePic().trim())
                            .apply(RequestOptions.circleCropTransform())
                            .into(holder.userProfilePic);
                } else {
                    GlideApp.with(holder.userProfilePic.getContext()).load(R.drawable.user).apply(RequestOptions.circleCropTransform()).into(holder.userProfilePic);
                }
                // The picture view was just made visible, so a null or blank picture URL has to
                // hide it again; a non-blank URL is trimmed and loaded without cropping.
                if (question.getQuestionPic()!=null){
                    if(!question.getQuestionPic().trim().equals("")) {
                        GlideApp.with(holder.questionPic.getContext())
                                .load(question.getQuestionPic().trim())
                                .into(holder.questionPic);
                    }else {
                        holder.questionPic.setVisibility(View.GONE);
                    }
                }else {
                    holder.questionPic.setVisibility(View.GONE);
                }
            }
        }
        // for form home activity
        else if(FormHomeActivity.isActive) {
            holder.qSubmit.setVisibility(View.GONE);
        }
        // for user Solo Post
        else if(UISoloPostNEWSActivity.isActive) {
                holder.qSubmit.setVisibility(View.GONE);
        }
         // for News Activity For Posts
        else if(ActionNewsFragment.isActive) {
            // The news screen shows the submit button and the poster header, and loads the avatar
            // and picture by the same rules as the question bank.
            holder.qSubmit.setVisibility(View.VISIBLE);
            holder.userName.setVisibility(View.VISIBLE);
            holder.userRole.setVisibility(View.VISIBLE);
            holder.dateOfCreation.setVisibility(View.VISIBLE);
            holder.userProfilePic.setVisibility(View.VISIBLE);
            holder.questionPic.setVisibility(View.VISIBLE);

            holder.userName.setText(question.getUserName());
            holder.userRole.setText(question.getUserRoleTitle());
            holder.dateOfCreation.setText(question.getDateOfCreation());
            if(question.getUserProfilePic()!=null && !question.getUserProfilePic().trim().equals("")) {
                GlideApp.with(holder.userProfilePic.getContext())
                        .load(question.getUserProfilePic().trim())
                        .apply(RequestOptions.circleCropTransform())
                        .into(holder.userProfilePic);
            } else {
                GlideApp.with(holder.userProfilePic.getContext()).load(R.drawable.user).apply(RequestOptions.circleCropTransform()).into(holder.userProfilePic);
            }
            if (question.getQuestionPic()!=null){
                if(!question.getQuestionPic().trim().equals("")) {
                    GlideApp.with(holder.questionPic.getContext())
                            .load(question.getQuestionPic().trim())
                            .into(holder.questionPic);
                }else {
                    holder.questionPic.setVisibility(View.GONE);
                }
            }else {
                holder.questionPic.setVisibility(View.GONE);
            }
        }

        // for mcq options
        if(holder.mcqOptionsRecycler!=null){
            // Dropping the layout manager detaches the option list left by the previous item. Only
            // the multiple-choice branch near the end gives it a new one, so for any other type
            // that list lays out no rows.
            holder.mcqOptionsRecycler.setLayoutManager(null);
        }

        // This grading setup runs only on the form-home screen and only for a typed question; it
        // decides which sections stay visible and attaches watchers that save each change into the
        // form.
        if (FormHomeActivity.isActive && question.getQuestionType() != null){
            int question_type;
            // Codes here are 1 multiple choice, 2 single answer, 3 subjective, 4 true/false, -1
            // anything else. A question with no type skips this; its inputs are hidden below.
            switch (question.getQuestionType()) {
                case "SUBJECTIVE":
                    question_type = 3;
                    break;
                case "MULTIPLE CHOICE":
                    question_type = 1;
                    break;
                case "SINGLE ANSWER":
                    question_type = 2;
                    break;
                case "TRUE OR FALSE":
                    question_type = 4;
                    break;
                default:
                    question_type = -1;
                    break;
            }

            switch(question_type) {
                // Multiple choice hides the other three sections and shows submit. The loop
                // indexes both lists by the question's option count and logs the two flags for
                // each index; the copies built above have the same count whenever the question has
                // options.
                case 1:
                    holder.qTFLayout.setVisibility(View.GONE);
                    holder.qShortLayout.setVisibility(View.GONE);
                    holder.qLongLayout.setVisibility(View.GONE);
                    holder.qSubmit.setVisibility(View.VISIBLE);
                    for (int i = 0; i < question.getAnswerOptions().size(); i++) {
                        LogCreator.writeLog("QZTN", i + " -question.getAnswerOptions().get(i).isGivenIsRight(): " + question.getAnswerOptions().get(i).isGivenIsRight());
                        LogCreator.writeLog("QZTN", i + " :answerOptions.get(i).isGivenIsRight(): " + holder.answerOptions.get(i).isGivenIsRight());
                        if (holder.answerOptions.get(i).isGivenIsRight() != question.getAnswerOptions().get(i).isGivenIsRight()) {
                        }
                    }
                    // Attaches the holder's copied options, the same list the submit check later
                    // reads, to the attempt so the form receives them.
                    holder.questionAttempt.setGivenOptions(holder.answerOptions);
                    break;
                case 2:
                    holder.qTFLayout.setVisibility(View.GONE);
                    holder.qLongLayout.setVisibility(View.GONE);
                    holder.qMCQLayout.setVisibility(View.GONE);
                    // A new watcher is made on every bind and captures this holder, question and
                    // position; it is kept in the holder so the next bind can remove it before
                    // clearing the box.
                    holder.shortAnswerWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Every edit stores the whole text and grades it without regard to
                            // case, then saves it into the form. Example: with right answer
                            // "Paris", typing "PARIS" gives "paris" on both sides and result 1,
                            // while "Pari" gives result 0.
                            holder.questionAttempt.setGivenAnswerText(holder.qShortAnswer.getText().toString());
                            // check result
                            holder.questionAttempt.setResult(holder.questionAttempt.getGivenAnswerText().toLowerCase().equals(question.getRightAnswerText().toLowerCase()) ? 1 : 0);
                            // save in form
                            saveInForm(holder, position);
                        }
                    };
                    holder.qShortAnswer.addTextChangedListener(holder.shortAnswerWatcher);
                    break;
                case 3:
                    holder.qTFLayout.setVisibility(View.GONE);
                    holder.qShortLayout.setVisibility(View.GONE);
                    holder.qMCQLayout.setVisibility(View.GONE);
                    holder.longAnswerWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Only non-empty text is stored, so erasing the box leaves the last
                            // non-empty answer in the attempt, and that is what gets saved. No
                            // result is set for this type.
                            if (!holder.qLongAnswer.getText().toString().isEmpty())  {
                                holder.questionAttempt.setGivenAnswerTextSubjective(holder.qLongAnswer.getText().toString());
                            }
                            // save in form
                            saveInForm(holder, position);
                        }
                    };
                    holder.qLongAnswer.addTextChangedListener(holder.longAnswerWatcher);
                    break;
                // For true or false this branch only hides the other sections; the answer is
                // recorded and graded in the TRUE and FALSE click handlers below.
                case 4:
                    holder.qShortLayout.setVisibility(View.GONE);
                    holder.qLongLayout.setVisibility(View.GONE);
                    holder.qMCQLayout.setVisibility(View.GONE);
                    holder.questionAttempt.isGivenAnswer();
                    question.isRightAnswer();
                    break;
                default:
                    // Any type string other than the four known ones falls here and is handled
                    // like multiple choice: submit shown and the copied options attached to the
                    // attempt.
                    holder.qTFLayout.setVisibility(View.GONE);
                    holder.qShortLayout.setVisibility(View.GONE);
                    holder.qLongLayout.setVisibility(View.GONE);
                    holder.qSubmit.setVisibility(View.VISIBLE);
                    for(int i=0; i<question.getAnswerOptions().size(); i++){
                        LogCreator.writeLog("QZTN", i+" -question.getAnswerOptions().get(i).isGivenIsRight(): "+question.getAnswerOptions().get(i).isGivenIsRight());
                        LogCreator.writeLog("QZTN", i+" :answerOptions.get(i).isGivenIsRight(): "+holder.answerOptions.get(i).isGivenIsRight());
                        if(holder.answerOptions.get(i).isGivenIsRight()!=question.getAnswerOptions().get(i).isGivenIsRight()){
                        }
                    }
                    holder.questionAttempt.setGivenOptions(holder.answerOptions);
                    break;
            }
        }

        // Setting a new listener replaces the one from the previous bind, so submit always grades
        // the question and position of the current bind.
        holder.qSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question id is set before the type check, so even an untyped question's
                // attempt carries its id.
                holder.questionAttempt.setQuestionId(question.getId());
                // A question with no type has no answer inputs (see the bind), so there is nothing to grade.
                if (question.getQuestionType() == null) {
                    return;
                }
                // Same type codes as the bind: 1 multiple choice, 2 single answer, 3 subjective, 4
                // true/false, -1 anything else.
                int question_type;
                switch (question.getQuestionType()) {
                    case "SUBJECTIVE":
                        question_type = 3;
                        break;
                    case "MULTIPLE CHOICE":
                        question_type = 1;
                        break;
                    case "SINGLE ANSWER":
                        question_type = 2;
                        break;
                    case "TRUE OR FALSE":
                        question_type = 4;
                        break;
                    default:
                        question_type = -1;
                        break;
                }

                switch(question_type) {
                    case 1:
                        // Every option must match exactly, both ticked and unticked. Example:
                        // right flags true, false, true and only the first ticked makes the third
                        // index differ, giving result 0 and "Incorrect"; ticking the first and
                        // third gives result 1 and "Correct".
                        boolean allRight = true;
                        for(int i=0; i<question.getAnswerOptions().size(); i++){
                            LogCreator.writeLog("QZTN", i+" :answerOptions.get(i).isGivenIsRight(): "+holder.answerOptions.get(i).isGivenIsRight()+" question.getAnswerOptions().get(i).isGivenIsRight(): "+question.getAnswerOptions().get(i).isGivenIsRight());
                            if(holder.answerOptions.get(i).isGivenIsRight()!=question.getAnswerOptions().get(i).isGivenIsRight()){
                                allRight = false;
                            }
                        }
                        holder.questionAttempt.setGivenOptions(holder.answerOptions);
                        holder.questionAttempt.setResult(allRight ? 1 : 0);
                        if (allRight) {
                            Toast.makeText(context, "Correct", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Incorrect", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        // Reads the box directly instead of relying on the watcher, so this also
                        // grades on screens where no watcher was attached.
                        holder.questionAttempt.setGivenAnswerText(holder.qShortAnswer.getText().toString());
                        holder.questionAttempt.setResult(holder.questionAttempt.getGivenAnswerText().toLowerCase().equals(question.getRightAnswerText().toLowerCase()) ? 1 : 0);
                        if (holder.questionAttempt.getResult() == 1) {
                            Toast.makeText(context, "Correct", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Incorrect", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        // An empty subjective answer only shows a prompt and stores nothing; a
                        // non-empty one is stored without a result, because it is not graded.
                        if(holder.qLongAnswer.getText().toString().isEmpty()){
                            Toast.makeText(context, "Empty Answer, Write Something.", Toast.LENGTH_SHORT).show();
                        }else {
                            holder.questionAttempt.setGivenAnswerTextSubjective(holder.qLongAnswer.getText().toString());
                            Toast.makeText(context, "Answer Submitted", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4:
                        // Compares the attempt's given answer with the question's right answer; if
                        // neither button was pressed since the bind, the fresh attempt's default
                        // value is what gets compared.
                        holder.questionAttempt.setResult(holder.questionAttempt.isGivenAnswer() == question.isRightAnswer() ? 1 : 0);
                        if (holder.questionAttempt.getResult() == 1)  {
                            Toast.makeText(context, "Correct", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Incorrect", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        // allRight was declared in case 1 and is reused here, since every case of
                        // a switch shares one scope; it is reset to true before the same
                        // all-options comparison.
                        allRight = true;
                        for(int i=0; i<question.getAnswerOptions().size(); i++){
                            LogCreator.writeLog("QZTN", i+" :answerOptions.get(i).isGivenIsRight(): "+holder.answerOptions.get(i).isGivenIsRight()+" question.getAnswerOptions().get(i).isGivenIsRight(): "+question.getAnswerOptions().get(i).isGivenIsRight());
                            if(holder.answerOptions.get(i).isGivenIsRight()!=question.getAnswerOptions().get(i).isGivenIsRight()){
                                allRight = false;
                            }
                        }
                        holder.questionAttempt.setGivenOptions(holder.answerOptions);
                        holder.questionAttempt.setResult(allRight ? 1 : 0);
                        if (allRight) {
                            Toast.makeText(context, "Correct", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Incorrect", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Copies the graded attempt field by field into the form's attempt at the same
                // position. The loop visits every index but writes only when it equals position,
                // so a position past the end of the form's list writes nothing.
                if(FormHomeActivity.isActive){
                    // save in form
                    for (int i=0; i<FormHomeActivity.form.getQuestionAttempts().size(); i++){
                        if(i==position) {
                            FormHomeActivity.form.getQuestionAttempts().get(i).setId(holder.questionAttempt.getId());
                            FormHomeActivity.form.getQuestionAttempts().get(i).setQuestionId(holder.questionAttempt.getQuestionId());
                            FormHomeActivity.form.getQuestionAttempts().get(i).setGivenOptions(holder.questionAttempt.getGivenOptions());
                            FormHomeActivity.form.getQuestionAttempts().get(i).setGivenAnswerText(holder.questionAttempt.getGivenAnswerText());
                            FormHomeActivity.form.getQuestionAttempts().get(i).setGivenAnswer(holder.questionAttempt.isGivenAnswer());
                            FormHomeActivity.form.getQuestionAttempts().get(i).setGivenAnswerTextSubjective(holder.questionAttempt.getGivenAnswerTextSubjective());
                            FormHomeActivity.form.getQuestionAttempts().get(i).setResult(holder.questionAttempt.getResult());
                        }
                    }
                }
                else if(ActionNewsFragment.isActive){
                    // remove question from list
                    List<Question> questions = new ArrayList<>();
                    // Builds a new list holding every question except the one at the submitted
                    // position. Example: with three questions, submitting the one at position 1
                    // leaves the items that were at 0 and 2.
                    for (int k=0; k<ActionNewsFragment.questionForHomePage.size(); k++){
                        if(k!=position){
                            questions.add(ActionNewsFragment.questionForHomePage.get(k));
                        }
                    }
                    // Clears and refills the same list object rather than replacing it, so every
                    // holder of that reference, including the fragment's adapter, sees the
                    // shortened list before the refresh.
                    ActionNewsFragment.questionForHomePage.clear();
                    ActionNewsFragment.questionForHomePage.addAll(questions);
                    ActionNewsFragment.questionAdapter.notifyDataSetChanged();
                }
                else if(UISoloPostNEWSActivity.isActive){
                }
            }
        });

        // true or false option
        holder.qTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records true, fills in the question id and grades at once (1 if the right answer
                // is true, else 0), then blanks the FALSE label to show which button was chosen
                // before saving into the form.
                holder.questionAttempt.setGivenAnswer(true);
                holder.questionAttempt.setQuestionId(question.getId());
                holder.questionAttempt.setResult(holder.questionAttempt.isGivenAnswer() == question.isRightAnswer() ? 1 : 0);
                holder.qFalse.setText("");
                holder.qTrue.setText("TRUE");

                // save in form
                saveInForm(holder, position);
            }
        });

        holder.qFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the TRUE handler: records false, grades against the right answer and
                // blanks the TRUE label.
                holder.questionAttempt.setGivenAnswer(false);
                holder.questionAttempt.setQuestionId(question.getId());
                holder.questionAttempt.setResult(holder.questionAttempt.isGivenAnswer() == question.isRightAnswer() ? 1 : 0);
                holder.qFalse.setText("FALSE");
                holder.qTrue.setText("");

                // save in form
                saveInForm(holder, position);
            }
        });

        // Get question option
        if (question.getQuestionType() != null) {
            // This mapping uses different codes from the two above (0 single answer, 1 true/false,
            // 2 subjective, 3 multiple choice) and runs for every screen; it sets the visibility
            // of the input views themselves, while the earlier switch set their enclosing
            // sections.
            int question_type;
            switch (question.getQuestionType()) {
                case "SUBJECTIVE":
                    question_type = 2;
                    break;
                case "MULTIPLE CHOICE":
                    question_type = 3;
                    break;
                case "SINGLE ANSWER":
                    question_type = 0;
                    break;
                case "TRUE OR FALSE":
                    question_type = 1;
                    break;
                default:
                    question_type = -1;
                    break;
            }

            switch(question_type) {
                case 0:
                    holder.qLongAnswer.setVisibility(View.GONE);
                    holder.qTrue.setVisibility(View.GONE);
                    holder.qFalse.setVisibility(View.GONE);
                    holder.qTFLayout.setVisibility(View.GONE);
                    holder.qShortAnswer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.qShortAnswer.setVisibility(View.GONE);
                    holder.qLongAnswer.setVisibility(View.GONE);
                    holder.qTrue.setVisibility(View.VISIBLE);
                    holder.qFalse.setVisibility(View.VISIBLE);
                    holder.qTFLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.qShortAnswer.setVisibility(View.GONE);
                    holder.qTrue.setVisibility(View.GONE);
                    holder.qFalse.setVisibility(View.GONE);
                    holder.qTFLayout.setVisibility(View.GONE);
                    holder.qLongAnswer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The list starts with " - Choose -" and then adds each option's title in
                    // order, logging each one.
                    List<String> titles = new ArrayList<>();
                    titles.add(" - Choose -");
                    if (question.getAnswerOptions() != null) {
                        for (int k=0; k<question.getAnswerOptions().size(); k++){
                            titles.add(question.getAnswerOptions().get(k).getTitle());

                            // for logs
                            LogCreator.writeLog("FRME", k+" answerOptions:titles: "+question.getAnswerOptions().get(k).getTitle());
                        }
                    }
                    holder.qShortAnswer.setVisibility(View.GONE);
                    holder.qLongAnswer.setVisibility(View.GONE);
                    holder.qTrue.setVisibility(View.GONE);
                    holder.qFalse.setVisibility(View.GONE);
                    holder.qTFLayout.setVisibility(View.GONE);

                    // A fresh layout manager and a new option adapter over the holder's copied
                    // options are attached here, after the earlier reset removed the layout
                    // manager.
                    holder.mcqOptionsRecycler.setLayoutManager(new LinearLayoutManager(holder.context));
                    holder.mcqOptionsAdapter = new MCQOptionAdapter(holder.answerOptions, holder.context);
                    holder.mcqOptionsRecycler.setAdapter(holder.mcqOptionsAdapter);
                    break;
                default:
                    break;
            }
        }
        else {
            // A question with no type shows none of its answer inputs; only the text, and any
            // header the screen allows, remain.
            holder.qShortAnswer.setVisibility(View.GONE);
            holder.qLongAnswer.setVisibility(View.GONE);
            holder.qTrue.setVisibility(View.GONE);
            holder.qFalse.setVisibility(View.GONE);
            holder.qTFLayout.setVisibility(View.GONE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Does nothing unless the form-home screen is active. Otherwise it copies every field of the
     * holder's attempt into the attempt already present at the same position in the form's list;
     * the list must already hold an entry at that position, because none is added here.
     */
    void saveInForm(ViewHolder holder, int position){
        if(FormHomeActivity.isActive){
            // save in form
            for (int i=0; i<FormHomeActivity.form.getQuestionAttempts().size(); i++){
                if(i==position) {
                    FormHomeActivity.form.getQuestionAttempts().get(i).setId(holder.questionAttempt.getId());
                    FormHomeActivity.form.getQuestionAttempts().get(i).setQuestionId(holder.questionAttempt.getQuestionId());
                    FormHomeActivity.form.getQuestionAttempts().get(i).setGivenOptions(holder.questionAttempt.getGivenOptions());
                    FormHomeActivity.form.getQuestionAttempts().get(i).setGivenAnswerText(holder.questionAttempt.getGivenAnswerText());
                    FormHomeActivity.form.getQuestionAttempts().get(i).setGivenAnswer(holder.questionAttempt.isGivenAnswer());
                    FormHomeActivity.form.getQuestionAttempts().get(i).setGivenAnswerTextSubjective(holder.questionAttempt.getGivenAnswerTextSubjective());
                    FormHomeActivity.form.getQuestionAttempts().get(i).setResult(holder.questionAttempt.getResult());
                }
            }
        }
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views of one card plus the answer state for whichever question is bound to it;
         * the adapter reads and replaces these fields directly on every bind.
         */
        Context context;
        List<Question> questions;
        /**
         * Created here and replaced on every bind, so each bound question starts from an empty
         * attempt.
         */
        QuestionAttempt questionAttempt;
        /**
         * Starts empty and is replaced with copies of the question's options on each bind where
         * the question has options; the option list and the submit check both read it.
         */
        List<QuestionAnswerOption> answerOptions;

        TextView userName;
        TextView userRole;
        TextView dateOfCreation;
        ImageView userProfilePic;

        ImageView questionPic;
        TextView qHeadline;
        TextView qContent;
        EditText qShortAnswer;
        EditText qLongAnswer;
        Button qSubmit;
        Button qTrue;
        Button qFalse;

        LinearLayout qTFLayout;
        LinearLayout qHeaderLayout;
        LinearLayout qDescriptionLayout;
        LinearLayout qShortLayout;
        LinearLayout qLongLayout;
        LinearLayout qMCQLayout;

        RecyclerView mcqOptionsRecycler;
        RecyclerView.Adapter mcqOptionsAdapter;
        /**
         * Kept so the next bind can remove these exact watcher objects from the text boxes before
         * reusing them.
         */
        TextWatcher shortAnswerWatcher;
        TextWatcher longAnswerWatcher;


        /**
         * Finds every view of the inflated card and sets up the option list over the empty
         * copied-options list, so a new holder can be shown before any question with options is
         * bound.
         */
        public ViewHolder(View v, Context context, List<Question> questions) {
            super(v);
            this.context = context;
            this.questions = questions;
            questionAttempt = new QuestionAttempt();
            answerOptions = new ArrayList<>();

            userName = (TextView) v.findViewById(R.id.textPosterUser);
            userRole = (TextView) v.findViewById(R.id.textPostUserRole);
            dateOfCreation = (TextView) v.findViewById(R.id.textPostDateTime);
            userProfilePic = (ImageView) v.findViewById(R.id.imageNewsPoster);

            questionPic = (ImageView) v.findViewById(R.id.imageQuestion);
            qHeadline = (TextView) v.findViewById(R.id.textHeadlineNewsQ);
            qContent = (TextView) v.findViewById(R.id.textBodyNewsQ);
            qShortAnswer = (EditText) v.findViewById(R.id.shortAnswer);
            qLongAnswer = (EditText) v.findViewById(R.id.subjectiveAnswer);
            qSubmit = (Button) v.findViewById(R.id.submitButton);
            qTrue = (Button) v.findViewById(R.id.checkTrue);
            qFalse = (Button)v.findViewById(R.id.checkFalse);

            qTFLayout = (LinearLayout) v.findViewById(R.id.layoutTF);
            qHeaderLayout = (LinearLayout) v.findViewById(R.id.layoutPoster);
            qDescriptionLayout = (LinearLayout) v.findViewById(R.id.layoutQuestionDetails);
            qTFLayout = (LinearLayout) v.findViewById(R.id.layoutTF);
            qShortLayout = (LinearLayout) v.findViewById(R.id.layoutShortAnswer);
            qLongLayout = (LinearLayout) v.findViewById(R.id.layoutLongAnswer);
            qMCQLayout = (LinearLayout) v.findViewById(R.id.layoutMCQ);

            // for mcq layout

            mcqOptionsRecycler = (RecyclerView) v.findViewById(R.id.mcqOptions);
            // Fixed size lets the option list skip measuring itself again when its own rows
            // change.
            mcqOptionsRecycler.setHasFixedSize(true);
            mcqOptionsRecycler.setLayoutManager(new LinearLayoutManager(context));
            mcqOptionsAdapter = new MCQOptionAdapter(answerOptions, context);
            mcqOptionsRecycler.setAdapter(mcqOptionsAdapter);

        }
    }


}
