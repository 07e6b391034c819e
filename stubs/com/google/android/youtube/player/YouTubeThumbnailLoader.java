// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeThumbnailLoader):
// loads the thumbnail of one video into its YouTubeThumbnailView (see there).
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    enum ErrorReason {
        /** setVideo was given no video id */
        NO_VIDEO_ID
    }

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    void setVideo(String videoId);

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void release();
}
