// Stand-in for the USB (UVC) camera library: the preview view; with no sensor it stays blank.
package com.serenegiant.usb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class UVCCameraTextureView extends TextureView {
    public UVCCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
