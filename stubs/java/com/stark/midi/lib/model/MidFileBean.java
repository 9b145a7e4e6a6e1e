// Stand-in for the MIDI library com.stark.midi.lib (not served anywhere): a built-in song.
package com.stark.midi.lib.model;

import java.io.Serializable;

public class MidFileBean implements Serializable {

    private String mFileName;
    String mPath;

    MidFileBean(String fileName, String path) {
        mFileName = fileName;
        mPath = path;
    }

    public String getFileName() {
        return mFileName;
    }
}
