// Stand-in for the Jitsi Meet SDK (imported by the app as org.jitsi.meet.sdk): a video call
// needs a conference server, which this build does not reach. The call screen joins no media; it shows the
// room and server it was asked to join (its options over the defaults) in a TextView built in code. Back
// leaves the call.
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class JitsiMeetActivity extends Activity {
    public static final String EXTRA_CONFERENCE_OPTIONS = "JitsiMeetConferenceOptions";

    public static void launch(Context context, JitsiMeetConferenceOptions options) {
        Intent intent = new Intent(context, JitsiMeetActivity.class);
        intent.putExtra(EXTRA_CONFERENCE_OPTIONS, options);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JitsiMeetConferenceOptions asked = (JitsiMeetConferenceOptions) getIntent().getSerializableExtra(EXTRA_CONFERENCE_OPTIONS);
        JitsiMeetConferenceOptions defaults = JitsiMeet.getDefaultConferenceOptions();
        JitsiMeetConferenceOptions options = asked != null ? asked.over(defaults) : defaults;

        StringBuilder text = new StringBuilder();
        if (options == null || options.getRoom() == null || options.getRoom().isEmpty()) {
            text.append("No room to join");
        } else {
            if (options.getSubject() != null) {
                text.append(options.getSubject()).append("\n\n");
            }
            text.append("Joined room ").append(options.getRoom()).append("\non ")
                    .append(options.getServerURL() != null ? options.getServerURL().toString() : "no server");
        }
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        view.setText(text);
        setContentView(view);
        setTitle(options != null && options.getSubject() != null ? options.getSubject() : "Call");
    }
}
