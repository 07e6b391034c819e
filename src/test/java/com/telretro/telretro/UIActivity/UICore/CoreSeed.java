package com.telretro.telretro.UIActivity.UICore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.AppHost;
import com.telretro.telretro.MainActivity;
import com.telretro.telretro.Module.ClassChat.ChatWindow;
import com.telretro.telretro.Module.ClassCore.ClassAcademic.AcademicDegree;
import com.telretro.telretro.Module.ClassCore.ClassCourse.Course;
import com.telretro.telretro.Module.ClassCore.ClassCourse.CourseContent;
import com.telretro.telretro.Module.ClassUtilities.Commons;
import com.telretro.telretro.UIActivity.UICore.UIAcademic.AcademicDegreeSearchActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CRUDCourseActivity;
import com.telretro.telretro.UIActivity.UIResources.ResourceListActivity;
import com.telretro.telretro.Module.ClassRoles.AssignedRole;
import com.telretro.telretro.R;

import java.util.ArrayList;
import java.util.Arrays;

/** Seeding and finding shared by the tests of the core screens (tasks, courses, degrees, schedule). */
public class CoreSeed {

    public static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /** A first visit makes the account; returns its auth id and signs out for the next start. */
    public static String firstVisit(String email, String name) {
        AppHost.start(email, name).close();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    /** The user's own degree, the one the home screen loads as ActionHomeActivity.personalDegree. */
    public static AcademicDegree personalDegree(String uid, String title, Course... courses) {
        AcademicDegree degree = new AcademicDegree();
        degree.setId(db().child("planetDegrees").push().getKey());
        degree.setDegreeTitle(title);
        degree.setDegreeType("PERSON");
        degree.setDegreeOwnerEntityName("");
        degree.setPersonalCreatorUserAuthId(uid);
        degree.setCreatorUserAuthId(uid);
        ArrayList<Course> list = new ArrayList<>();
        for (Course c : courses) list.add(c);
        degree.setDegreeCourseSubjects(list);
        db().child("planetDegrees").child(degree.getId()).setValue(degree);
        return degree;
    }

    /** A school's channel with one book, as CRUDAcademicDegreeActivity makes one (its chat included). */
    public static AcademicDegree schoolDegree(String title, String creatorUid) {
        AcademicDegree degree = new AcademicDegree();
        degree.setId(db().child("planetDegrees").push().getKey());
        degree.setDegreeTitle(title);
        degree.setDegreeType("ENTITY");
        degree.setDegreeFilterType("SCHOOL");
        degree.setDegreeOwnerEntityId("school-1");
        degree.setDegreeOwnerEntityName("Hill School");
        degree.setCreatorUserAuthId(creatorUid);
        ArrayList<Course> list = new ArrayList<>();
        list.add(course(title + " basics", creatorUid));
        degree.setDegreeCourseSubjects(list);
        ChatWindow chat = new ChatWindow();
        chat.setId(db().child("ChatWindows").push().getKey());
        chat.setEntityRoleId(degree.getId());
        chat.setWindowTitle("Interaction Zone - " + title);
        chat.setWindowType("DEGREE");
        chat.setEntityProfileId("school-1");
        chat.setEntityRoleTitle(title);
        chat.setChatFolder(ResourceListActivity.createChatWindowFolder(title, chat.getId()));
        db().child("ChatWindows").child(chat.getId()).setValue(chat);
        degree.setBaseChatWindowId(chat.getId());
        db().child("planetDegrees").child(degree.getId()).setValue(degree);
        return degree;
    }

    /** A role of the signed-in user (of the first visit) in an entity or degree. */
    public static AssignedRole role(String entityId, String where, String title) {
        AssignedRole role = new AssignedRole();
        role.setId("role-" + entityId);
        role.setRoleTitle(title);
        role.setAssignedRoleMetaData(where);
        role.setEntityProfileId(entityId);
        return role;
    }

    /** Keeps the roles in the user's role archive, which the home screen loads. */
    public static void keepRoles(AssignedRole... roles) {
        String profileId = MainActivity.userProfile.get(0).getId();
        db().child("userAssignedRoles").child(profileId).child("Roles").setValue(Arrays.asList(roles));
    }

    /** Gives the signed-in user a role in a degree, kept in the role archive. */
    public static AssignedRole roleIn(AcademicDegree degree, String title) {
        AssignedRole role = role(degree.getId(), degree.getDegreeTitle(), title);
        keepRoles(role);
        return role;
    }

    public static Course course(String title, String creatorUid) {
        Course course = new Course();
        course.setId(db().child("planetCourses").push().getKey());
        course.setCourseTitle(title);
        course.setCourseDescription(title + " for all");
        course.setCreatorUserAuthId(creatorUid);
        // made as CRUDCourseActivity makes a book: a chat, a base post and numbered lessons
        course.setBaseChatWindowId(CRUDCourseActivity.getChatWindowCourse(course));
        course.setBaseNewsPostId(CRUDCourseActivity.getBaseNewsPostCourse(course));
        ArrayList<CourseContent> contents = new ArrayList<>();
        String[] lessons = {"Introduction", "Seeds", "Soil"};
        for (int i = 0; i < lessons.length; i++) {
            contents.add(CRUDCourseActivity.createContent(course.getId(), i + 1, lessons[i],
                    i == 0 ? Commons.COURSE_SECTION : Commons.COURSE_ITEM, course));
        }
        course.setCourseContents(contents);
        db().child("planetCourses").child(course.getId()).setValue(course);
        return course;
    }

    /** Opens the home screen's profile tab and taps one of its icons. */
    public static void tapOnProfile(AppHost host, int iconId) {
        Activity home = host.top();
        ((TabLayout) home.findViewById(R.id.tabsHome)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(iconId).performClick();
        host.settle();
    }

    /** In the latest channels, the position of the first that is no user's own (a user's own is made on the first visit). */
    public static int firstChannel() {
        int at = 0;
        while ("PERSON".equals(AcademicDegreeSearchActivity.academicDegrees.get(at).getDegreeType())) at++;
        return at;
    }

    /** The row at a position of a list, laid out as the screen shows it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
