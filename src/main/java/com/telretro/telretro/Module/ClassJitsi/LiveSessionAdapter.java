/*
 * Binds a list of LiveSession objects into RecyclerView rows showing each session's title,
 * description and start date. How much of the date a row shows depends on the static
 * CourseInfoActivity.filterLevelSchedule. Tapping a date part in a row changes that shared level
 * and the matching CourseInfoActivity current value, then calls CourseInfoActivity.loadCalender(),
 * so the adapter both reads and writes state held by that activity. While binding, a row blanks
 * the year, month or day whenever it differs from the activity's current year, month or day.
 */
package com.telretro.telretro.Module.ClassJitsi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telretro.telretro.R;
import com.telretro.telretro.UIActivity.UICore.UICourse.CourseInfoActivity;

import java.util.List;

public class LiveSessionAdapter extends RecyclerView.Adapter<LiveSessionAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so the caller must notify the adapter
     * after changing it.
     */
    List<LiveSession> liveSessions;
    private Context context;
    private FirebaseDatabase firebaseDatabase;
    private DatabaseReference firebaseDatabaseReference;
    LiveSession liveSession;


    public LiveSessionAdapter(List<LiveSession> liveSessions, Context context) {
        this.liveSessions = liveSessions;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's own layout params take effect.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_session, viewGroup, false);

        // Each holder gets the adapter's context and list, and its constructor also fills the
        // adapter's Firebase fields.
        return new ViewHolder(view, context, liveSessions);
    }

    @Override
    public void onBindViewHolder(final LiveSessionAdapter.ViewHolder holder, final int position) {
        // Listeners are set again on every bind and capture this position's session, so a recycled
        // holder never acts on the item it showed before.
        final LiveSession liveSession = liveSessions.get(position);
        holder.iconAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Tapping a date part toggles the calendar between that level and the next finer one
        holder.textYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows without a start date have no date part to filter by, so the tap is ignored.
                if (liveSession.getStartDateTime() == null) return;
                // For example, at level YEAR a tap switches to MONTH, and from MONTH, DAY or any
                // other level it goes back to YEAR.
                if (CourseInfoActivity.filterLevelSchedule.equals("YEAR"))
                    CourseInfoActivity.filterLevelSchedule = "MONTH";
                else CourseInfoActivity.filterLevelSchedule = "YEAR";
                // Integer.parseInt throws NumberFormatException if the year string is not numeric;
                // the parsed year becomes the value that later binds compare each row against, and
                // loadCalender rebuilds from the new static state.
                CourseInfoActivity.currentYear = Integer.parseInt(liveSession.getStartDateTime().getYear());
                CourseInfoActivity.loadCalender();
            }
        });
        holder.textMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveSession.getStartDateTime() == null) return;
                // MONTH toggles to DAY and any other level to MONTH, and the tapped month becomes
                // currentMonth.
                if (CourseInfoActivity.filterLevelSchedule.equals("MONTH"))
                    CourseInfoActivity.filterLevelSchedule = "DAY";
                else CourseInfoActivity.filterLevelSchedule = "MONTH";
                CourseInfoActivity.currentMonth = Integer.parseInt(liveSession.getStartDateTime().getMonth());
                CourseInfoActivity.loadCalender();
            }
        });
        holder.textDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveSession.getStartDateTime() == null) return;
                // DAY toggles to HOUR and any other level to DAY, and the tapped day becomes
                // currentDay.
                if (CourseInfoActivity.filterLevelSchedule.equals("DAY"))
                    CourseInfoActivity.filterLevelSchedule = "HOUR";
                else CourseInfoActivity.filterLevelSchedule = "DAY";
                CourseInfoActivity.currentDay = Integer.parseInt(liveSession.getStartDateTime().getDay());
                CourseInfoActivity.loadCalender();
            }
        });
        // Tapping the day number does exactly what tapping the day label does, so both views drive
        // the same DAY and HOUR toggle.
        holder.textDayNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveSession.getStartDateTime() == null) return;
                if (CourseInfoActivity.filterLevelSchedule.equals("DAY"))
                    CourseInfoActivity.filterLevelSchedule = "HOUR";
                else CourseInfoActivity.filterLevelSchedule = "DAY";
                CourseInfoActivity.currentDay = Integer.parseInt(liveSession.getStartDateTime().getDay());
                CourseInfoActivity.loadCalender();
            }
        });
        holder.textTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (liveSession.getStartDateTime() == null) return;
                // The time label is the finest level: HOUR toggles to MINUTE, and any other level
                // goes to HOUR.
                if (CourseInfoActivity.filterLevelSchedule.equals("HOUR"))
                    CourseInfoActivity.filterLevelSchedule = "MINUTE";
                else CourseInfoActivity.filterLevelSchedule = "HOUR";
                CourseInfoActivity.currentHour = Integer.parseInt(liveSession.getStartDateTime().getHour());
                CourseInfoActivity.loadCalender();
            }
        });

        // Each case decides which date parts the row shows, and a level string that matches no
        // case leaves the row's date views as the previous bind left them.
        if (liveSession.getStartDateTime() != null) {
            switch (CourseInfoActivity.filterLevelSchedule) {
                case "YEAR":
                    holder.textYear.setText(liveSession.getStartDateTime().getYear());
                    holder.textMonth.setVisibility(View.GONE);
                    holder.textDay.setVisibility(View.GONE);
                    holder.textDayNum.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.GONE);
                    break;
                case "MONTH":
                    // At MONTH level the year shows only on rows whose year equals currentYear, so
                    // a session from another year shows a blank year but still its month.
                    if (CourseInfoActivity.currentYear == Integer.parseInt(liveSession.getStartDateTime().getYear()))
                        holder.textYear.setText(liveSession.getStartDateTime().getYear());
                    else holder.textYear.setText("");
                    holder.textMonth.setVisibility(View.VISIBLE);
                    holder.textMonth.setText(liveSession.getStartDateTime().getMonth());
                    holder.textDay.setVisibility(View.GONE);
                    holder.textDayNum.setVisibility(View.GONE);
                    holder.textTime.setVisibility(View.GONE);
                    break;
                case "DAY":
                    holder.textMonth.setVisibility(View.VISIBLE);
                    holder.textDay.setVisibility(View.VISIBLE);
                    holder.textDayNum.setVisibility(View.VISIBLE);

                    // DAY level shows the year and month only when they match currentYear and
                    // currentMonth, but always shows the day number.
                    if (CourseInfoActivity.currentYear == Integer.parseInt(liveSession.getStartDateTime().getYear()))
                        holder.textYear.setText(liveSession.getStartDateTime().getYear());
                    else holder.textYear.setText("");
                    if (CourseInfoActivity.currentMonth == Integer.parseInt(liveSession.getStartDateTime().getMonth()))
                        holder.textMonth.setText(liveSession.getStartDateTime().getMonth());
                    else holder.textMonth.setText("");
                    holder.textDay.setText("SUN");
                    holder.textDayNum.setText(liveSession.getStartDateTime().getDay());
                    holder.textTime.setVisibility(View.GONE);
                    break;
                case "HOUR":
                    holder.textMonth.setVisibility(View.VISIBLE);
                    holder.textDay.setVisibility(View.VISIBLE);
                    holder.textDayNum.setVisibility(View.VISIBLE);
                    holder.textTime.setVisibility(View.VISIBLE);

                    if (CourseInfoActivity.currentYear == Integer.parseInt(liveSession.getStartDateTime().getYear()))
                        holder.textYear.setText(liveSession.getStartDateTime().getYear());
                    else holder.textYear.setText("");
                    if (CourseInfoActivity.currentMonth == Integer.parseInt(liveSession.getStartDateTime().getMonth()))
                        holder.textMonth.setText(liveSession.getStartDateTime().getMonth());
                    else holder.textMonth.setText("");
                    // At HOUR level the day number and day label are blanked together when the day
                    // differs from currentDay, while the hour is always shown.
                    if (CourseInfoActivity.currentDay == Integer.parseInt(liveSession.getStartDateTime().getDay())) {
                        holder.textDayNum.setText(liveSession.getStartDateTime().getDay());
                        holder.textDay.setText("SUN");
                    } else {
                        holder.textDayNum.setText("");
                        holder.textDay.setText("");
                    }

                    holder.textTime.setText(liveSession.getStartDateTime().getHour());
                    break;
                case "MINUTE":
                    // MINUTE applies the same year, month and day matching as HOUR and sets no
                    // visibility, so it shows whichever views the row already had visible.
                    if (CourseInfoActivity.currentYear == Integer.parseInt(liveSession.getStartDateTime().getYear()))
                        holder.textYear.setText(liveSession.getStartDateTime().getYear());
                    else holder.textYear.setText("");
                    if (CourseInfoActivity.currentMonth == Integer.parseInt(liveSession.getStartDateTime().getMonth()))
                        holder.textMonth.setText(liveSession.getStartDateTime().getMonth());
                    else holder.textMonth.setText("");
                    if (CourseInfoActivity.currentDay == Integer.parseInt(liveSession.getStartDateTime().getDay())) {
                        holder.textDayNum.setText(liveSession.getStartDateTime().getDay());
                        holder.textDay.setText("SUN");
                    } else {
                        holder.textDayNum.setText("");
                        holder.textDay.setText("");
                    }
                    // The hour and minute are joined as returned, so hour "9" and minute "5" give
                    // "9:5".
                    holder.textTime.setText(liveSession.getStartDateTime().getHour() + ":" + liveSession.getStartDateTime().getMinute());
                    break;
            }

        } else {
            // Without a start date only the year view stays visible and it is emptied, so the row
            // shows no date at all.
            holder.textYear.setText("");
            holder.textMonth.setVisibility(View.GONE);
            holder.textDay.setVisibility(View.GONE);
            holder.textDayNum.setVisibility(View.GONE);
            holder.textTime.setVisibility(View.GONE);
        }

        // A null title or description becomes an empty string so a recycled row never keeps text
        // from the session it showed before.
        if (liveSession.getTitle() != null)
            holder.textTitle.setText(liveSession.getTitle());
        else holder.textTitle.setText("");
        if (liveSession.getDescription() != null)
            holder.textDescription.setText(liveSession.getDescription());
        else holder.textDescription.setText("");

    }
    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so an empty list shows no rows.
        return liveSessions.size();
    }


    /**
     * A non-static inner class so it can assign the adapter's Firebase fields; it looks up each
     * row's views once so that binding does not repeat the findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        List<LiveSession> liveSessions;
        public ImageView iconAdd;
        public TextView textYear, textMonth, textDay, textDayNum, textTime, textTitle, textDescription;

        public ViewHolder(View itemView, Context context1, List<LiveSession> liveSessions) {
            super(itemView);
            this.context = context1;
            this.liveSessions = liveSessions;
            // Every new holder reassigns the adapter-wide Firebase fields, and
            // FirebaseDatabase.getInstance returns the same default instance each time.
            firebaseDatabase = FirebaseDatabase.getInstance();
            firebaseDatabaseReference = firebaseDatabase.getReference();

            iconAdd = (ImageView) itemView.findViewById(R.id.addSchedule);
            textYear = (TextView) itemView.findViewById(R.id.sessionYear);
            textMonth = (TextView) itemView.findViewById(R.id.sessionMonth);
            textDay = (TextView) itemView.findViewById(R.id.sessionDay);
            textDayNum = (TextView) itemView.findViewById(R.id.sessionDayNum);
            textTime = (TextView) itemView.findViewById(R.id.sessionTime);
            textTitle = (TextView) itemView.findViewById(R.id.sessionTitle);
            textDescription = (TextView) itemView.findViewById(R.id.sessionDescription);

        }


    }
    
}
