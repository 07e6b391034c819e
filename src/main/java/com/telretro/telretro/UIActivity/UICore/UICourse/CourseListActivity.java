/*
 * Shows a list of books in a RecyclerView and lets the user page through, pick and save them. The
 * mode comes from the CALLINGFROM extra. CHATWINDOW shows a list passed in the intent. Every other
 * mode starts from the personal degree's books in ActionHomeActivity, and the search menu swaps in
 * pages of planetCourses read once from Firebase. courselist and courselistSelected are filled
 * together, so each book has a flag at the same index, which saveCoursesToDegree reads in
 * DEGREELISTADDMODE. Several fields are static and shared by all instances, so onPause and
 * onResume save and restore this screen's copies.
 */
package com.telretro.telretro.UIActivity.UICore.UICourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseListAdapter;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.CRUDAcademicDegreeActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseListActivity extends AppCompatActivity {
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    /**
     * Holds the books shown. Every fill also adds one entry to courselistSelected, so the two
     * lists stay the same length and index i of each refers to the same book.
     */
    List<Course> courselist;
    private RecyclerView courseRecycler;
    /**
     * These static fields are shared by every instance of this activity, so a newer launch
     * overwrites the values an older one still holds; onResume puts this screen's own back.
     */
    public static RecyclerView.Adapter courseAdapter;
    static String TAG="CourseListLog";
    /**
     * Per-book flag, "SELECTED" or "NOTSELECTED". saveCoursesToDegree keeps only the indices
     * flagged "SELECTED".
     */
    public static List<String> courselistSelected;
    /**
     * Starts as an empty degree with no id. Only the DEGREELIST, DEGREELISTADDMODE and CHATWINDOW
     * launches replace it with the one from the intent.
     */
    AcademicDegree degree;
    public static String callingfrom="";
    private FloatingActionButton fabButton;
    String chatWindowTitle;
    LinearLayoutManager mLayoutManager;
    int mTotalItemCount;
    public static int mLastVisibleItemPosition;
    public static boolean loadingOwnBooks;
    /**
     * Number of extra pages requested after the first. The search limit is 25 books times
     * (scrollCounter + 1).
     */
    int scrollCounter=0;
    /**
     * Set before a page is requested and cleared when a non-empty result arrives, so one scroll to
     * the end starts one fetch.
     */
    boolean mIsLoading=false;
    // This screen's values of the static fields, kept in onPause for onResume.
    String ownCallingfrom;
    List<String> ownCourselistSelected;
    boolean ownLoadingOwnBooks;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id)
        {
            case R.id.addDegree:
                // Only the first user profile's super-admin flag is checked; for anyone else this
                // item does nothing.
                if(MainActivity.userProfile.get(0).isSuperPlanetAdmin()){
                    if(callingfrom.equals("DEGREELISTADDMODE")){
                        saveCoursesToDegree();
                    }else{
                        startActivity(new Intent(this, CRUDAcademicDegreeActivity.class));
                        }
                    }
                break;
            case R.id.addCourse:
                addCourse();
                break;
            case R.id.searchCourse:
                // Search results page through the database; clearing the flag switches the scroll
                // paging on.
                loadingOwnBooks=false;
                setTopBar("Books> "+"Search");
                loadCoursesFromDB();
                break;
            case R.id.searchCourseSelf:
                loadingOwnBooks=true;
                // Shows the personal degree again, whose books loadCoursesFromDBSelf reloads from
                // memory without a database read.
                setTopBar("Books> "+ActionHomeActivity.personalDegree.getDegreeTitle());
                loadCoursesFromDBSelf();
                break;
            case R.id.gotoHome:
                startActivity(new Intent(this, ActionHomeActivity.class));
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.courselist_menu,menu);
        // Saving the selected books to a channel is offered in the add mode only.
        menu.findItem(R.id.addDegree).setVisible(callingfrom.equals("DEGREELISTADDMODE"));
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list);
        // Tells the shared adapter which screen it serves; onResume repeats this.
        CourseListAdapter.callingFrom="COURSELIST";
        degree=new AcademicDegree();
        firebaseDatabaseReference=FirebaseDatabase.getInstance().getReference();
        callingfrom=getIntent().getStringExtra("CALLINGFROM");
        loadingOwnBooks=false;
        fabButton=(FloatingActionButton)findViewById(R.id.floatingActionButton);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            addCourse();
            }
        });
        courselistSelected= new ArrayList<>();
        courselist=new ArrayList<>();
        // Without the extra, callingfrom is null; the empty string keeps the equals checks below
        // and in the menu code from throwing.
        if(callingfrom==null){
            callingfrom="";
        }
        // Both channel modes take the degree from the intent. In DEGREELISTADDMODE it is the
        // degree that saveCoursesToDegree writes to.
        if(callingfrom.equals("DEGREELIST")){
            degree=(AcademicDegree)getIntent().getSerializableExtra("DEGREE");
        }
        if(callingfrom.equals("DEGREELISTADDMODE")){
            degree=(AcademicDegree)getIntent().getSerializableExtra("DEGREE");
        }
        if(callingfrom.equals("CHATWINDOW")){
            // The intent's list replaces the empty one made above and no database read follows, so
            // this mode shows exactly what the chat passed.
            courselist = (ArrayList)getIntent().getSerializableExtra("COURSELIST");
            chatWindowTitle=getIntent().getStringExtra("CHATWINDOWTITLE");
            degree=(AcademicDegree)getIntent().getSerializableExtra("DEGREE");
        }else{
            // Runs before this screen's adapter is built. The adapter created below is given the
            // same, already filled list object.
            loadCoursesFromDBSelf();
        }
        courseRecycler= (RecyclerView) findViewById(R.id.listCourses);
        courseRecycler.setHasFixedSize(true);
        mLayoutManager=new LinearLayoutManager(this);
        courseRecycler.setLayoutManager(mLayoutManager);
        courseAdapter= new CourseListAdapter(courselist, this);
        courseRecycler.setAdapter(courseAdapter);
        if(callingfrom.equals("CHATWINDOW")){
            setTopBar("Books> "+chatWindowTitle);
        }else{
            setTopBar("Books> "+ActionHomeActivity.personalDegree.getDegreeTitle());
            // Paging applies to the database lists only; the chat list gets no scroll listener.
            courseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LogCreator.writeLog("SCROLL","o mTotalItemCount:" +mTotalItemCount+" :mLastVisibleItemPosition:"+mLastVisibleItemPosition+" :mIsLoading:"+mIsLoading);

                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Example: with 25 books loaded and book 24 the last visible, 25 - 1 == 24, so
                    // the next page is fetched with a limit of 50.
                    mTotalItemCount = mLayoutManager.getItemCount();
                    mLastVisibleItemPosition=mLayoutManager.findLastVisibleItemPosition();
                    int vPosition=mLayoutManager.findFirstVisibleItemPosition();
                    LogCreator.writeLog("SCROLLS","loadingOwnBooks: " +loadingOwnBooks+" :vPosition: " +vPosition+" :mTotalItemCount:" +mTotalItemCount+" :mLastVisibleItemPosition:"+mLastVisibleItemPosition+" :mIsLoading:"+mIsLoading);
                    // Fetch the next page once the last item of the search results is visible
                    if(!loadingOwnBooks && !mIsLoading && mTotalItemCount  -1  == mLastVisibleItemPosition  ){
                        LogCreator.writeLog("SCROLLS","INSIDE vPosition: " +vPosition+" :mTotalItemCount:" +mTotalItemCount+" :mLastVisibleItemPosition:" +mLastVisibleItemPosition+" :mIsLoading:"+mIsLoading);
                        scrollCounter=scrollCounter+1;
                        // Clearing the count and setting mIsLoading keeps further state changes
                        // from starting another fetch until onDataChange clears the flag.
                        mTotalItemCount=0;
                        mIsLoading = true;
                        loadCoursesFromDB();
                    }
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A channel opened from here sets DEGREELIST, under which the adapter ignores row taps.
        CourseListAdapter.callingFrom="COURSELIST";
        // A book list opened meanwhile took over the static fields.
        if (courseAdapter != courseRecycler.getAdapter()) {
            // Each onCreate stores its new adapter in the static field. A field that no longer
            // matches this recycler's adapter therefore shows another instance ran, and the values
            // saved in onPause are put back.
            courseAdapter = courseRecycler.getAdapter();
            callingfrom = ownCallingfrom;
            courselistSelected = ownCourselistSelected;
            loadingOwnBooks = ownLoadingOwnBooks;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Copies are taken on every pause, before another book list can replace the static values.
        ownCallingfrom = callingfrom;
        ownCourselistSelected = courselistSelected;
        ownLoadingOwnBooks = loadingOwnBooks;
    }
    /**
     * Fills the list with the personal degree's courses. It also sets
     * focusUserAssignedRole to the matching role; when several roles match, the last one wins, and
     * roles with a null entity id are skipped.
     */
    void loadCoursesFromDBSelf(){
        // Marks the list as the personal one, which turns off the scroll paging.
        loadingOwnBooks=true;
        for(int i=0;i<ActionHomeActivity.assignedRoles.size();i++) {
            LogCreator.writeLog("FCCX",ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()+" : "+ActionHomeActivity.personalDegree.getId());
            if(ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()!=null) {
                if(ActionHomeActivity.assignedRoles.get(i).getEntityProfileId().equals(ActionHomeActivity.personalDegree.getId())){
                    LogCreator.writeLog("FCCX found - ",ActionHomeActivity.assignedRoles.get(i).getEntityProfileId()+" : "+ActionHomeActivity.personalDegree.getId());
                    MainActivity.focusUserAssignedRole = ActionHomeActivity.assignedRoles.get(i);
                }
            }
        }
        // Both lists are cleared and refilled together to keep one flag per book.
        courselist.clear();
        courselistSelected.clear();
        courselist.addAll(ActionHomeActivity.personalDegree.getDegreeCourseSubjects());
        // one selection flag a book, read by index in the add mode
        for (int i = 0; i < courselist.size(); i++) {
            courselistSelected.add("NOTSELECTED");
        }
        if (courseAdapter != null) {
            courseAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads planetCourses once, ordered by key, rather than listening for changes. When the answer
     * arrives asynchronously, it replaces the whole list with the first (scrollCounter + 1) * 25
     * books.
     */
    void loadCoursesFromDB() {
        firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabaseReference = firebaseDatabase.getReference();
        LogCreator.writeLog(TAG, "searchin courselist found");
        // Each request starts again from the first key, so a later page includes the earlier ones:
        // scrollCounter 2 gives a limit of 75, and the list is rebuilt with up to 75 books. The
        // search menu does not reset scrollCounter, so searching again fetches as many books as
        // were paged so far.
        firebaseDatabaseReference.child("planetCourses").orderByKey().limitToFirst((scrollCounter*25)+25).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                courselist.clear();
                courselistSelected.clear();
                if (dataSnapshot.exists()) {
                    for (DataSnapshot postsnapshot : dataSnapshot.getChildren()) {
                        LogCreator.writeLog(TAG, postsnapshot.toString());
                        // Each child is mapped onto Course by the Firebase data mapper and gets a
                        // "NOTSELECTED" flag at the same index.
                        Course course = postsnapshot.getValue(Course.class);
                        courselist.add(course);
                        courselistSelected.add("NOTSELECTED");

                    }
                    mIsLoading=false;
                    loadingOwnBooks=false;
                    LogCreator.writeLog("SCROLLS","courselist found"+courselist.size());
                    courseAdapter.notifyDataSetChanged();
                } else {
                    LogCreator.writeLog("TAG","no data found");
                    // The adapter is notified even when nothing came back, so the cleared list
                    // shows empty along with the toast.
                    courseAdapter.notifyDataSetChanged();
                    Toast.makeText(CourseListActivity.this, "No Courses Found", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only logged; the list on screen stays as it was.
                LogCreator.writeLog("TAG",""+databaseError.toString());
            }
        });
        if(callingfrom.equals("DEGREELIST")){

        }

    }
    void setTopBar(String s){
        getSupportActionBar().setTitle(s);
    }
    /**
     * Adds the courses flagged SELECTED to the degree as id-only Course objects, keeping any
     * existing entries and any duplicates. The stored degree gets them appended in a transaction,
     * so books others added since this screen got its copy of the degree are kept.
     */
    void saveCoursesToDegree() {
        List<Course> list=new ArrayList<Course>();
        // Indices line up because courselistSelected is filled alongside courselist in every load.
        for(int i=0;i<courselist.size();i++){
            if(courselistSelected.get(i).equals("SELECTED")) {
                Course cs=new Course();
                cs.setId(courselist.get(i).getId());
                list.add(cs);
            }
        }
        List<Course> newcourses=degree.getDegreeCourseSubjects();
        if(newcourses==null){
            newcourses=new ArrayList<Course>();
        }
        newcourses.addAll(list);
        degree.setDegreeCourseSubjects(newcourses);
        for(int j=0;j<degree.getDegreeCourseSubjects().size();j++) {
            LogCreator.writeLog("newcourses",j+":"+newcourses.get(j).getId());
        }
        CRUDCourseActivity.appendToDegree(firebaseDatabaseReference, degree, list, null);
    }
    /**
     * Always sends DEGREEHOME as the mode, together with the current degree. Without a degree from
     * the intent that is the personal degree, whose books this list shows.
     */
    void addCourse(){
        Intent intent= new Intent(CourseListActivity.this, CRUDCourseActivity.class);
        intent.putExtra("CALLINGFROM", "DEGREEHOME");
        intent.putExtra("DEGREE", degree.getId() == null ? ActionHomeActivity.personalDegree : degree);
        startActivity(intent);
    }
}
