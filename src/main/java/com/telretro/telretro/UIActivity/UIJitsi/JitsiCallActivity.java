/*
 * Joins a video conference through the Jitsi Meet SDK on the public meet.jit.si server, using the
 * room name from the "LIVESESSIONCODE" intent extra. onCreate hides the manual room field and join
 * button, sets process-wide default options and then launches the meeting right away. The defaults
 * set the subject, turn off chat, invites, calendar, streaming, hand raising, recording, adding
 * people and captions, and skip the welcome page. startMeeting and onButoonClick build options
 * that only set the room, so every other setting comes from these defaults.
 */
package com.telretro.telretro.UIActivity.UIJitsi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.telretro.telretro.Module.ClassUtilities.LogCreator;
import com.telretro.telretro.R;
import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;

import java.net.MalformedURLException;
import java.net.URL;

public class JitsiCallActivity extends AppCompatActivity {

    /**
     * Room name taken from the launching intent and passed to startMeeting.
     */
    String meetingId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jitsi_call);


        //Getting meeting id and making user direct contact with that id
        EditText editText = (EditText) findViewById(R.id.conferenceName);
        editText.setVisibility(View.GONE);

        // This is null when the extra is absent, and startMeeting then throws on length().
        meetingId = getIntent().getStringExtra("LIVESESSIONCODE");
        LogCreator.writeLog("jitsi", "id: "+ meetingId);

        Button joinButton = (Button) findViewById(R.id.button4);
        joinButton.setVisibility(View.GONE);

        URL serverURL;
        try {
            serverURL = new URL("https://meet.jit.si");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // The server address is a fixed literal. A parse failure is rethrown unchecked, so
            // onCreate fails instead of continuing with no server.
            throw new RuntimeException("Invalid server URL!");
        }

        //Jitsi Configuration
        JitsiMeetConferenceOptions defaultOptions
                = new JitsiMeetConferenceOptions.Builder()
                .setServerURL(serverURL)
                .setSubject("classhub".toUpperCase() + " LIVE")
                .setFeatureFlag("chat.enabled", false)
                .setFeatureFlag("invite.enabled", false)
                .setFeatureFlag("calendar.enabled", false)
                .setFeatureFlag("live-streaming.enabled", false)
                .setFeatureFlag("raise-hand.enabled", false)
                .setFeatureFlag("recording.enabled", false)
                .setFeatureFlag("add-people.enabled", false)
                .setFeatureFlag("close-captions.enabled", false)
                .setWelcomePageEnabled(false)
                .build();

        // The defaults must be in place before startMeeting runs, because the per-room options it
        // builds carry only the room name.
        JitsiMeet.setDefaultConferenceOptions(defaultOptions);

        startMeeting(meetingId);
    }

    /**
     * Launches the SDK's meeting activity only for a non-empty room name. With an empty string
     * nothing launches, and this screen stays open with its controls hidden.
     */
    public void startMeeting(String meetingIdentity) {
        String meeting = meetingIdentity;
        if (meeting.length() > 0) {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                    .setRoom(meeting)
                    .build();
            JitsiMeetActivity.launch(this, options);
        }
    }

    /**
     * Starts a meeting with the text typed into conferenceName, using the same defaults. Empty
     * text does nothing.
     */
    public void onButoonClick(View view){

        EditText editText = (EditText) findViewById(R.id.conferenceName);
        String text = editText.getText().toString();

        if (text.length() > 0) {
            JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                    .setRoom(text)
                    .build();
            JitsiMeetActivity.launch(this, options);
        }

    }
}
