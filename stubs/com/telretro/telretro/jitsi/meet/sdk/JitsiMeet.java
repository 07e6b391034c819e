// Stand-in for the Jitsi Meet SDK (imported by the app as com.telretro.telretro.jitsi.meet.sdk): holds the
// default conference options for this process.
package com.telretro.telretro.jitsi.meet.sdk;

public class JitsiMeet {
    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }

    public static JitsiMeetConferenceOptions getDefaultConferenceOptions() {
        return defaultConferenceOptions;
    }
}
