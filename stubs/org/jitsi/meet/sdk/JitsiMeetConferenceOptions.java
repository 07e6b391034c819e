// Stand-in for the Jitsi Meet SDK (imported by the app as org.jitsi.meet.sdk): the options of
// one conference (server, room, subject, feature flags). Options left unset are taken from
// JitsiMeet.setDefaultConferenceOptions when the call screen opens.
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable here, whereas the Jitsi Meet SDK's class is Parcelable; the options still travel as
 * an intent extra.
 */
public class JitsiMeetConferenceOptions implements Serializable {
    private URL serverURL;
    private String room;
    private String subject;
    private Boolean welcomePageEnabled;
    private final HashMap<String, Boolean> featureFlags = new HashMap<>();

    private JitsiMeetConferenceOptions() {
    }

    URL getServerURL() {
        return serverURL;
    }

    String getRoom() {
        return room;
    }

    String getSubject() {
        return subject;
    }

    Map<String, Boolean> getFeatureFlags() {
        return featureFlags;
    }

    /** These options, with every unset one taken from defaults (which may be null). */
    JitsiMeetConferenceOptions over(JitsiMeetConferenceOptions defaults) {
        if (defaults == null) {
            return this;
        }
        JitsiMeetConferenceOptions merged = new JitsiMeetConferenceOptions();
        merged.serverURL = serverURL != null ? serverURL : defaults.serverURL;
        merged.room = room != null ? room : defaults.room;
        merged.subject = subject != null ? subject : defaults.subject;
        merged.welcomePageEnabled = welcomePageEnabled != null ? welcomePageEnabled : defaults.welcomePageEnabled;
        merged.featureFlags.putAll(defaults.featureFlags);
        merged.featureFlags.putAll(featureFlags);
        return merged;
    }

    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder() {
        }

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setSubject(String subject) {
            options.subject = subject;
            return this;
        }

        public Builder setFeatureFlag(String flag, boolean value) {
            options.featureFlags.put(flag, value);
            return this;
        }

        public Builder setWelcomePageEnabled(boolean enabled) {
            options.welcomePageEnabled = enabled;
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            return copy(options);
        }

        private static JitsiMeetConferenceOptions copy(JitsiMeetConferenceOptions from) {
            JitsiMeetConferenceOptions to = new JitsiMeetConferenceOptions();
            to.serverURL = from.serverURL;
            to.room = from.room;
            to.subject = from.subject;
            to.welcomePageEnabled = from.welcomePageEnabled;
            to.featureFlags.putAll(from.featureFlags);
            return to;
        }
    }
}
