/*
 * Binds the camera screen's views into a camera_activity instance and routes clicks on its six
 * buttons to that activity's setViewOnClickEvent; unbind reverses all of it. The constructor must
 * run after the activity's layout is set, because every lookup is required and fails when the id
 * is absent. unbind may run at most once, and it is the only place the click listeners are
 * removed.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

public class camera_activity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private camera_activity target;

  /**
   * Each of these Click fields keeps the view that received a click listener, so unbind can still
   * detach the listener after the matching field on the activity has been cleared.
   */
  private View cbuttClick;
  private View vbuttClick;
  private View cbutt2Click;
  private View vbutt2Click;
  private View recordClick;
  private View sbuttClick;

  public camera_activity_ViewBinding(camera_activity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public camera_activity_ViewBinding(final camera_activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is not in
    // the layout. A renamed or removed view therefore fails here instead of showing up later as a
    // null field.
    target.mTextureView = Utils.findRequiredView(source, R.id.camera_view, "field 'mTextureView'");
    target.mSeekBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'mSeekBrightness'", SeekBar.class);
    target.mSeekContrast = Utils.findRequiredViewAsType(source, R.id.seekbar_contrast, "field 'mSeekContrast'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.cbutt, "field 'cbutt' and method 'setViewOnClickEvent'");
    target.cbutt = Utils.castView(view, R.id.cbutt, "field 'cbutt'", Button.class);
    cbuttClick = view;
    // Butterknife's debouncing listener ignores further clicks until a runnable it posts to the
    // main thread has run, so a quick double tap reaches setViewOnClickEvent once. All six buttons
    // share that one handler, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vbutt, "field 'vbutt' and method 'setViewOnClickEvent'");
    target.vbutt = Utils.castView(view, R.id.vbutt, "field 'vbutt'", Button.class);
    vbuttClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbutt2, "field 'cbutt2' and method 'setViewOnClickEvent'");
    target.cbutt2 = Utils.castView(view, R.id.cbutt2, "field 'cbutt2'", Button.class);
    cbutt2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vbutt2, "field 'vbutt2' and method 'setViewOnClickEvent'");
    target.vbutt2 = Utils.castView(view, R.id.vbutt2, "field 'vbutt2'", Button.class);
    vbutt2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record, "field 'record' and method 'setViewOnClickEvent'");
    target.record = Utils.castView(view, R.id.record, "field 'record'", Button.class);
    recordClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
    // The chronometer only gets a field and no listener, so it has no Click entry to clean up.
    target.texv = Utils.findRequiredViewAsType(source, R.id.texv, "field 'texv'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.sbutt, "field 'sbutt' and method 'setViewOnClickEvent'");
    target.sbutt = Utils.castView(view, R.id.sbutt, "field 'sbutt'", Button.class);
    sbuttClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setViewOnClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    camera_activity target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextureView = null;
    target.mSeekBrightness = null;
    target.mSeekContrast = null;
    target.cbutt = null;
    target.vbutt = null;
    target.cbutt2 = null;
    target.vbutt2 = null;
    target.record = null;
    target.texv = null;
    target.sbutt = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, so these
    // views no longer keep the activity reachable.
    cbuttClick.setOnClickListener(null);
    cbuttClick = null;
    vbuttClick.setOnClickListener(null);
    vbuttClick = null;
    cbutt2Click.setOnClickListener(null);
    cbutt2Click = null;
    vbutt2Click.setOnClickListener(null);
    vbutt2Click = null;
    recordClick.setOnClickListener(null);
    recordClick = null;
    sbuttClick.setOnClickListener(null);
    sbuttClick = null;
  }
}
