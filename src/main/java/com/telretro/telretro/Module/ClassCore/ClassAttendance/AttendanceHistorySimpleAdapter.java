/*
 * Renders one attendance record per row as text only. The title view shows a date header, and the
 * details view shows a per-class report of each user's presence with totals. The report is built
 * from allUsers in one pass, with the same grouping and counting as the charted history adapter.
 * There is no chart and no render-mode switch, so the report is shown whenever a user list exists.
 */
package com.telretro.telretro.Module.ClassCore.ClassAttendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telretro.telretro.R;

import java.util.ArrayList;

public class AttendanceHistorySimpleAdapter extends ArrayAdapter<AttendanceMaster> {

    private static final String TAG = "DataStudentAdapter";

    private Context context;
    private int mResource;


    public AttendanceHistorySimpleAdapter(Context context, int resource, ArrayList<AttendanceMaster> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String atnTitle = getItem(position).getTitleOfAttendance();
        // String concatenation turns a null date into the text "null" instead of throwing.
        String atnTitle1 = "Attendance Record - "+getItem(position).getDateOfAttendance()+"\n______________________________________\n";
        getItem(position).getNumOfAbsent();
        getItem(position).getNumOfStudents();
        int stdTotal = 0;
        int presentTotal = 0;
        int absent =0;



        // A null user list leaves the details showing the record's stored title.
        if(getItem(position).getAllUsers() == null){

        }else {
            // Build a per-class listing of each user's presence
            String sCls="";
            String att ="\n";
            int i;
            for(i=0;i < getItem(position).getAllUsers().size();i++){
                stdTotal = stdTotal+1;
                // A new heading starts only when the role title changes from the previous entry.
                // Entries must therefore be ordered by class for each class to appear once, and a
                // null title throws.
                if(!getItem(position).getAllUsers().get(i).getEntityUserProfileRoleTitle().equals(sCls)){
                    sCls = getItem(position).getAllUsers().get(i).getEntityUserProfileRoleTitle();
                    att = att + "\nClass - "+sCls+"\n";
                }

                if(getItem(position).getAllUsers().get(i).isPresent()){
                    att = att+"P        -";
                    presentTotal = presentTotal+1;
                }else {
                    att = att+"Absent";
                    absent = absent+1;
                }

                att = att+"\t\t\t\t : \t\t\t\t"+getItem(position).getAllUsers().get(i).getEntityUserName();
                att = att+"\n";

            }
            att = att +"\n______________________________________________________\n";
            // Totals come from this loop, not from the stored numOfAbsent or numOfStudents. Two
            // present users and one absent user end with "Total Entries: 3 Presents: 2 Absents:
            // 1".
            att = att +"\n Total Entries: "+stdTotal + " Presents: " +presentTotal+ " Absents: " +absent ;

            atnTitle =att;

        }

        View view = LayoutInflater.from(context).inflate(mResource,parent,false);

        //convert the view to a holder
        ViewHolder holder = new ViewHolder();
        holder.attendanceTitle = (TextView) view.findViewById(R.id.logHistoryAttendanceTitle);
        holder.attendanceDetails = (TextView) view.findViewById(R.id.logHistoryAttendance);
        holder.iconReports= (ImageView) view.findViewById(R.id.iconReports);
        view.setTag(holder);

        holder.attendanceTitle.setText(atnTitle1);
        holder.attendanceDetails.setText(atnTitle);



        return view;
    }



    /**
     * Holds variables in a View
     */
    static class ViewHolder {
        TextView attendanceTitle,attendanceDetails;
        ImageView iconReports;

    }
}
