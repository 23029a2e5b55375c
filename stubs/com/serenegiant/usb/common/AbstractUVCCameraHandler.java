// Stand-in for the USB (UVC) camera library: the callbacks of a capture and of a recording.
package com.serenegiant.usb.common;

public abstract class AbstractUVCCameraHandler {
    public interface OnCaptureListener {
        void onCaptureResult(String picPath);
    }

    public interface OnEncodeResultListener {
        void onRecordResult(String videoPath);
    }
}
