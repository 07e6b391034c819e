/*
 * Creates a new academic degree owned by the entity of the user's focused role. onCreate builds
 * the form and the channel spinner and starts an asynchronous lookup of that entity; saveCourse
 * refuses to run until the lookup has set entityProfile. A save issues writes in this order: two
 * starter courses, each with a chat window id and news post id from CRUDCourseActivity and two
 * content items, then a chat window and a news post for the degree, and finally the degree itself
 * under "planetDegrees". Only the last write reports back: success dismisses the progress dialog
 * and opens MainActivity, and failure leaves the form open.
 */
package com.telretro.telretro.UIActivity.UICore.UIAcademic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UICourse.CRUDCourseActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CRUDAcademicDegreeActivity extends AppCompatActivity {

    private TextView postingUserRole;

    private EditText editDegreeDesc;
    private EditText editDegreeName;

    // -- used to refresh DB
    public static DatabaseReference databaseReference;

    private FirebaseAuth firebaseAuth;
    private FirebaseDatabase database;
    private ProgressDialog progressDialog;

    private Button saveButton;
    private Button cancelButton;

    // -- DEGREE FILTER spinner
    Spinner degreeSpinner;
    /**
     * Holds the text of the last spinner selection; saveCourse stores it only when the selected
     * position is above 0.
     */
    String newFilterType;

    /**
     * Stays null until loadEntityProfile finds the entity; both saveCourse methods read its id and
     * name.
     */
    private EntityProfile entityProfile;

    private ImageView iconRoleChange;

    String TAG = "DEGREECRUD";

    boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_r_u_d_academic_degree);

        setTopBar();

        //getting firebase instance
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();

        progressDialog = new ProgressDialog(this);

        // -- display poster profile or entity.
        postingUserRole = (TextView) findViewById(R.id.textPostUserRole);

        // MainActivity.focusUserAssignedRole must already be set when this screen opens; it is
        // read here and again for the entity id at the end of onCreate.
        postingUserRole.setText(MainActivity.focusUserAssignedRole.getRoleTitle() + " @ " + MainActivity.focusUserAssignedRole.getAssignedRoleMetaData());

        // -- find the TextView that shows values entered by user
        editDegreeName = (EditText) findViewById(R.id.textEditCourseName);

        // -- find the TextView that shows values entered by user
        editDegreeDesc = (EditText) findViewById(R.id.textEditCourseDesc);

        // -- find the DEGREE TYPE SPINNER filter for the POST.
        degreeSpinner = (Spinner) findViewById(R.id.idSpinnerCourse);

        // Spinner Drop down elements
        List<String> degreeTypes = new ArrayList<String>();
        // Position 0 is a placeholder: a degree saved while it is selected gets no filter type.
        degreeTypes.add(" - Channel -");
        degreeTypes.add("GURU");
        degreeTypes.add("SCHOOL");
        degreeTypes.add("HIGHER");
        degreeTypes.add("SKILL");
        degreeTypes.add("telretro");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, degreeTypes);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        degreeSpinner.setAdapter(dataAdapter);

        // -- Select item from Degree Type Spinner
        degreeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                newFilterType = degreeTypes.get(position);
                LogCreator.writeLog("newFilterType", " newFilterType:" + newFilterType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });



        //Adding click listener to button
        saveButton = (Button) findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the name and the description are checked for text; the spinner is not, so a
                // degree can be saved with no channel.
                if (!TextUtils.isEmpty(editDegreeName.getText().toString())
                    && !TextUtils.isEmpty(editDegreeDesc.getText().toString())
                ) {
                    LogCreator.writeLog("email g-",editDegreeName.getText().toString());
                    saveCourse();
                } else {
                    Toast.makeText(CRUDAcademicDegreeActivity.this
                            , "Missing Fields"
                            , Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSave();
            }
        });

        // Loading is asynchronous. entityProfile stays null until a matching entity returns, and
        // saveCourse() refuses to save until it is set.
        loadEntityProfile(MainActivity.focusUserAssignedRole.getEntityProfileId());
    }


    /**
     * Creates and writes a chat window for the degree and returns its push key. The key is taken
     * first so the window object can carry it as its own id, and the degree's id must already be
     * set because the window stores it.
     */
    public static String getChatWindowCourse(AcademicDegree newAcademicDegree) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // -- create the base chat window for the degree
        String degreeWindowId = databaseReference.child("ChatWindows").push().getKey();

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // SimpleDateFormat uses the device's default locale and time zone, so the day, short month
        // name and four-digit year follow the device settings.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c);

        // For a degree titled Physics owned by City College, the group name becomes "Interaction
        // Zone - Physics @ City College".
        String groupName = "Interaction Zone - " + newAcademicDegree.getDegreeTitle()
                + " @ " + newAcademicDegree.getDegreeOwnerEntityName();
        String groupLocation = "";
        ChatWindow newChatWindow = new ChatWindow(
                degreeWindowId,
                newAcademicDegree.getDegreeOwnerEntityId(),
                newAcademicDegree.getDegreeTitle(),
                newAcademicDegree.getId(),
                "DEGREE",
                "",
                "",
                "",
                groupName,
                formattedDate,
                "",
                groupLocation,
                null,
                null,
                    null,
                        null,
                null,
                false,
                null,
                null,
                    ResourceListActivity.createChatWindowFolder(newAcademicDegree.getDegreeTitle(),
                    degreeWindowId),
                "TRUE");

        // setValue is called without a listener, so the key is returned at once and a failed write
        // is not reported to the caller.
        databaseReference
                .child("ChatWindows")
                .child(newChatWindow.getId())
                .setValue(newChatWindow);

        return degreeWindowId;
    }


    /**
     * -- setup the base news post for the degree
     */
    String getBaseNewsPostCourse(AcademicDegree newAcademicDegree) {

        // -- create the first news for this degree for Alerts
        DataNewsPost baseNewsPost = new DataNewsPost(
                MainActivity.userProfile.get(0).getName()
                , "Write here..."
                , newAcademicDegree.getDegreeTitle()
                , MainActivity.userProfile.get(0).getName()
                , MainActivity.userProfile.get(0).getAuthId()
                , MainActivity.userProfile.get(0).getProfilePic()
                , MainActivity.focusUserAssignedRole
                , null
                , null
                    , null
                    , null
                    , null
                    , null
                    , null
                    , null
                , null
                , null
                , 0
                , true
                , "Telretro"
                , null
                    , null
                    , null
                    , null
                            , null
                    , null
                , null
                    , null
                    , null
                    , 0
                    , 0
                    , 0
                    , null, null, null);
        // adding it to DB
        String baseNewsPostId = databaseReference.child("newspost").push().getKey();
        // The push key is set on the post before the write, so the stored object carries its own
        // id; like the chat window, the write is not awaited.
        baseNewsPost.setId(baseNewsPostId);
        // -- save NEWSPOST to DB
        databaseReference.child("newspost").child(baseNewsPost.getId()).setValue(baseNewsPost);

        return baseNewsPostId;
    }



    /**
     * -- Execute the DB write to the planetDegrees node
     */
    void saveCourse() {
        // The entity comes from the asynchronous read started in onCreate; tapping save before
        // that read returns, or when no entity matched, only shows this toast.
        if (entityProfile == null) {
            Toast.makeText(CRUDAcademicDegreeActivity.this
                    , "Entity not loaded, please try again"
                    , Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.setMessage("Adding, Please Wait...");
        progressDialog.show();

        // -- create the academic degree
        AcademicDegree newAcademicDegree = new AcademicDegree();
        // The first entry of userProfile is taken as the creating user here and in both course
        // saves.
        newAcademicDegree.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        newAcademicDegree.setCreatorUserProfileId(MainActivity.userProfile.get(0).getId());

        // The entity profile was checked above.
        newAcademicDegree.setDegreeOwnerEntityId(entityProfile.getEntityId());
        newAcademicDegree.setDegreeOwnerEntityName(entityProfile.getEntityName());
        newAcademicDegree.setDegreeTitle(editDegreeName.getText().toString());
        newAcademicDegree.setDegreeDescription(editDegreeDesc.getText().toString());
        // Position 0 is the placeholder, so the filter type is stored as null; choosing SKILL at
        // position 4 stores "SKILL".
        newAcademicDegree.setDegreeFilterType(degreeSpinner.getSelectedItemPosition() > 0 ? newFilterType : null);
        LogCreator.writeLog(TAG,"newFilterType success" + newFilterType);

        // -- all the degrees are entity based.
        newAcademicDegree.setDegreeType("ENTITY");

        // -- create the course content Course 1st
        Course degreeCourse1 = new Course();
        degreeCourse1.setCourseTitle("Research Papers");
        degreeCourse1.setCourseImage(MainActivity.userProfile.get(0).getProfilePic());
        degreeCourse1.setCourseDescription("Share your research work with the Planet.");
        // -- save it to DB
        degreeCourse1.setId(saveCourse(degreeCourse1));

        // -- create the course content Course 2nd
        Course degreeCourse2 = new Course();
        degreeCourse2.setCourseTitle("Experiences");
        degreeCourse2.setCourseImage(MainActivity.userProfile.get(0).getProfilePic());
        degreeCourse2.setCourseDescription("Sharing life experiences are the best learning you can give to others.");
        // -- save it to DB
        degreeCourse2.setId(saveCourse(degreeCourse2));

        // -- add all DEGREE SUBJECT courses
        List<Course> degreeCourses = new ArrayList<Course>();
        degreeCourses.add(degreeCourse1);
        degreeCourses.add(degreeCourse2);

        // The degree holds both course objects as they stand at this point, ids included.
        newAcademicDegree.setDegreeCourseSubjects(degreeCourses);


        // The degree key comes first, so its chat window can name the degree.
        String degree_key = databaseReference.child("planetDegrees").push().getKey();
        newAcademicDegree.setId(degree_key);

        // 2 - getBaseChatWindow
        newAcademicDegree.setBaseChatWindowId(getChatWindowCourse(newAcademicDegree));

        // 3 - getBaseNewsPost
        newAcademicDegree.setBaseNewsPostId(getBaseNewsPostCourse(newAcademicDegree));

        // Only this listener reports to the user. The course, chat window and news post writes
        // issued above are not awaited, and they are not removed when this write fails.
        DatabaseReference.CompletionListener userCompleteListener = new DatabaseReference.CompletionListener() {
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                // On error the details are logged, the progress dialog is dismissed and the
                // screen stays open.
                if (error != null) {
                    // Failed to write message

                    LogCreator.writeLog(TAG, error.getDetails());
                    progressDialog.dismiss();
                    Toast.makeText(CRUDAcademicDegreeActivity.this
                            , "Save failed, please try again"
                            , Toast.LENGTH_SHORT).show();
                } else {
                    LogCreator.writeLog(TAG, "userProfile success");
                    // -- dismiss progress Bar
                    progressDialog.dismiss();
                    // -- Goto main page
                    gotoCourseHome();
                }
            }
        };

        // This write alone dismisses the dialog and leaves the screen on success.
        // -- save ACADEMIC DEGREE to DB
        databaseReference.child("planetDegrees").child(degree_key).setValue(newAcademicDegree, userCompleteListener);

    }

    /**
     * Fills in the creator and entity fields, takes a key under planetCourses, adds a chat window
     * id and a news post id from CRUDCourseActivity and two starter content items, and writes the
     * course. It returns the key without waiting for the write, and it throws a
     * NullPointerException if entityProfile is still null; the no-argument saveCourse calls it
     * only after checking that.
     */
    public String saveCourse(Course newCourse) {

        newCourse.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        newCourse.setCreatorUserProfileId(MainActivity.userProfile.get(0).getId());
        newCourse.setEntityId(entityProfile.getEntityId());
        newCourse.setEntityName(entityProfile.getEntityName());

        // The key is generated before the chat window and the content entries, which carry it.
        String course_key = databaseReference.child("planetCourses").push().getKey();
        newCourse.setId(course_key);

        // 2 - getBaseChatWindow
        newCourse.setBaseChatWindowId(CRUDCourseActivity.getChatWindowCourse(newCourse));

        // 3 - getBaseNewsPost
        newCourse.setBaseNewsPostId(CRUDCourseActivity.getBaseNewsPostCourse(newCourse));

        // Results are logged under the literal tag "TAG"; nothing is shown to the user, and the
        // degree save goes on either way.
        DatabaseReference.CompletionListener userCompleteListener = new DatabaseReference.CompletionListener() {
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                if (error != null) {
                    // Failed to write message
                    LogCreator.writeLog("TAG", error.getDetails());
                } else {
                    LogCreator.writeLog("TAG", "userProfile success");
                }
            }
        };

        // 4- add the intro content sections
        List<CourseContent> courseContents = new ArrayList<CourseContent>();
        // Both items are tied to course_key and numbered 1 and 2; the first uses the section kind
        // and the second the item kind from Commons.
        courseContents.add(CRUDCourseActivity.createContent(course_key, 1, "About (sample/edit)", Commons.COURSE_SECTION, newCourse));
        courseContents.add(CRUDCourseActivity.createContent(course_key, 2, "Article (sample/edit)", Commons.COURSE_ITEM, newCourse));

        newCourse.setCourseContents(courseContents);

        // -- save COURSE to DB
        databaseReference.child("planetCourses").child(course_key).setValue(newCourse, userCompleteListener);

        return course_key;
    }

    /**
     * Starts MainActivity without calling finish(), so this activity itself is not closed.
     */
    void gotoCourseHome() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Cancel and go back to the main page
     */
     void cancelSave() {
        // Cancelling writes nothing and, like a successful save, opens MainActivity without
        // calling finish().
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    void setTopBar() {
        // getSupportActionBar returns null when the theme has no action bar, so this call needs a
        // theme that provides one.
        getSupportActionBar().setTitle("Create a Degree");
    }

    /**
     * -- load the entity profile owning the degree
     */
    void loadEntityProfile(String entityProfileId) {

        // Matching the key with equalTo returns at most one child, the entity whose key equals
        // entityProfileId.
        Query query = databaseReference.child("entityProfile").orderByKey().equalTo(entityProfileId);
        LogCreator.writeLog("LoadEntity: ", "enter- " + entityProfileId);


        // Add Listener
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog("LoadEntity:2 ", "enter" );
                // When no entity matches, entityProfile stays null and every save attempt shows
                // the not-loaded toast.
                if (dataSnapshot.exists()) {
                    for (DataSnapshot entitySnapshot : dataSnapshot.getChildren()) {

                        // Only the first child is used; the break ends the loop after it.
                        entityProfile = entitySnapshot.getValue(EntityProfile.class);

                        LogCreator.writeLog(TAG, " found entity" + entityProfile.getEntityName());
                        break;
                    }
                } else {
                    LogCreator.writeLog(TAG, "no data found");
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // This method is called only from onCreate, so after a cancelled read
                // entityProfile stays null and saving stays blocked while this screen is open.
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }



}
