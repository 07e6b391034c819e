/*
 * Turns a list of Course objects into rows of the list_courses layout. Each row shows the course
 * title, description, entity name and a picture loaded with Glide. What a tap does depends on
 * static state kept elsewhere. While CourseListActivity.callingfrom is "DEGREELISTADDMODE",
 * tapping a row or its picture flips the entry at the same position in
 * CourseListActivity.courselistSelected between "SELECTED" and "NOTSELECTED" and restyles the
 * label. Otherwise, if this class's own callingFrom is "DEGREELIST" the tap does nothing, and in
 * any other case loadCourse opens CourseInfoActivity. The selection list is read by adapter
 * position, so it needs an entry for every course before add mode is used.
 */
package com.telretro.telretro.Module.ClassCore.ClassCourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.GlideApp;
import com.telretro.telretro.Module.ClassEntity.EntityProfile;
import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIAction.ActionHomeActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseListActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder>
{
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    private EntityProfile entityProfile;
    /**
     * Static, so every adapter instance shares one value. It starts as the empty string, so the
     * equals checks in the click handlers do not meet null. Only the value "DEGREELIST" changes
     * what those handlers do.
     */
    public static String callingFrom= "";
    
    /*
     * Context of the activity/fragment where the recyclerview is being used, if any
     */
    private Context context;
    /*
     * list of the courses from the object initializing the adapter
     */
    private List<Course> courseList;
    /*
     * Constructor used to take in objects and initialize the adapter
     */
    public CourseListAdapter(List<Course> courseList,Context context)
    {
        // The list is stored by reference and not copied, so later changes the caller makes to it
        // are what getItemCount and onBindViewHolder see.
        this.courseList = courseList;
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*
         * Inflate the adapter layout
         */
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_courses,parent, false);
        // The parent's context is used only to inflate the row, with false so that RecyclerView
        // attaches the view itself. The holder gets the adapter's own context and list.
        return new ViewHolder(v, this.context,this.courseList);
    }
    /**
     * The View holder class to create the adapter, it has the base layout of the view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /*
         * List of views, used in the adapter layout
         */
        public TextView courseTitle,courseDescription,courseEntity,textEnroll;
        /**
         * Shows the course picture and is the second tap target. The bind code and the click
         * handlers hide it while the course is selected in add mode.
         */
        public ImageView courseImage;
        public ImageView chatIconPic;
        /**
         * Row container that receives the main click listener in onBindViewHolder.
         */
        public LinearLayout linearLayout;
        public CardView cardView;
        public View bottomLine;
        /*
         * Context of the activity, where the recyclerview is getting used
         */
        Context context;
        /*
         * List of the courses, injected from the calling class
         */
        List<Course> courseList = new ArrayList<>();
        /*
         * Constructor
         */
        public ViewHolder(View itemView, Context context, List<Course> courseList){
            super(itemView);
            /*
             * Initializing local variables of the class from the injected on from the caller class
             */
            this.context = context;
            // Shares the adapter's list rather than keeping a separate one.
            this.courseList = courseList;
            /*
             * Attaching attributes
             */

            courseTitle = (TextView) itemView.findViewById(R.id.textCourseTitle);
            courseDescription = (TextView) itemView.findViewById(R.id.textCourseDesc);
            courseEntity = (TextView) itemView.findViewById(R.id.textCourseEntity);
            textEnroll = (TextView) itemView.findViewById(R.id.textEnroll);
            courseImage = (ImageView) itemView.findViewById(R.id.imageCourse);
            chatIconPic = (ImageView) itemView.findViewById(R.id.imageChatFragmentRoles);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.loadCourse);
            cardView= (CardView) itemView.findViewById(R.id.cardMain);

            bottomLine= (View) itemView.findViewById(R.id.horizontalLine1);

        }



    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position indexes courseList and, in add mode, CourseListActivity.courselistSelected,
        // so the two lists must stay aligned.
        final Course course= courseList.get(position);

        // Logs every bind under the "newcourses" tag, so scrolling writes one entry per row shown.
        LogCreator.writeLog("newcourses"," loaded "+course.getCourseTitle());
        holder.courseTitle.setText(course.getCourseTitle());
        holder.courseDescription.setText(course.getCourseDescription());
        holder.courseEntity.setText(course.getEntityName());

        // Every bind shows the stored selection state in add mode, otherwise the "Select" label.
        if(context instanceof CourseListActivity && CourseListActivity.callingfrom.equals("DEGREELISTADDMODE")
                && CourseListActivity.courselistSelected.get(position).equals("SELECTED")){
            // Reached only for a CourseListActivity context in add mode whose entry is "SELECTED".
            // The get in the condition throws IndexOutOfBoundsException if courselistSelected is
            // shorter than courseList.
            holder.textEnroll.setText("Selected");
            holder.textEnroll.setTextColor(Color.GREEN);
            holder.courseImage.setVisibility(View.INVISIBLE);
        }
        else{
            holder.textEnroll.setText("Select");
            // Holders are reused, so this branch must undo what the selected branch set. Taking
            // the title's color list removes a green label left over from the holder's previous
            // row.
            holder.textEnroll.setTextColor(holder.courseTitle.getTextColors());
            holder.courseImage.setVisibility(View.VISIBLE);
        }
        // Both branches load an image, so a reused holder gets a new picture request instead of
        // keeping the previous course's image. A null image falls back to R.drawable.user, and a
        // non-null one is trimmed so surrounding spaces are not sent to Glide.
        if(course.getCourseImage() != null) {
            GlideApp.with(context)
                    .load(course.getCourseImage().trim())
                    .into(holder.courseImage);
        }
        else {
            GlideApp.with(context).load(R.drawable.user).into(holder.courseImage);
        }

        // A new listener is set on each bind and replaces the one from the holder's previous row,
        // so the captured position and course belong to the row now shown.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCreator.writeLog("newcourses","LL CourseListActivity.callingfrom"+ CourseListActivity.callingfrom);
                if(CourseListActivity.callingfrom.equals("DEGREELISTADDMODE")){

                    // Toggle example: if position 2 holds "NOTSELECTED", a tap stores "SELECTED",
                    // shows "Selected" in green and hides the picture. The next tap stores
                    // "NOTSELECTED" and shows "Select" again. Any other stored value matches
                    // neither branch, and nothing changes.
                    if(CourseListActivity.courselistSelected.get(position).equals("NOTSELECTED")){
                        CourseListActivity.courselistSelected.set(position, "SELECTED");
                        holder.textEnroll.setText("Selected");
                        holder.textEnroll.setTextColor(Color.GREEN);
                        holder.courseImage.setVisibility(View.INVISIBLE);

                    }
                    else if(CourseListActivity.courselistSelected.get(position).equals("SELECTED")){
                        CourseListActivity.courselistSelected.set(position, "NOTSELECTED");
                        holder.textEnroll.setText("Select");
                        holder.textEnroll.setTextColor(Color.WHITE);
                        holder.courseImage.setVisibility(View.VISIBLE);
                    }
                }
                else if(callingFrom.equals("DEGREELIST")){

                }
                else{
                    loadCourse(course);

                }
            }
        });

        // Repeats the row listener's logic, so a tap on the picture toggles the selection or opens
        // the course just as a tap on the row does.
        holder.courseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogCreator.writeLog("newcourses","CourseListActivity.callingfrom"+ CourseListActivity.callingfrom);
                if(CourseListActivity.callingfrom.equals("DEGREELISTADDMODE")){

                    if(CourseListActivity.courselistSelected.get(position).equals("NOTSELECTED")){
                        CourseListActivity.courselistSelected.set(position, "SELECTED");
                        holder.textEnroll.setText("Selected");
                        holder.textEnroll.setTextColor(Color.GREEN);
                        holder.courseImage.setVisibility(View.INVISIBLE);

                    }
                    else if(CourseListActivity.courselistSelected.get(position).equals("SELECTED")){
                        CourseListActivity.courselistSelected.set(position, "NOTSELECTED");
                        holder.textEnroll.setText("Select");
                        holder.textEnroll.setTextColor(Color.WHITE);
                        holder.courseImage.setVisibility(View.VISIBLE);

                    }
                }
                else if(callingFrom.equals("DEGREELIST")){

                }
                else {
                    loadCourse(course);
                }
            }
        });

    }

    /*
     * Returns the total items attached to the adapter
     */
    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so an empty list shows no rows.
        return courseList.size();
    }

    /**
     * Chooses the extras for CourseInfoActivity from CourseListActivity.loadingOwnBooks. When that
     * is true it sends CALLFROM "DEGREELIST" with ActionHomeActivity.personalDegree under
     * "DEGREE", and the tapped course is not passed. Otherwise it sends CALLFROM "COURSELIST" with
     * the course under "COURSE".
     */
    void loadCourse(Course course)
    {

        if(CourseListActivity.loadingOwnBooks){
            Intent loadClass = new Intent(context, CourseInfoActivity.class);
            loadClass.putExtra("CALLFROM","DEGREELIST");
            loadClass.putExtra("DEGREE",ActionHomeActivity.personalDegree);

            context.startActivity(loadClass);
        }
        else{
            Intent loadClass = new Intent(context, CourseInfoActivity.class);
            loadClass.putExtra("CALLFROM","COURSELIST");
            loadClass.putExtra("COURSE",course);

            context.startActivity(loadClass);
        }


    }


}
