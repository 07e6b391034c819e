// Stand-in for the YouTube Android Player API (com.google.android.youtube.player.YouTubeThumbnailView): an
// ImageView for layouts. initialize() answers later on the main thread with a loader (or a failure when no API
// key is given). Thumbnails are not fetched from YouTube (no network here): a loaded video shows a dark frame
// whose content description names the video.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initialize(final String developerKey, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty key succeeds here, whereas the real view binds to the YouTube
                // app's service and can fail with other results, such as the service being
                // missing.
                if (developerKey == null || developerKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubeThumbnailView.this, YouTubeInitializationResult.API_KEY_MISSING);
                } else {
                    listener.onInitializationSuccess(YouTubeThumbnailView.this, new Loader());
                }
            }
        });
    }

    private class Loader implements YouTubeThumbnailLoader {
        private OnThumbnailLoadedListener listener;
        private boolean released;

        @Override
        public void setVideo(final String videoId) {
            if (released) {
                throw new IllegalStateException("This YouTubeThumbnailLoader has been released");
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (released) {
                        return;
                    }
                    if (videoId == null || videoId.isEmpty()) {
                        if (listener != null) {
                            listener.onThumbnailError(YouTubeThumbnailView.this, ErrorReason.NO_VIDEO_ID);
                        }
                        return;
                    }
                    setImageDrawable(new ColorDrawable(Color.rgb(0x20, 0x20, 0x20)));
                    setContentDescription("YouTube video " + videoId);
                    if (listener != null) {
                        listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
                    }
                }
            });
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
