/*
 * Runs camera_activity under Robolectric with fake USB devices from ShadowUsbManager. It checks
 * what the user sees: toasts, button visibility, the chronometer and the files written. Each test
 * attaches a device, permitted or not, before opening the activity, then drives it through clicks
 * and looper idling. camera is the same getInstance object the activity uses, so its state can be
 * asserted directly.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view.MainTest.click;
import static us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view.MainTest.idleFor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.jiangdg.usbcamera.UVCCameraHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final UVCCameraHelper camera = UVCCameraHelper.getInstance();
    private final File storage = Environment.getExternalStorageDirectory();

    private static ShadowUsbManager usb() {
        return shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE));
    }

    private static UsbDevice attach(boolean permitted) {
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        // Gives the fake device a bus path as its name.
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        // The boolean decides whether the device already has permission, which picks the connected
        // or the refused path.
        usb().addOrUpdateUsbDevice(device, permitted);
        return device;
    }

    private camera_activity open() {
        // The folders are made first because list and listFiles give null on a missing folder, and
        // the tests count what is in them.
        new File(storage, ".endoscope/photos").mkdirs();
        new File(storage, ".endoscope/videos").mkdirs();
        camera_activity activity = Robolectric.buildActivity(camera_activity.class).setup().get();
        // Runs the tasks already queued on the main looper before the test asserts.
        idleFor(0);
        return activity;
    }

    @Test
    public void attachedCameraIsOpenedAndARefusedOneIsTold() {
        UsbDevice refused = attach(false);
        camera_activity activity = open();
        // A refused device still counts as attached, so info is not opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(camera.isCameraOpened());
        assertEquals("Could not connect to the USB camera", ShadowToast.getTextOfLatestToast());
        usb().removeUsbDevice(refused);
        // One second of looper time lets the removal be noticed.
        idleFor(1000);
        assertEquals("USB camera detached", ShadowToast.getTextOfLatestToast());

        attach(true);
        idleFor(1000);
        assertEquals("USB camera attached", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isCameraOpened());
        // Photo mode is still the default after connecting.
        assertEquals(View.VISIBLE, activity.cbutt2.getVisibility());
        assertEquals(View.GONE, activity.cbutt.getVisibility());
    }

    @Test
    public void photoIsSavedAsAJpegOfThePreviewSize() {
        attach(true);
        camera_activity activity = open();
        click(activity.record);
        File[] photos = new File(storage, ".endoscope/photos").listFiles();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        // The decoded JPEG's width equals the preview width, so the picture is taken at preview
        // size.
        assertEquals(camera.getPreviewWidth(), BitmapFactory.decodeFile(photos[0].getPath()).getWidth());
        assertEquals("Saved: " + photos[0].getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoIsRecordedWhileTheChronometerRuns() {
        attach(true);
        camera_activity activity = open();
        click(activity.vbutt);
        assertEquals(View.VISIBLE, activity.vbutt2.getVisibility());
        assertEquals(View.GONE, activity.vbutt.getVisibility());
        assertEquals(View.GONE, activity.cbutt2.getVisibility());
        click(activity.record);
        assertEquals(View.VISIBLE, activity.texv.getVisibility());
        File videos = new File(storage, ".endoscope/videos");
        // No file exists while recording, and one .mp4 exists after the second record tap.
        assertEquals(0, videos.list().length);
        click(activity.record);
        assertEquals(View.GONE, activity.texv.getVisibility());
        assertEquals(1, videos.list().length);
        assertTrue(videos.list()[0].endsWith(".mp4"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved: "));
    }

    @Test
    public void brightnessAndContrastBarsReachTheCamera() {
        attach(true);
        camera_activity activity = open();
        assertEquals(camera.getModelValue(UVCCameraHelper.MODE_BRIGHTNESS), activity.mSeekBrightness.getProgress());
        // setProgress from code still calls the listener, so these values reach the camera.
        activity.mSeekBrightness.setProgress(80);
        activity.mSeekContrast.setProgress(30);
        assertEquals(80, camera.getModelValue(UVCCameraHelper.MODE_BRIGHTNESS));
        assertEquals(30, camera.getModelValue(UVCCameraHelper.MODE_CONTRAST));
    }

    @Test
    public void chosenResolutionReachesTheCamera() {
        attach(true);
        camera_activity activity = open();
        click(activity.sbutt);
        ListView sizes = ((AlertDialog) MainTest.latestDialog()).getListView();
        // Index 1 is the second supported size, shown in the widthxheight text of
        // showResolutionList.
        assertEquals("1280x720", sizes.getAdapter().getItem(1));
        // performItemClick sends which = 1 to the dialog, so updateResolution gets 1280 and 720.
        sizes.performItemClick(sizes.getAdapter().getView(1, null, sizes), 1, 1);
        assertEquals(1280, camera.getPreviewWidth());
        assertEquals(720, camera.getPreviewHeight());
    }

    @Test
    public void withoutACameraInfoOpensAndRecordSavesNothing() {
        camera_activity activity = open();
        assertEquals(info.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Starts info here, since the shadow only records the intent.
        Robolectric.buildActivity(info.class).setup();
        // Record is tapped in photo mode and then in video mode. Both taps must toast and write
        // nothing, and the chronometer must stay hidden.
        click(activity.record);
        click(activity.vbutt);
        click(activity.record);
        assertEquals("No USB camera is open", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.texv.getVisibility());
        assertEquals(0, new File(storage, ".endoscope/photos").list().length);
        assertEquals(0, new File(storage, ".endoscope/videos").list().length);
    }
}
