/*
 * Drives a UVC USB camera through UVCCameraHelper. onCreate hands the helper the preview view and
 * this activity as the device listener; onStart and onStop register and unregister USB events, and
 * onDestroy releases the helper. Attach, connect and detach arrive as OnMyDevConnectListener
 * callbacks, which ask for permission, load the bars from the camera and reset recording. The
 * button handlers share two flags: videoMode picks what record does, and recording makes the next
 * record tap stop rather than start.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.jiangdg.usbcamera.UVCCameraHelper;
import com.serenegiant.usb.Size;
import com.serenegiant.usb.encoder.RecordParams;

import java.io.File;
import java.util.List;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

/**
 * The USB camera's preview with brightness and contrast bars. In photo mode record saves a picture
 * to .endoscope/photos; in video mode it starts a recording into .endoscope/videos, and the next tap
 * stops and saves it. With no USB camera attached, info opens as the help for connecting one.
 * Views and clicks are bound by camera_activity_ViewBinding.
 */
public class camera_activity extends AppCompatActivity implements UVCCameraHelper.OnMyDevConnectListener {
    View mTextureView;
    SeekBar mSeekBrightness;
    SeekBar mSeekContrast;
    Button cbutt;
    Button vbutt;
    Button cbutt2;
    Button vbutt2;
    Button record;
    Button sbutt;
    Chronometer texv;

    private UVCCameraHelper mCameraHelper;
    private boolean videoMode;
    /**
     * True from a started recording until stopChronometer, which clears it both after a stop tap
     * and on disconnect.
     */
    private boolean recording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity);
        ButterKnife.bind(this);

        mCameraHelper = UVCCameraHelper.getInstance();
        mCameraHelper.initUSBMonitor(this, mTextureView, this);
        mSeekBrightness.setOnSeekBarChangeListener(modelListener(UVCCameraHelper.MODE_BRIGHTNESS));
        mSeekContrast.setOnSeekBarChangeListener(modelListener(UVCCameraHelper.MODE_CONTRAST));
        // Starts in photo mode, so cbutt2 shows as the selected photo button.
        setMode(false);

        // Only a count of zero opens info; CameraTest expects a present but refused device to keep
        // it closed.
        if (mCameraHelper.getUsbDeviceCount() == 0) {
            startActivity(new Intent(this, info.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterUSB in onStop, so each start registers once and each stop undoes
        // it.
        mCameraHelper.registerUSB();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCameraHelper.unregisterUSB();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCameraHelper.release();
    }

    public void setViewOnClickEvent(View view) {
        // Ids outside these four cases do nothing.
        switch (view.getId()) {
            case R.id.cbutt:
            case R.id.cbutt2:
                setMode(false);
                break;
            case R.id.vbutt:
            case R.id.vbutt2:
                setMode(true);
                break;
            case R.id.record:
                record();
                break;
            case R.id.sbutt:
                showResolutionList();
                break;
        }
    }

    /** The "2" button is the selected look of its mode and stands in place of the plain one. */
    private void setMode(boolean video) {
        videoMode = video;
        cbutt.setVisibility(video ? View.VISIBLE : View.GONE);
        cbutt2.setVisibility(video ? View.GONE : View.VISIBLE);
        vbutt.setVisibility(video ? View.GONE : View.VISIBLE);
        vbutt2.setVisibility(video ? View.VISIBLE : View.GONE);
    }

    private void record() {
        // Checked first, so with no camera nothing is started, no path is built and the
        // chronometer stays hidden.
        if (!mCameraHelper.isCameraOpened()) {
            toast("No USB camera is open");
            return;
        }
        // A tap while recording stops instead of starting; CameraTest finds the .mp4 in the folder
        // only after this stop.
        if (recording) {
            mCameraHelper.stopPusher();
            stopChronometer();
            return;
        }
        // The name is the current time in milliseconds under external storage; for example, 12345
        // in video mode gives .endoscope/videos/12345.mp4. The folder is not created here.
        String path = Environment.getExternalStorageDirectory() + File.separator
                + (videoMode ? ".endoscope/videos/" : ".endoscope/photos/")
                + System.currentTimeMillis() + (videoMode ? ".mp4" : ".jpg");
        if (videoMode) {
            RecordParams params = new RecordParams();
            params.setRecordPath(path);
            mCameraHelper.startPusher(params, this::saved);
            // The base is set to now, so the chronometer counts from zero for this recording.
            texv.setBase(SystemClock.elapsedRealtime());
            texv.setVisibility(View.VISIBLE);
            texv.start();
            recording = true;
        } else {
            mCameraHelper.capturePicture(path, this::saved);
        }
    }

    /**
     * runOnUiThread lets helper callbacks, from whatever thread they run on, show the toast on the
     * UI thread.
     */
    private void saved(String path) {
        runOnUiThread(() -> toast("Saved: " + path));
    }

    private void stopChronometer() {
        texv.stop();
        texv.setVisibility(View.GONE);
        // Cleared here too, so after a disconnect mid-recording the next record tap starts fresh
        // rather than stopping.
        recording = false;
    }

    private void showResolutionList() {
        List<Size> sizes = mCameraHelper.getSupportedPreviewSizes();
        String[] names = new String[sizes.size()];
        // names keeps the order of sizes, so the dialog's which index picks the same Size; for
        // example, width 1280 and height 720 are listed as 1280x720.
        for (int i = 0; i < names.length; i++) {
            names[i] = sizes.get(i).width + "x" + sizes.get(i).height;
        }
        new AlertDialog.Builder(this)
                .setTitle("Resolution")
                .setItems(names, (dialog, which) ->
                        mCameraHelper.updateResolution(sizes.get(which).width, sizes.get(which).height))
                .show();
    }

    private SeekBar.OnSeekBarChangeListener modelListener(int mode) {
        return new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so the setProgress calls in onConnectDev also write the
                // values they just read back to the camera.
                mCameraHelper.setModelValue(mode, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttachDev(UsbDevice device) {
        toast("USB camera attached");
        // Permission is asked on attach, and its outcome comes back through onConnectDev.
        mCameraHelper.requestPermission(0);
    }

    @Override
    public void onDettachDev(UsbDevice device) {
        toast("USB camera detached");
    }

    @Override
    public void onConnectDev(UsbDevice device, boolean isConnected) {
        if (!isConnected) {
            toast("Could not connect to the USB camera");
            return;
        }
        // Once connected, the bars start from the camera's current values.
        mSeekBrightness.setProgress(mCameraHelper.getModelValue(UVCCameraHelper.MODE_BRIGHTNESS));
        mSeekContrast.setProgress(mCameraHelper.getModelValue(UVCCameraHelper.MODE_CONTRAST));
    }

    @Override
    public void onDisConnectDev(UsbDevice device) {
        stopChronometer();
    }
}
