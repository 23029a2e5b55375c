// Stand-in for the USB (UVC) camera library: no camera device can be had here. It watches the USB
// devices that UsbManager lists, opens one that has permission, keeps brightness, contrast and the
// preview size, and saves blank frames (there is no sensor) and empty recordings where it is told.
package com.jiangdg.usbcamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.serenegiant.usb.Size;
import com.serenegiant.usb.common.AbstractUVCCameraHandler;
import com.serenegiant.usb.encoder.RecordParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UVCCameraHelper {
    public static final int MODE_BRIGHTNESS = 0;
    public static final int MODE_CONTRAST = 1;
    /**
     * Fixed here; the real helper takes its sizes from the opened camera.
     */
    private static final List<Size> PREVIEW_SIZES =
            Arrays.asList(new Size(640, 480), new Size(1280, 720), new Size(1920, 1080));
    private static final UVCCameraHelper INSTANCE = new UVCCameraHelper();

    private Handler handler;
    private UsbManager usbManager;
    private OnMyDevConnectListener listener;
    private final Map<String, UsbDevice> attached = new HashMap<>();
    private UsbDevice openDevice;
    private final int[] modelValues = {50, 50};
    private Size previewSize = PREVIEW_SIZES.get(0);
    private String recordPath;
    private AbstractUVCCameraHandler.OnEncodeResultListener encodeListener;

    /** Polls the device list, as USB attach and detach broadcasts are not always sent. */
    private final Runnable deviceCheck = new Runnable() {
        @Override
        public void run() {
            checkDevices();
            handler.postDelayed(this, 1000);
        }
    };

    public interface OnMyDevConnectListener {
        void onAttachDev(UsbDevice device);

        void onDettachDev(UsbDevice device);

        void onConnectDev(UsbDevice device, boolean isConnected);

        void onDisConnectDev(UsbDevice device);
    }

    public static UVCCameraHelper getInstance() {
        return INSTANCE;
    }

    public void initUSBMonitor(Activity activity, View cameraView, OnMyDevConnectListener listener) {
        handler = new Handler(Looper.getMainLooper());
        usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
        attached.clear();
        closeCamera();
    }

    public void registerUSB() {
        handler.post(deviceCheck);
    }

    public void unregisterUSB() {
        handler.removeCallbacks(deviceCheck);
    }

    private void checkDevices() {
        Map<String, UsbDevice> devices = usbManager.getDeviceList();
        for (Iterator<UsbDevice> it = attached.values().iterator(); it.hasNext(); ) {
            UsbDevice device = it.next();
            if (!devices.containsKey(device.getDeviceName())) {
                it.remove();
                if (device.equals(openDevice)) {
                    closeCamera();
                    listener.onDisConnectDev(device);
                }
                listener.onDettachDev(device);
            }
        }
        for (UsbDevice device : devices.values()) {
            if (attached.put(device.getDeviceName(), device) == null) {
                listener.onAttachDev(device);
            }
        }
    }

    public int getUsbDeviceCount() {
        return usbManager.getDeviceList().size();
    }

    /** Opens the device at this index of the device list when the user has allowed it. */
    public void requestPermission(int index) {
        // Only checks a permission that is already granted and never asks the user, where the real
        // helper requests permission.
        UsbDevice device = new ArrayList<>(usbManager.getDeviceList().values()).get(index);
        if (usbManager.hasPermission(device)) {
            openDevice = device;
        }
        listener.onConnectDev(device, openDevice == device);
    }

    public boolean isCameraOpened() {
        return openDevice != null;
    }

    public void setModelValue(int mode, int value) {
        if (isCameraOpened()) {
            // Only stored, and dropped while no device is open; the real helper applies the value
            // to the camera.
            modelValues[mode] = value;
        }
    }

    public int getModelValue(int mode) {
        return modelValues[mode];
    }

    public List<Size> getSupportedPreviewSizes() {
        return PREVIEW_SIZES;
    }

    /**
     * A size that is not in the fixed list leaves the preview size unchanged, unlike the real
     * helper, which applies the size to the camera.
     */
    public void updateResolution(int width, int height) {
        for (Size size : PREVIEW_SIZES) {
            if (size.width == width && size.height == height) {
                previewSize = size;
            }
        }
    }

    public int getPreviewWidth() {
        return previewSize.width;
    }

    public int getPreviewHeight() {
        return previewSize.height;
    }

    public void capturePicture(String path, AbstractUVCCameraHandler.OnCaptureListener captureListener) {
        if (!isCameraOpened()) {
            return;
        }
        Bitmap frame = Bitmap.createBitmap(previewSize.width, previewSize.height, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(path)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        captureListener.onCaptureResult(path);
    }

    public void startPusher(RecordParams params, AbstractUVCCameraHandler.OnEncodeResultListener encodeListener) {
        if (isCameraOpened()) {
            recordPath = params.getRecordPath();
            this.encodeListener = encodeListener;
        }
    }

    public void stopPusher() {
        if (recordPath == null) {
            return;
        }
        String path = recordPath;
        recordPath = null;
        try {
            new FileOutputStream(path).close();
        } catch (IOException e) {
            return;
        }
        encodeListener.onRecordResult(path);
    }

    private void closeCamera() {
        openDevice = null;
        recordPath = null;
    }

    public void release() {
        unregisterUSB();
        closeCamera();
    }
}
