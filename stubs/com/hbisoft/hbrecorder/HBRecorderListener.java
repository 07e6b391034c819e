// Stand-in for HBRecorder (com.hbisoft.hbrecorder.HBRecorderListener): told when a screen recording ends.
package com.hbisoft.hbrecorder;

public interface HBRecorderListener {
    void HBRecorderOnComplete();

    void HBRecorderOnError(int errorCode, String reason);
}
