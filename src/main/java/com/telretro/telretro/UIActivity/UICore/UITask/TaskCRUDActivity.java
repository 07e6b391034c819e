/*
 * Form for creating a task tied to one role of the entity open in EntityHomeActivity, whose static
 * entityProfile must be set before this screen starts. The role title arrives in the ROLESELECTED
 * intent extra and is shown next to the entity name. Tapping the start or deadline field opens a
 * date picker that chains into a time picker, filling startDateTime or deadlineDateTime step by
 * step. Either save button calls addTask. addTask checks the text fields, builds a Task and writes
 * it to planetTasks under a freshly pushed key, closing the screen only when the write succeeds.
 */
package com.telretro.telretro.UIActivity.UICore.UITask;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityUserProfile;
import com.telretro.telretro.Module.ClassRoles.Role;
import com.telretro.telretro.Module.ClassUser.UserAuthProfile;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.DateTime;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.EntityHomeActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class TaskCRUDActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView entityNameText;
    private TextView roleTitleText;
    private EditText enteredTaskTitle;
    private EditText enteredTaskDescription;
    private TextView startTimeTextView;
    private TextView deadlineTimeTextView;
    boolean loading;
    private Button saveButton;
    private Button cancelButton;
    private ArrayList<EntityUserProfile> entityFilteredUserList;
    String roleFilterTitle;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    /**
     * Hold the picked start and deadline, with months stored as 1-based strings; each stays null
     * until its field is first tapped.
     */
    DateTime startDateTime;
    DateTime deadlineDateTime;
    private Button saveButtonUniversal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_crud);
        loading = true;
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        entityNameText = findViewById(R.id.entityName);
        roleTitleText = findViewById(R.id.entityRoleName);
        enteredTaskTitle = findViewById(R.id.textEditTaskTitle);
        enteredTaskDescription = findViewById(R.id.textEditTaskDesc);
        startTimeTextView = findViewById(R.id.startDate);
        deadlineTimeTextView= findViewById(R.id.endDate);
        // The cast assumes the ENTITYROLEUSERS extra was put as a serializable ArrayList of
        // EntityUserProfile.
        entityFilteredUserList=(ArrayList<EntityUserProfile>)this.getIntent().getSerializableExtra("ENTITYROLEUSERS");
        roleFilterTitle = this.getIntent().getStringExtra("ROLESELECTED");
        progressBar = findViewById(R.id.imageProgressBar);
        progressBar.setVisibility(View.GONE);
        entityNameText.setText(EntityHomeActivity.entityProfile.getEntityName());
        roleTitleText.setText(roleFilterTitle);
        startTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStartDate();
            }
        });
        deadlineTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDeadlineDate();
            }
        });
        // Both save buttons run the same addTask, so either one triggers the full check and write.
        saveButtonUniversal=findViewById(R.id.buttonSaveUniversal);
        saveButtonUniversal.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View view) {
                addTask();
            }
        });
        saveButton=findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View view) {
                addTask();
            }
        });
        cancelButton=findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new Button.OnClickListener(){

            @Override
            public void onClick(View view) {
                cancelTask();
            }
        });
    }

    /**
     * Opens the start date picker. On the first call it seeds startDateTime with the current
     * moment, so a cancelled picker still leaves a complete value. On later calls it reopens at
     * the stored date. The picked date then overwrites day, month and year and goes straight on to
     * the time picker.
     */
    void getStartDate(){
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.HOUR_OF_DAY is the 24-hour field, from 0 to 23.
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int min=calendar.get(Calendar.MINUTE);
        int sec=calendar.get(Calendar.SECOND);
        if(startDateTime==null) {
            startDateTime = new DateTime();
            startDateTime.setDay("" + day);
            // Months are stored 1-based
            startDateTime.setMonth("" + (month + 1));
            startDateTime.setYear("" + year);
            startDateTime.setHour("" + hour);
            startDateTime.setMinute("" + min);
            startDateTime.setZone("" + calendar.getTimeZone());
        }else{
             // Reopening turns the stored 1-based month back into the picker's 0-based month: a
             // stored "3" opens the picker on March as index 2.
             year=Integer.parseInt(startDateTime.getYear());
             month=Integer.parseInt(startDateTime.getMonth())-1;
             day=Integer.parseInt(startDateTime.getDay());
             hour=Integer.parseInt(startDateTime.getHour());
             min=Integer.parseInt(startDateTime.getMinute());
        }
        DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // The picker reports months from 0, so picking the 5th of March gives
                // selectedMonth 2, stored as "3", and the field shows "5/3/" followed by the year.
                selectedMonth=selectedMonth+1;
                startDateTime.setDay(""+selectedDay);
                startDateTime.setMonth(""+selectedMonth);
                startDateTime.setYear(""+selectedYear);
                String date=""+selectedDay+"/"+selectedMonth+"/"+selectedYear;
                startTimeTextView.setText(date);
                // The time picker opens at 0:00, and its result replaces the date-only text set
                // just above with date and time.
                getStartTime(0, 0);
            }
        };
        DatePickerDialog datePickerDialog=new DatePickerDialog(this,android.R.style.Theme_Holo_Light_Dialog_MinWidth,onDateSetListener,year,month,day);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }
    /**
     * Shows a time picker starting at hour and min, in 12-hour display because the last argument
     * is false. onTimeSet still reports hourOfDay from 0 to 23 and stores it with the minute in
     * startDateTime.
     */
    void getStartTime(int hour,int min){
        TimePickerDialog timePickerDialog= new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int selectedMinute) {
                startDateTime.setHour(""+hourOfDay);
                startDateTime.setMinute(""+selectedMinute);
                // The label reads the date back from startDateTime, so it shows the day just
                // picked; minutes are not zero-padded, so 14:05 appears as "Time:14:5hrs".
                String text="Start: "+startDateTime.getDay()+"/"+startDateTime.getMonth()+"/"+startDateTime.getYear()+ "\n";
                text=text+"Time:"+hourOfDay+":"+selectedMinute+"hrs";
                startTimeTextView.setText(text);
            }
        },hour,min,false);
        timePickerDialog.show();
    }
    /**
     * Works like getStartDate but on deadlineDateTime and deadlineTimeTextView: it seeds from the
     * current moment on first use, reopens at the stored date later, and chains into
     * getDeadlineTime.
     */
    void getDeadlineDate(){
        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int min=calendar.get(Calendar.MINUTE);
        int sec=calendar.get(Calendar.SECOND);
        if(deadlineDateTime==null) {
            deadlineDateTime = new DateTime();
            deadlineDateTime.setDay("" + day);
            // Months are stored 1-based
            deadlineDateTime.setMonth("" + (month + 1));
            deadlineDateTime.setYear("" + year);
            deadlineDateTime.setHour("" + hour);
            deadlineDateTime.setMinute("" + min);
            deadlineDateTime.setZone("" + calendar.getTimeZone());
        }else{
            year=Integer.parseInt(deadlineDateTime.getYear());
            // The stored month is 1-based and the picker's is 0-based, hence the minus one.
            month=Integer.parseInt(deadlineDateTime.getMonth())-1;
            day=Integer.parseInt(deadlineDateTime.getDay());
            hour=Integer.parseInt(deadlineDateTime.getHour());
            min=Integer.parseInt(deadlineDateTime.getMinute());
        }
        DatePickerDialog.OnDateSetListener onDateSetListener=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // Converts the picker's 0-based month back to the stored 1-based form before
                // saving it.
                selectedMonth=selectedMonth+1;
                deadlineDateTime.setDay(""+selectedDay);
                deadlineDateTime.setMonth(""+selectedMonth);
                deadlineDateTime.setYear(""+selectedYear);
                String date=""+selectedDay+"/"+selectedMonth+"/"+selectedYear;
                deadlineTimeTextView.setText(date);
                getDeadlineTime(0, 0);
            }
        };
        DatePickerDialog datePickerDialog=new DatePickerDialog(this,android.R.style.Theme_Holo_Light_Dialog_MinWidth,onDateSetListener,year,month,day);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }
    /**
     * Same flow as getStartTime, writing hour and minute into deadlineDateTime and labelling the
     * field with the "Deadline:" prefix.
     */
    void getDeadlineTime(int hour,int min){
        TimePickerDialog timePickerDialog= new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int selectedMinute) {
                deadlineDateTime.setHour(""+hourOfDay);
                deadlineDateTime.setMinute(""+selectedMinute);
                String text="Deadline: "+deadlineDateTime.getDay()+"/"+deadlineDateTime.getMonth()+"/"+deadlineDateTime.getYear()+ "\n";
                text=text+"Time:"+hourOfDay+":"+selectedMinute+"hrs";
                deadlineTimeTextView.setText(text);
            }
        },hour,min,false);
        timePickerDialog.show();
    }
    /**
     * Saves the task at planetTasks/<key> for the selected role of the open entity, with the
     * picked start and deadline, then closes the screen.
     */
    void addTask(){
        // Only a blank title or description stops the save, and the trim makes whitespace-only
        // text count as blank. Start and deadline are not checked, so they are saved as they
        // stand, null if never picked.
        if(enteredTaskTitle.getText().toString().trim().isEmpty()
                || enteredTaskDescription.getText().toString().trim().isEmpty()){
            Toast.makeText(this, "Missing Fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress bar stays visible until the completion callback hides it, on success or
        // failure.
        progressBar.setVisibility(View.VISIBLE);
        // The creator is the first entry of MainActivity.userProfile, which must be non-empty
        // here.
        UserAuthProfile me = MainActivity.userProfile.get(0);
        // push().getKey() makes a unique, time-ordered key on the client without writing anything;
        // the same key is both the node name and the task id, so the two always match.
        String key = databaseReference.child("planetTasks").push().getKey();
        // The Role is built in memory only, holding the selected title and the entity id, and is
        // stored inside the task rather than looked up.
        Role role = new Role();
        role.setRoleTitle(roleFilterTitle);
        role.setEntityProfileId(EntityHomeActivity.entityProfile.getEntityId());
        Task task = new Task();
        task.setId(key);
        task.setCreatedByUserAuthId(me.getAuthId());
        task.setCreatedByUserProfileId(me.getId());
        // The stored title and description are the text as typed, without the trim used in the
        // check.
        task.setTaskTitle(enteredTaskTitle.getText().toString());
        task.setTaskDescription(enteredTaskDescription.getText().toString());
        task.setTaskAccessType(Commons.TASK_TYPE_CHATROLE);
        task.setTaskEntityId(EntityHomeActivity.entityProfile.getEntityId());
        task.setTaskEntityName(EntityHomeActivity.entityProfile.getEntityName());
        task.setTaskEntityRoleId(role);
        task.setStartDateOfTask(startDateTime);
        task.setEndDateOfTask(deadlineDateTime);
        task.setTaskFlavor("telretro");
        task.setTaskStatus("OPEN");
        // setValue replaces whatever is at planetTasks/<key>, and the listener runs once the
        // server accepts or rejects the write.
        databaseReference.child("planetTasks").child(key).setValue(task, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                progressBar.setVisibility(View.GONE);
                // On failure the error is logged and the screen stays open with the entered data,
                // so saving can be tried again under a new key.
                if (databaseError != null) {
                    LogCreator.writeLog("TSKCRUD", databaseError.toString());
                    Toast.makeText(TaskCRUDActivity.this, "Task Not Saved", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(TaskCRUDActivity.this, "Task Added", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
    /**
     * Closes the form without writing anything, so the picked dates and typed text are discarded.
     */
    void cancelTask(){
        finish();
    }
}
