// Stand-in for com.stark.media.recorder (not served anywhere).
package com.stark.media.recorder;

public interface RecorderListener {
    void onStateChanged(RecordState state);
}
