/*
 * Edits a form's questions in a local list and writes the whole form to the database in one call;
 * in question-bank mode it shows questions read from the database instead. The list is shared with
 * the RecyclerView adapter, so every change to it is followed by notifyDataSetChanged. An editor
 * panel either appends a new question or, after a tap on a row, replaces that row's question, with
 * editingIndex choosing between the two. onCreate picks the mode from the intent and the static
 * showMode, and bank mode returns before any editing controls are wired. The static isActive flags
 * are set in onCreate and onResume and cleared in onPause, so other classes can tell which screen
 * is in front.
 */
package com.telretro.telretro.UIActivity.UICore.UIForm;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Form;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.Question;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAdapters.QuestionsAdapter;
import com.telretro.telretro.Module.ClassCore.ClassAssessment.QuestionAnswerOption;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIChat.ChatWindowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Creates a form (CALLINGFROM "FORMNEW") or edits one (CALLINGFROM "FORMLIST" with FORM) and its
 * questions, and saves it whole under planetForms/<id>. A form edited by someone other than its
 * creator is saved as that user's own new form. With CALLINGFROM "PROFILE" and the static showMode
 * "QUESTIONBANK" it shows the question bank instead: the questions of the latest forms, with their
 * authors.
 */
public class FormCRUDActivity extends AppCompatActivity {
    /**
     * Log tag for every LogCreator call in this class.
     */
    static String TAG = "FRMCRUD";

    /**
     * True while this screen is in front; QuestionsAdapter and MCQOptionAdapter read it.
     */
    public static boolean isActive = false;
    /**
     * "QUESTIONBANK" (set by the profile tab before starting this screen) or "FORM".
     */
    public static String showMode = "";

    /**
     * Spinner rows map to these entries by position in both directions: saveQuestion turns the
     * selected row into the stored string, and editQuestion turns a stored string back into a row.
     * Row 0 is the editor's starting type.
     */
    static final String[] QUESTION_TYPES = {"SUBJECTIVE", "MULTIPLE CHOICE", "SINGLE ANSWER", "TRUE OR FALSE"};

    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;

    String callingFrom;
    Form form;
    /**
     * The same list object is handed to QuestionsAdapter, so it must be changed in place and never
     * reassigned. It holds the form's questions in form mode and the bank's questions in bank
     * mode.
     */
    List<Question> questions = new ArrayList<>();
    /**
     * Options of the multiple-choice question in the editor. saveQuestion copies them into a new
     * list, so clearing this one afterwards leaves the saved question's options intact.
     */
    List<QuestionAnswerOption> editorOptions = new ArrayList<>();
    /**
     * Position of the question loaded into the editor, or -1 while writing a new one.
     */
    int editingIndex = -1;

