/*
 * Renders one attendance record per row, with a text report and a pie chart of absent versus
 * present users. getView walks the record's allUsers list once. On that pass it counts entries,
 * present users and absent users, and builds a report that starts a "Class" heading whenever the
 * role title changes. The counts feed two pie slices. The static
 * UIAttendanceHistoryActivity.renderMode then decides whether the details view shows that report
 * or only the stored title. The title view always shows the date line.
 */
package com.telretro.telretro.Module.ClassCore.ClassAttendance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UIEntity.UIEntityAttendance.UIAttendanceHistoryActivity;

import java.util.ArrayList;

public class AttendanceHistoryAdapter extends ArrayAdapter<AttendanceMaster> {

    private static final String TAG = "DataStudentAdapter";

    private Context context;
    private int mResource;


    public AttendanceHistoryAdapter(Context context, int resource, ArrayList<AttendanceMaster> objects) {
        super(context, resource, objects);
        this.context = context;
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String atnTitle = getItem(position).getTitleOfAttendance();
        // toString is called on the date, so a record whose dateOfAttendance is null throws here.
        String atnTitle1 = "Attendance - "+getItem(position).getDateOfAttendance().toString();
        getItem(position).getNumOfAbsent();
        getItem(position).getNumOfStudents();
        int stdTotal = 0;
        int presentTotal = 0;
        int absent =0;



        // With no user list, all three counts stay zero. The details show the stored title, and
        // the chart gets two zero slices.
        if(getItem(position).getAllUsers() == null){

        }else {
            // Build a per-class listing of each user's presence
            String sCls="";
            String att ="\n";
            int i;
            for(i=0;i < getItem(position).getAllUsers().size();i++){
                stdTotal = stdTotal+1;
                // A heading is added only when the title differs from the previous entry's, so
                // grouping depends on list order. Titles A, A, B give headings A and B, while A,
                // B, A repeats heading A. A null title throws on equals.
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
            // Example: entries with presence true, false, true end with "Total Entries: 3
            // Presents: 2 Absents: 1".
            att = att +"\n Total Entries: "+stdTotal + " Presents: " +presentTotal+ " Absents: " +absent ;

            atnTitle =att;

        }

        View view = LayoutInflater.from(context).inflate(mResource,parent,false);

        //convert the view to a holder
        ViewHolder holder = new ViewHolder();
        holder.attendanceTitle = (TextView) view.findViewById(R.id.logHistoryAttendanceTitle);
        holder.pieChart = (PieChart) view.findViewById(R.id.logPieChart);
        holder.attendanceDetails = (TextView) view.findViewById(R.id.logHistoryAttendance);


        //*************VIEW PIECHART
        holder.pieChart.setUsePercentValues(true);
        holder.pieChart.getDescription().setEnabled(false);
        holder.pieChart.setExtraOffsets(5, 10, 5, 5);
        holder.pieChart.setDragDecelerationFrictionCoef(0.95f);

        holder.pieChart.setDrawHoleEnabled(true);
        holder.pieChart.setHoleColor(Color.WHITE);

        holder.pieChart.setTransparentCircleRadius(61f);

        ArrayList<PieEntry> values = new ArrayList<>();

        // Absent is added before Present, so it takes the first colour of the template set.
        values.add(new PieEntry(absent, "Absent"));
        values.add(new PieEntry(presentTotal, "Present"));

        PieDataSet dataSet = new PieDataSet(values, "Attendance");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);


        PieData data = new PieData(dataSet);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.YELLOW);
        holder.pieChart.setData(data);


        view.setTag(holder);


        // In USERHOME mode the per-user report is replaced by the stored title, but the chart
        // still shows the counts computed above. renderMode must be non-null for this equals call.
        if (UIAttendanceHistoryActivity.renderMode.equals("USERHOME")){
            atnTitle =getItem(position).getTitleOfAttendance();
        }else {

        }

        holder.attendanceTitle.setText(atnTitle1);
        holder.attendanceDetails.setText(atnTitle);



        return view;
    }



    /**
     * Holds variables in a View
     */
    static class ViewHolder {
        TextView attendanceTitle,attendanceDetails;
        PieChart pieChart;
    }
}
