// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeStandalonePlayer): the
// player intent opens the video's page (https://www.youtube.com/watch?v=<id>) in whatever app views it.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {
    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        Uri page = new Uri.Builder().scheme("https").authority("www.youtube.com").path("watch")
                .appendQueryParameter("v", videoId).build();
        return new Intent(Intent.ACTION_VIEW, page);
    }
}