    RecyclerView questionRecycler;
    RecyclerView.Adapter questionAdapter;
    EditText formTitle, formDescription, formType, questionTitle, questionDescription, rightAnswer, optionTitle;
    Spinner questionType;
    CheckBox trueIsRight, optionRight;
    TextView optionsText;
    View optionsEditor;
    Button saveQuestionButton, removeQuestionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_crud);
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();

        callingFrom = getIntent().getStringExtra("CALLINGFROM");
        // An intent without CALLINGFROM becomes an empty string, so the equals calls below cannot
        // throw.
        if (callingFrom == null) {
            callingFrom = "";
        }
        // Only the profile tab opens the question bank; every other caller edits a form.
        if (!callingFrom.equals("PROFILE")) {
            // showMode is static and survives between launches, so it is reset here; otherwise a
            // previous question-bank visit would carry over. With PROFILE, the value the caller
            // set is kept.
            showMode = "FORM";
        }
        isActive = true;
        FormHomeActivity.isActive = false;

        formTitle = findViewById(R.id.editFormTitle);
        formDescription = findViewById(R.id.editFormDescription);
        formType = findViewById(R.id.editFormType);
        questionTitle = findViewById(R.id.editQuestionTitle);
        questionDescription = findViewById(R.id.editQuestionDescription);
        questionType = findViewById(R.id.spinnerQuestionType);
        rightAnswer = findViewById(R.id.editRightAnswer);
        trueIsRight = findViewById(R.id.checkTrueIsRight);
        optionsEditor = findViewById(R.id.layoutOptionsEditor);
        optionsText = findViewById(R.id.textOptions);
        optionTitle = findViewById(R.id.editOptionTitle);
        optionRight = findViewById(R.id.checkOptionRight);
        saveQuestionButton = findViewById(R.id.buttonSaveQuestion);
        removeQuestionButton = findViewById(R.id.buttonRemoveQuestion);

        questionRecycler = findViewById(R.id.recyclerFormQuestions);
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new QuestionsAdapter(questions, this);
        questionRecycler.setAdapter(questionAdapter);

        // Returning here skips the spinner, the buttons and the tap listener, so the bank list
        // cannot be edited and form stays null.
        if (showMode.equals("QUESTIONBANK")) {
            setTitle("Question Bank");
            findViewById(R.id.formCrudEditor).setVisibility(View.GONE);
            findViewById(R.id.buttonSaveForm).setVisibility(View.GONE);
            loadQuestionBank();
            return;
        }

        form = (Form) getIntent().getSerializableExtra("FORM");
        if (form != null) {
            setTitle("Edit Form");
            formTitle.setText(form.getTitle());
            formDescription.setText(form.getDescription());
            formType.setText(form.getType());
            if (form.getQuestions() != null) {
                // The questions go into a separate list, so form's own list only changes when
                // saveForm sets it. The Question objects themselves are shared, though.
                questions.addAll(form.getQuestions());
            }
        } else {
            setTitle("New Form");
        }

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, QUESTION_TYPES);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionType.setAdapter(typeAdapter);
        questionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row only switches the visible answer input; the answer values are
                // read later, in saveQuestion.
                showAnswerEditor(QUESTION_TYPES[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Row 0, SUBJECTIVE, hides all three answer inputs.
        showAnswerEditor(QUESTION_TYPES[0]);
        // Starts in add mode: editingIndex is -1, the button reads "Add question" and remove is
        // hidden.
        clearQuestionEditor();

        findViewById(R.id.buttonAddOption).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOption();
            }
        });
        findViewById(R.id.buttonClearOptions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorOptions.clear();
                showOptions();
            }
        });
        saveQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQuestion();
            }
        });
        removeQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeQuestion();
            }
        });
        findViewById(R.id.buttonSaveForm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveForm();
            }
        });

        // A tap on a question loads it into the editor above the list.
        final GestureDetector tapDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With the default onDown returning false, the detector reports true only at the
                // end of a single tap, so scrolls and long presses do not open a question.
                return true;
            }
        });
        questionRecycler.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View row = rv.findChildViewUnder(e.getX(), e.getY());
                if (row != null && tapDetector.onTouchEvent(e)) {
                    // getChildAdapterPosition can give -1 for a row that is being removed;
                    // editQuestion ignores out-of-range positions.
                    editQuestion(rv.getChildAdapterPosition(row));
                }
                // Returning false lets the RecyclerView go on handling the touch, so scrolling
                // still works.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause cleared the flag when another screen came in front, so it is set again here.
        isActive = true;
        FormHomeActivity.isActive = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
    }

    /**
     * Shows the input for the right answer that the question type needs.
     */
    void showAnswerEditor(String type) {
        // At most one answer input is shown at a time. For example, "TRUE OR FALSE" shows only the
        // checkbox, and SUBJECTIVE shows none.
        rightAnswer.setVisibility(type.equals("SINGLE ANSWER") ? View.VISIBLE : View.GONE);
        trueIsRight.setVisibility(type.equals("TRUE OR FALSE") ? View.VISIBLE : View.GONE);
        optionsEditor.setVisibility(type.equals("MULTIPLE CHOICE") ? View.VISIBLE : View.GONE);
    }

    void addOption() {
        String title = optionTitle.getText().toString().trim();
        // Blank or whitespace-only option titles are rejected. The right flag comes from the
        // checkbox, and both inputs are reset for the next option.
        if (title.isEmpty()) {
            Toast.makeText(this, "Write an option", Toast.LENGTH_SHORT).show();
            return;
        }
        QuestionAnswerOption option = new QuestionAnswerOption();
        option.setTitle(title);
        option.setGivenIsRight(optionRight.isChecked());
        editorOptions.add(option);
        optionTitle.setText("");
        optionRight.setChecked(false);
        showOptions();
    }

    void showOptions() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < editorOptions.size(); i++) {
            // Numbers from 1. For example, options "A" marked right and "B" give "1. A (right)"
            // and "2. B" on two lines.
            text.append(i + 1).append(". ").append(editorOptions.get(i).getTitle())
                    .append(editorOptions.get(i).isGivenIsRight() ? " (right)" : "").append("\n");
        }
        // trim drops the final newline; an empty list gives empty text.
        optionsText.setText(text.toString().trim());
    }

    /**
     * Loads the question at this position into the editor, so saving replaces it.
     */
    void editQuestion(int position) {
        // Guards against -1 and against positions left over after a removal.
        if (position < 0 || position >= questions.size()) {
            return;
        }
        editingIndex = position;
        Question question = questions.get(position);
        questionTitle.setText(question.getQuestionTitle());
        questionDescription.setText(question.getQuestionDescription());
        // If the stored type matches no entry, the spinner and the answer panel keep their
        // previous state.
        for (int i = 0; i < QUESTION_TYPES.length; i++) {
            if (QUESTION_TYPES[i].equals(question.getQuestionType())) {
                questionType.setSelection(i);
                showAnswerEditor(QUESTION_TYPES[i]);
            }
        }
        // All answer fields are loaded whatever the type; saveQuestion keeps only the one that
        // fits the chosen type.
        rightAnswer.setText(question.getRightAnswerText());
        trueIsRight.setChecked(question.isRightAnswer());
        editorOptions.clear();
        // Copies the option list, so adding or clearing options does not touch the question until
        // it is saved.
        if (question.getAnswerOptions() != null) {
            editorOptions.addAll(question.getAnswerOptions());
        }
        showOptions();
        // Switches to update mode; clearQuestionEditor switches back.
        saveQuestionButton.setText("Update question");
        removeQuestionButton.setVisibility(View.VISIBLE);
    }

    void clearQuestionEditor() {
        editingIndex = -1;
        questionTitle.setText("");
        questionDescription.setText("");
        rightAnswer.setText("");
        trueIsRight.setChecked(false);
        editorOptions.clear();
        showOptions();
        saveQuestionButton.setText("Add question");
        removeQuestionButton.setVisibility(View.GONE);
    }

    void saveQuestion() {
        String type = QUESTION_TYPES[questionType.getSelectedItemPosition()];
        // Only the title is required. The description is optional, and SUBJECTIVE and TRUE OR
        // FALSE need no answer to be checked.
        if (questionTitle.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Missing Fields", Toast.LENGTH_SHORT).show();
            return;
        }
        if (type.equals("SINGLE ANSWER") && rightAnswer.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Write the right answer", Toast.LENGTH_SHORT).show();
            return;
        }
        if (type.equals("MULTIPLE CHOICE") && editorOptions.isEmpty()) {
            Toast.makeText(this, "Add Options", Toast.LENGTH_SHORT).show();
            return;
        }
        Question question;
        if (editingIndex >= 0) {
            // In update mode the existing Question object is changed in place, keeping its id,
            // author and creation date.
            question = questions.get(editingIndex);
        } else {
            // The author details are what the question bank shows for it.
            UserAuthProfile me = MainActivity.userProfile.get(0);
            question = new Question();
            // push().getKey() makes a unique key on the device without writing anything. It serves
            // only as the question's id.
            question.setId(firebaseDatabaseReference.child("planetForms").push().getKey());
            question.setUserName(me.getName());
            question.setUserProfilePic(me.getProfilePic());
            if (MainActivity.focusUserAssignedRole != null) {
                question.setUserRoleTitle(MainActivity.focusUserAssignedRole.getRoleTitle());
            }
            // Day, short month name and four-digit year, in the device's default locale.
            question.setDateOfCreation(new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime()));
            questions.add(question);
        }
        question.setQuestionTitle(questionTitle.getText().toString().trim());
        question.setQuestionDescription(questionDescription.getText().toString().trim());
        question.setQuestionType(type);
        // Fields that do not fit the chosen type are cleared. For example, a multiple-choice
        // question switched to TRUE OR FALSE with the box ticked gets null options, null answer
        // text and rightAnswer true.
        question.setRightAnswerText(type.equals("SINGLE ANSWER") ? rightAnswer.getText().toString().trim() : null);
        question.setRightAnswer(type.equals("TRUE OR FALSE") && trueIsRight.isChecked());
        question.setAnswerOptions(type.equals("MULTIPLE CHOICE") ? new ArrayList<>(editorOptions) : null);
        // Resets editingIndex to -1 before the list is redrawn.
        clearQuestionEditor();
        questionAdapter.notifyDataSetChanged();
    }

    void removeQuestion() {
        if (editingIndex >= 0) {
            // Later rows shift down by one. The editor is cleared so the old index is not reused
            // for a different question.
            questions.remove(editingIndex);
            clearQuestionEditor();
            questionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the whole form to planetForms/<id>: a new key for a new form or for someone else's,
     * the same key and the next version for the creator's own. Answers that came with a submitted
     * copy are not kept.
     */
    void saveForm() {
        // Only the title and at least one question are required; the description and type are
        // optional.
        if (formTitle.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Missing Fields", Toast.LENGTH_SHORT).show();
            return;
        }
        if (questions.isEmpty()) {
            Toast.makeText(this, "Add a question", Toast.LENGTH_SHORT).show();
            return;
        }
        UserAuthProfile me = MainActivity.userProfile.get(0);
        // A new form with version 1 is built when no form was loaded, when it has no id, or when
        // the current user is not its creator. Only the creator's own form keeps its key and is
        // overwritten with version + 1.
        if (form == null || form.getId() == null || !me.getAuthId().equals(form.getCreatorUserAuthId())) {
            Form newForm = new Form();
            newForm.setId(firebaseDatabaseReference.child("planetForms").push().getKey());
            newForm.setVersionNumber(1);
            newForm.setCreatedOn(new Date());
            newForm.setCreatorUserAuthId(me.getAuthId());
            newForm.setCreatorUserName(me.getName());
            newForm.setCreatorUserProfilePic(me.getProfilePic());
            newForm.setFlavorId(me.getMainFlavor());
            // A form made from a chat window's form list belongs to that window's list.
            if (FormListActivity.callingfrom.equals("CHATWINDOW") && ChatWindowActivity.chatWindow != null) {
                newForm.setCreatorChatWindowId(ChatWindowActivity.chatWindow.getId());
            } else if (form != null) {
                newForm.setCreatorChatWindowId(form.getCreatorChatWindowId());
            }
            form = newForm;
        } else {
            // The version bump happens before the write and is undone in the failure callback. A
            // new form that fails to save now has an id and this user as creator, so a retry takes
            // this branch: version 1, back to 0 after the failure, then 1 again under the same
            // key.
            form.setVersionNumber(form.getVersionNumber() + 1);
        }
        form.setTitle(formTitle.getText().toString().trim());
        form.setDescription(formDescription.getText().toString().trim());
        String type = formType.getText().toString().trim();
        // An empty type is stored as "FORM".
        form.setType(type.isEmpty() ? "FORM" : type);
        // The form gets its own copy of the list, not the adapter's list.
        form.setQuestions(new ArrayList<>(questions));
        // Attempts are cleared so the saved form carries no answers.
        form.setQuestionAttempts(null);

        LogCreator.writeLog(TAG, "saving form " + form.getId() + " ver " + form.getVersionNumber());
        // setValue replaces the whole node, so any child not present in the Form object is
        // removed.
        firebaseDatabaseReference.child("planetForms").child(form.getId()).setValue(form, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    LogCreator.writeLog(TAG, databaseError.toString());
                    // Undoing the bump keeps the version right for the next press of save.
                    form.setVersionNumber(form.getVersionNumber() - 1);
                    Toast.makeText(FormCRUDActivity.this, "Failed, Try Again", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(FormCRUDActivity.this, "Form Saved", Toast.LENGTH_SHORT).show();
                // The form list is opened afresh so it shows the saved form.
                Intent intent = new Intent(FormCRUDActivity.this, FormListActivity.class);
                intent.putExtra("CALLINGFROM", FormListActivity.callingfrom);
                // With CLEAR_TOP, any form list already in the back stack is brought forward and
                // the screens above it are closed; finish also closes this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The question bank: every question of the latest 50 forms, newest form first.
     */
    void loadQuestionBank() {
        // Push keys sort in creation order, so ordering by key and taking the last 50 gives the 50
        // newest forms.
        firebaseDatabaseReference.child("planetForms").orderByKey().limitToLast(50).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                questions.clear();
                for (DataSnapshot childsnapshot : dataSnapshot.getChildren()) {
                    Form bankForm = childsnapshot.getValue(Form.class);
                    if (bankForm != null && bankForm.getQuestions() != null) {
                        // Children arrive oldest first, so putting each form's questions at index
                        // 0 puts the newest form's block at the top while each form keeps its own
                        // question order. For example, older A with q1 and q2, then B with q3,
                        // gives q3, q1, q2.
                        questions.addAll(0, bankForm.getQuestions());
                    }
                }
                LogCreator.writeLog(TAG, "question bank " + questions.size());
                if (questions.isEmpty()) {
                    Toast.makeText(FormCRUDActivity.this, "No Questions Found", Toast.LENGTH_SHORT).show();
                }
                questionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the error is only logged, and the list stays as it was.
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }
}
