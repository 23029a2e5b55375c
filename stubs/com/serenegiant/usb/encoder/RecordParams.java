// Stand-in for the USB (UVC) camera library: where a recording is saved.
package com.serenegiant.usb.encoder;

public class RecordParams {
    private String recordPath;

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }
}
