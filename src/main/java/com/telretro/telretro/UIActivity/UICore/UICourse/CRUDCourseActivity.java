/*
 * Collects a course's six text fields and a main language, then writes to Firebase Realtime
 * Database a new course and, for it, a chat window, a base news post and two starter contents.
 * Each starter content gets its own news post, task and chat window. The course type is PERSON,
 * DEGREE or ENTITY. It depends on whether the focused role's entity id matches the personal
 * degree's id and on the "CALLINGFROM" extra. ENTITY saves need the entity profile that onCreate
 * starts loading in the background. The course is added to a degree through a transaction.
 * MainActivity opens only once both the course write and the degree write have succeeded, as
 * tracked by two boolean flags.
 */
package com.telretro.telretro.UIActivity.UICore.UICourse;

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
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Query;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassCore.ClassFile.Folder;
import com.telretro.telretro.Module.ClassCore.ClassTasks.Task;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassNEWS.DataNewsPost;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.UIActivity.UISearch.SearchUserRoleActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class CRUDCourseActivity extends AppCompatActivity {

    String TAG = "COURSECRUD";
    /**
     * Shown when a save starts and dismissed by the first write listener that answers.
     */
    ProgressDialog progressDialog;
    private EditText eTeditCourseName;
    private EditText eTeditCourseDesc;
    private EditText eTeditCourseaboutGuru;
    private EditText eTeditCoursewhoIsThisCourseFor;
    private EditText eTeditCoursewhatWillYouLearn;
    private EditText eTeditCoursewhatYouShouldAlreadyKnow;

    private Button saveButton;
    private Button cancelButton;
    private Spinner mainLanguage;
    private TextView postingUserRole;
    private ImageView iconRoleChange;
    String language;

    /**
     * Static, so the static helpers below share them with the activity. getChatWindowCourse sets
     * them itself when null, while getBaseNewsPostCourse and createContent use them as they stand.
     */
    public static FirebaseDatabase database;
    public static DatabaseReference databaseReference;
    private FirebaseAuth firebaseAuth;
    /**
     * Taken from the "CALLINGFROM" extra; the value "DEGREEHOME" means the degree field was also
     * passed in.
     */
    String callingFrom;
    AcademicDegree degree;
    /**
     * Stays null until loadEntityProfile's query answers with a match, and initializeCourse
     * refuses ENTITY saves while it is null.
     */
    private EntityProfile entityProfile;
    boolean loading=true;
    /**
     * Both flags are reset by saveCourse, set by the course and degree listeners, and read
     * together by gotoCourseHome.
     */
    boolean addedCourse;
    boolean addedDegree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crudcourse);
        setTopBar();
        // The shared references are set here, before any save can run, so the static helpers find
        // them non-null.
        database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference();
        progressDialog = new ProgressDialog(this);
        language = "";


         // The extra must be present, because equals is called on it here and again in
         // initializeCourse and saveCourse.
         callingFrom = getIntent().getStringExtra("CALLINGFROM");
        if(callingFrom.equals("DEGREEHOME")){
            // Only this path fills degree; the DEGREE branch in initializeCourse and saveCourse
            // reads it only under the same condition.
            degree =(AcademicDegree)getIntent().getSerializableExtra("DEGREE");
        }

        postingUserRole = (TextView) findViewById(R.id.textPostUserRole);
        // The role shown is the one the course will be filed under, since initializeCourse reads
        // the same focusUserAssignedRole.
        postingUserRole.setText(MainActivity.focusUserAssignedRole.getRoleTitle() + " @ " + MainActivity.focusUserAssignedRole.getAssignedRoleMetaData());
        iconRoleChange = (ImageView) findViewById(R.id.loadNewPostOptionsView);
        iconRoleChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callHomeRoles();
            }
        });


        eTeditCourseName = findViewById(R.id.textEditCourseName);
        eTeditCourseDesc = findViewById(R.id.textEditCourseDesc);
        eTeditCourseaboutGuru = findViewById(R.id.textEditCourseaboutGuru);
        eTeditCoursewhoIsThisCourseFor = findViewById(R.id.textEditCoursewhoIsThisCourseFor);
        eTeditCoursewhatWillYouLearn = findViewById(R.id.textEditCoursewhatWillYouLearn);
        eTeditCoursewhatYouShouldAlreadyKnow = findViewById(R.id.textEditCoursewhatYouShouldAlreadyKnow);

        mainLanguage = (Spinner) findViewById(R.id.mainLanguage);
        // Spinner positions index straight into Commons.LANGUAGES, so the adapter and the listener
        // must use the same array.
        ArrayAdapter studentMentorsOfferAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Commons.LANGUAGES);
        studentMentorsOfferAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mainLanguage.setAdapter(studentMentorsOfferAdapter);
        mainLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // language starts as "" from onCreate and holds the last picked entry;
                // initializeCourse copies it onto the course unchanged.
                language = Commons.LANGUAGES[position];

            }

            public void onNothingSelected(AdapterView<?> parent) {
                // sometimes you need nothing here
            }
        });


        saveButton = (Button) findViewById(R.id.buttonSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six fields are required. TextUtils.isEmpty checks only length, so a field
                // holding just spaces passes.
                if(TextUtils.isEmpty(eTeditCourseName.getText().toString()) || TextUtils.isEmpty(eTeditCourseDesc.getText().toString()) || TextUtils.isEmpty(eTeditCourseaboutGuru.getText().toString()) || TextUtils.isEmpty(eTeditCoursewhoIsThisCourseFor.getText().toString())|| TextUtils.isEmpty(eTeditCoursewhatWillYouLearn.getText().toString()) || TextUtils.isEmpty(eTeditCoursewhatYouShouldAlreadyKnow.getText().toString())  ) {
                    Toast.makeText(CRUDCourseActivity.this, "Missing Fields", Toast.LENGTH_SHORT).show();
                } else {
                    LogCreator.writeLog("email g-", eTeditCourseName.getText().toString());
                    progressDialog.setMessage("Adding, Please Wait...");
                    // The dialog is shown before initializeCourse. It is dismissed by the
                    // entity-not-loaded return there or by either write listener in saveCourse.
                    progressDialog.show();
                    initializeCourse();
                }
            }
        });
        cancelButton = (Button) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelSave();
            }
        });

        LogCreator.writeLog("dfre", MainActivity.focusUserAssignedRole.getEntityProfileId()+" : "+ ActionHomeActivity.personalDegree.getId());
        // The profile is needed only when the focused role is not the personal one. A personal
        // course takes its id and name from the role itself.
        if (!MainActivity.focusUserAssignedRole.getEntityProfileId().equals(ActionHomeActivity.personalDegree.getId())) {
            loadEntityProfile(MainActivity.focusUserAssignedRole.getEntityProfileId());
        }

    }

    /**
     * Builds the Course from the fields and picks its owner, then hands it to saveCourse. It
     * returns early without saving when an ENTITY owner has not loaded yet.
     */
    void initializeCourse() {
        Course courseSubject = new Course();
        courseSubject.setCourseTitle(eTeditCourseName.getText().toString());
        courseSubject.setCourseDescription(eTeditCourseDesc.getText().toString());
        courseSubject.setAboutGuru(eTeditCourseaboutGuru.getText().toString());
        courseSubject.setWhoIsThisCourseFor(eTeditCoursewhoIsThisCourseFor.getText().toString());
        courseSubject.setWhatWillYouLearn(eTeditCoursewhatWillYouLearn.getText().toString());
        courseSubject.setWhatYouShouldAlreadyKnow(eTeditCoursewhatYouShouldAlreadyKnow.getText().toString());
        LogCreator.writeLog(TAG,(MainActivity.focusUserAssignedRole.getEntityProfileId()+" : "+ ActionHomeActivity.personalDegree.getId()));
        // The personal check comes first. For example, a role whose entity id equals
        // personalDegree's id yields PERSON even when callingFrom is "DEGREEHOME".
        if (MainActivity.focusUserAssignedRole.getEntityProfileId().equals(ActionHomeActivity.personalDegree.getId())) {
            LogCreator.writeLog(TAG, " setCourseType : PERSON");
            courseSubject.setCourseType("PERSON");
            courseSubject.setEntityId(MainActivity.focusUserAssignedRole.getEntityProfileId());
            courseSubject.setEntityName(MainActivity.focusUserAssignedRole.getRoleTitle());
        } else {
            if(callingFrom.equals("DEGREEHOME")){
                LogCreator.writeLog(TAG, " setCourseType : DEGREE");
                courseSubject.setCourseType("DEGREE");
                courseSubject.setEntityId(degree.getId());
                courseSubject.setEntityName(degree.getDegreeTitle());
            }else {
                LogCreator.writeLog(TAG, " setCourseType : ENTITY");
                // loadEntityProfile is asynchronous, so a quick tap on save can arrive before it
                // answers; the user is asked to retry instead.
                if (entityProfile == null) {
                    progressDialog.dismiss();
                    Toast.makeText(CRUDCourseActivity.this, "Profile not loaded yet, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                courseSubject.setCourseType("ENTITY");
                courseSubject.setEntityId(entityProfile.getEntityId());
                courseSubject.setEntityName(entityProfile.getEntityName());
            }
        }
        courseSubject.setMainLanguage(language);

        saveCourse(courseSubject);
    }

    /**
     * Stamps creator ids and a client-made key on the course and creates its chat window, news
     * post and two contents. It then starts two writes, the course node and the degree
     * transaction, and both listeners funnel into gotoCourseHome.
     */
    public void saveCourse(Course aCourse) {
        LogCreator.writeLog(TAG,"saving");
        // Clearing both flags makes a retry after a failed attempt wait for two fresh successes.
        addedCourse=false;
        addedDegree=false;
        // The creator is always the first entry of MainActivity.userProfile, so that list must not
        // be empty.
        aCourse.setCreatorUserAuthId(MainActivity.userProfile.get(0).getAuthId());
        aCourse.setCreatorUserProfileId(MainActivity.userProfile.get(0).getId());
        DatabaseReference ref = databaseReference.child("planetCourses");
        // push() generates the key on the client, so the id is known before any write and can be
        // stamped on the course, its chat window and its contents.
        String key = ref.push().getKey();
        aCourse.setId(key);
        // The chat window and news post are written here, before and apart from the course write.
        // They stay stored even if the course write later fails.
        aCourse.setBaseChatWindowId(getChatWindowCourse(aCourse));
        aCourse.setBaseNewsPostId(getBaseNewsPostCourse(aCourse));
        // Dismisses the dialog either way. On success it marks the course half done, and on
        // failure it shows a toast so the user can retry.
        DatabaseReference.CompletionListener courseCompletionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError firebaseError, DatabaseReference firebase) {
                if(firebaseError != null) {
                    LogCreator.writeLog(TAG,firebaseError.getDetails());
                    progressDialog.dismiss();
                    Toast.makeText(CRUDCourseActivity.this, "Could not save the course, please try again", Toast.LENGTH_SHORT).show();
                } else {
                    LogCreator.writeLog(TAG, "userProfile success");
                    progressDialog.dismiss();
                    addedCourse=true;
                    gotoCourseHome();
                }
            }
        };

        List<CourseContent> courseContentsL = new ArrayList<>();
        // The starter contents are a section at sequence 1 and an item at sequence 2; each call
        // writes its own records at once.
        courseContentsL.add(createContent(key,1, "Introduction", Commons.COURSE_SECTION,aCourse));
        courseContentsL.add(createContent(key,2, "About the Course", Commons.COURSE_ITEM,aCourse));
        aCourse.setCourseContents(courseContentsL);
        // One setValue stores the course with its embedded contents list; the listener hears its
        // outcome.
        databaseReference.child("planetCourses").child(key).setValue(aCourse, courseCompletionListener);

        // Same pattern as the course listener, but it marks the degree half; it is passed to
        // appendToDegree, which forwards only the error.
        DatabaseReference.CompletionListener degreeCompletionListener = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError firebaseError, DatabaseReference firebase) {
                if(firebaseError != null) {
                    LogCreator.writeLog(TAG,firebaseError.getDetails());
                    progressDialog.dismiss();
                    Toast.makeText(CRUDCourseActivity.this, "Could not save the course, please try again", Toast.LENGTH_SHORT).show();
                } else {
                    LogCreator.writeLog(TAG, "userProfile MainActivity");
                    progressDialog.dismiss();
                    addedDegree=true;
                    gotoCourseHome();
                }
            }
        };
        LogCreator.writeLog(TAG, "callingFrom "+callingFrom);
        // Only the stored degree goes through the transaction; the in-memory list is updated first
        // so screens holding this object see the new course.
        if(callingFrom.equals("DEGREEHOME")){
            LogCreator.writeLog(TAG, "callingFrom degree"+degree.getDegreeTitle());
            // The course is appended to the in-memory degree, and to the stored degree by
            // appendToDegree, so courses others added since this screen got its copy are kept.
            List<Course> degreeSubjects= degree.getDegreeCourseSubjects();
            degreeSubjects.add(aCourse);
            degree.setDegreeCourseSubjects(degreeSubjects);
            appendToDegree(databaseReference, degree, Collections.singletonList(aCourse), degreeCompletionListener);

        }else {
            // Here the shared static personalDegree object is changed in place, so other screens
            // reading it see the new course without reloading.
            List<Course> degreeSubjects= ActionHomeActivity.personalDegree.getDegreeCourseSubjects();
            LogCreator.writeLog(TAG, "callingFrom degree"+ActionHomeActivity.personalDegree.getDegreeTitle());
            degreeSubjects.add(aCourse);
            ActionHomeActivity.personalDegree.setDegreeCourseSubjects(degreeSubjects);
            appendToDegree(databaseReference, ActionHomeActivity.personalDegree, Collections.singletonList(aCourse), degreeCompletionListener);

        }
    }

    /**
     * Appends the courses to the stored degree's subject list in a transaction, so courses others
     * added since the caller got its copy are kept. A degree not stored yet gets the local copy.
     * The listener, when given, hears the outcome.
     */
    static void appendToDegree(DatabaseReference databaseReference, final AcademicDegree localDegree, final List<Course> courses, final DatabaseReference.CompletionListener listener) {
        databaseReference.child("planetDegrees").child(localDegree.getId()).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData currentData) {
                // A null value means no degree is stored at this id yet.
                AcademicDegree current = currentData.getValue(AcademicDegree.class);
                if (current == null) {
                    currentData.setValue(localDegree);
                    return Transaction.success(currentData);
                }
                // A stored degree without a subject list starts from an empty one, so addAll has
                // somewhere to go.
                List<Course> stored = current.getDegreeCourseSubjects() == null ? new ArrayList<Course>() : current.getDegreeCourseSubjects();
                // Example: stored [A, B] and courses [C] give [A, B, C]. If Firebase reruns the
                // handler with newer data, C is added again to that fresh copy rather than to a
                // stale one.
                stored.addAll(courses);
                current.setDegreeCourseSubjects(stored);
                currentData.setValue(current);
                return Transaction.success(currentData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData) {
                if (listener != null) {
                    // Only the error is passed on, with a null reference; the committed flag is
                    // not forwarded.
                    listener.onComplete(databaseError, null);
                }
            }
        });
    }

    /**
     * Creates and stores a COURSE chat window tied to the course's id and entity, and returns its
     * new key for the course's baseChatWindowId. The course id must already be set, as saveCourse
     * does first.
     */
    public static String getChatWindowCourse(Course course){
        if(databaseReference==null){
            database = FirebaseDatabase.getInstance();
            databaseReference = database.getReference();
        }


        DatabaseReference firebaseChatWindowRef = databaseReference.child("ChatWindows");

        /** Now create a new chat window key */
        String chatWindowKey = firebaseChatWindowRef.push().getKey();

        // The date is stored as text in day, abbreviated month and four-digit year order, using
        // the default locale's month names.
        Date currentTime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentTime);
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(currentTime);

        /** Create window */
        ChatWindow chatWindow = new ChatWindow(chatWindowKey,course.getEntityId(),course.getCourseTitle(),course.getId(),"COURSE",
                "","","","Interaction Zone - "+course.getCourseTitle()+" @ "+course.getEntityName(),
                formattedDate,"","",null,null,null,
                null,null,false,null,null, ResourceListActivity.createChatWindowFolder(course.getCourseTitle(),chatWindowKey),"TRUE");
        // Written without a listener, so a failure here is not reported to the screen.
        databaseReference.child("ChatWindows").child(chatWindow.getId()).setValue(chatWindow);


        /** returning values */
        return chatWindowKey;
    }

    /**
     * Stores a placeholder news post titled with the course name and authored by the first user
     * profile and the focused role, and returns its new key.
     */
    public static String getBaseNewsPostCourse(Course course){
        /** Single post content */
        DataNewsPost singlePost = null;
        singlePost = new DataNewsPost(MainActivity.userProfile.get(0).getName(),"Write here...",
                course.getCourseTitle(),MainActivity.userProfile.get(0).getName(),MainActivity.userProfile.get(0).getAuthId(),MainActivity.userProfile.get(0).getProfilePic(),
                MainActivity.focusUserAssignedRole,null,null, null,null,null,null,
                null,null,null,null,0,false,
                "Telretro",null,null,null,null, null, null,null,null,null,0,0,0,null,null,null);

        // Uses the shared reference without a null check, so the database fields must already be
        // set.
        DatabaseReference firebaseNewsPost = databaseReference.child("newspost");

        /** Now create a new post key */
        String postKey = firebaseNewsPost.push().getKey();

        singlePost.setId(postKey);

        databaseReference.child("newspost").child(postKey).setValue(singlePost);

        /** returning values */
        return postKey;
    }

    /**
     * Builds one course content and, for it, writes a placeholder news post, a task and a
     * COURSECONTENT chat window, then returns the content linking their keys. None of these writes
     * has a listener.
     */
    public static CourseContent createContent(String courseId, int sequenceNumber, String title,String sectionOrItem, Course course){
        /** Single post content */
        DataNewsPost singlePost = null;

        singlePost = new DataNewsPost(MainActivity.userProfile.get(0).getName(),"Write here...",
                title,MainActivity.userProfile.get(0).getName(),MainActivity.userProfile.get(0).getAuthId(),MainActivity.userProfile.get(0).getProfilePic(),
                MainActivity.focusUserAssignedRole,null,null, null,null,null,null,
                null,null,null,null,0,false,
                "Telretro",null,null,null,null, null, null,null,null,null,0,0,0,null,null,null);

        DatabaseReference firebaseNewsPost = databaseReference.child("newspost");

        /** Now create a new post key */
        String postKey = firebaseNewsPost.push().getKey();

        singlePost.setId(postKey);

        databaseReference.child("newspost").child(postKey).setValue(singlePost);
//content
        Folder folder = new Folder("","DEFAULT","Folder/"+title,
                "Content Folder","","",0,"SELF", "100","HIDDEN",MainActivity.userProfile.get(0).getId(),
                null,"","","","",0,null,null,"");


        // The task key is made here so it can be stored both in the task and in the returned
        // content.
        DatabaseReference firebaseTask = databaseReference.child("planetTasks");
        String taskId = firebaseTask.push().getKey();

        Task task = new Task (taskId,null,null,MainActivity.userProfile.get(0).getAuthId(),
                MainActivity.userProfile.get(0).getId(),"",postKey,"","",
                title,sectionOrItem,"","",
                null,null,null,null,null,
                null,null,null,null,null,
                null,null,null,null,null,
                null,null,null,null,null,
                null,null,null,null,null,
                null,"telretro",
                folder,null,
                null,null,
                false,false,false,
                100,100,null,null);
        // This content's chat window gets its own key, separate from the course's base chat
        // window.
        DatabaseReference firebaseChatWindowRef = databaseReference.child("ChatWindows");

        /** Now create a new chat window key */
        String chatWindowKey = firebaseChatWindowRef.push().getKey();


        /** Create window */
        ChatWindow chatWindow = new ChatWindow(chatWindowKey,course.getEntityId(),title,course.getId(),"COURSECONTENT",
                "","","","Interaction Zone - "+title+" @ "+course.getCourseTitle(),
                "","","",null,
                null,null,
                null,null,false, null, null,
                ResourceListActivity.createChatWindowFolder(title,chatWindowKey),"TRUE");
        databaseReference.child("ChatWindows").child(chatWindow.getId()).setValue(chatWindow);

        // postKey is used both as the content's own id and as its post id, so a content and its
        // news post share one key.
        CourseContent courseContent = new CourseContent(postKey,courseId,MainActivity.userProfile.get(0).getAuthId(),
                postKey,sectionOrItem,title,"",sequenceNumber,null, taskId,chatWindowKey);

        // The task is written last, after the key it carries has been placed in the content.
        databaseReference.child("planetTasks").child(task.getId()).setValue(task);
        /** returning values */
        return courseContent;
    }

    /**
     * Both the course write and the degree write call this from their completion listeners.
     * Navigation happens only after the second success, whichever write finishes first. A failed
     * write leaves its flag false and shows a toast, so the screen stays up.
     */
    void gotoCourseHome(){
        if(addedCourse && addedDegree) {
            Intent mainActivity = new Intent(CRUDCourseActivity.this, MainActivity.class);
            startActivity(mainActivity);
        }
    }

    /**
     * Leaves without writing anything; nothing has been stored before save is pressed.
     */
    void cancelSave(){
        Intent mainActivity = new Intent(CRUDCourseActivity.this, MainActivity.class);
        startActivity(mainActivity);
    }
    void setTopBar(){
        getSupportActionBar().setTitle("Create a Book");
    }
    void callHomeRoles(){
        // The marker is set both on the static field and as an extra, so the role search can read
        // either one.
        ActionHomeActivity.roleAdapterCalledFrom="NEWCOURSE";
        Intent intent = new Intent(this, SearchUserRoleActivity.class);
        intent.putExtra("CALLINGFROM", "NEWCOURSE");
        startActivity(intent);
    }
    void loadEntityProfile (String entityKey) {

        // Ordering by key and matching one key returns at most one child.
        Query courseQuery = databaseReference.child("entityProfile").orderByKey().equalTo(entityKey);

        LogCreator.writeLog(TAG, "LoadEntity: enter- " + entityKey);
        courseQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                LogCreator.writeLog(TAG, "LoadEntity:2 enter");

                if (dataSnapshot.exists()) {

                    // Only the first child is taken; break stops the loop after it.
                    for (DataSnapshot entitySnapshot : dataSnapshot.getChildren()) {
                        entityProfile=entitySnapshot.getValue(EntityProfile.class);

                        LogCreator.writeLog(TAG, " found entity"+entityProfile.getEntityName());
                        break;
                    }
                }else {
                    LogCreator.writeLog(TAG, "no data found");

                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled query entityProfile stays null, so later ENTITY saves keep
                // showing the retry toast.
                LogCreator.writeLog(TAG, databaseError.toString());
            }
        });
    }
}
