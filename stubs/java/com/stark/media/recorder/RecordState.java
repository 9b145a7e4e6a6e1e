// Stand-in for com.stark.media.recorder (not served anywhere).
package com.stark.media.recorder;

public enum RecordState {
    IDLE, RECORDING, STOPPED
}
