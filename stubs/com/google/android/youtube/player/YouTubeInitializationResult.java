// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeInitializationResult):
// why a thumbnail view could not be initialised.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** initialize() was given no API key */
    API_KEY_MISSING
}
