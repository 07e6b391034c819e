// Stand-in for HBRecorder (com.hbisoft.hbrecorder.HBRecorder): a screen recorder is a device service, so this
// records nothing. It is busy from startScreenRecording (given the screen-capture grant) until
// stopScreenRecording, which tells the listener later on the main thread that the recording is complete.
package com.hbisoft.hbrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class HBRecorder {
    /** error code passed to HBRecorderOnError when the screen-capture grant is missing */
    public static final int ERROR_NO_CAPTURE_GRANT = 100;

    private final HBRecorderListener listener;
    private String outputPath;
    private boolean busy;

    public HBRecorder(Context context, HBRecorderListener listener) {
        this.listener = listener;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public boolean isBusyRecording() {
        return busy;
    }

    public void startScreenRecording(Intent data, int resultCode, Activity activity) {
        if (data == null || resultCode != Activity.RESULT_OK) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.HBRecorderOnError(ERROR_NO_CAPTURE_GRANT, "screen capture was not granted");
                }
            });
            return;
        }
        busy = true;
    }

    public void stopScreenRecording() {
        if (!busy) {
            return;
        }
        busy = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.HBRecorderOnComplete();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
