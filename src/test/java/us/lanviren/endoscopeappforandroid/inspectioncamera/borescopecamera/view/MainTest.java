/*
 * Runs the main activity under Robolectric and checks launch, the splash, the OTG prompt, the
 * intro round trip, permissions, ad unit ids, the floating menu and the exit flow. The static
 * helpers idleFor, click, shows and latestDialog are also used by CameraTest and GalleryTest. Ad
 * data comes through the firebase.data system property, which forgetAdData clears after every test
 * so later tests run without it. Time moves only when idleFor advances the main looper, which is
 * how the splash and progress delays are stepped through.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.codemybrainsout.ratingdialog.RatingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private final SharedPreferences defaults =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @After
    public void forgetAdData() {
        System.clearProperty("firebase.data");
    }

    static void idleFor(long millis) {
        // Advances the main looper's clock and runs every task due by then; 0 runs only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void click(View view) {
        // performClick runs the handler, then idling lets any work it posted finish.
        view.performClick();
        idleFor(0);
    }

    /** Whether a view under root shows this text. */
    static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static boolean latestDialogShows(String text) {
        // Only a dialog still showing counts, so a dismissed dialog with the same text fails.
        return latestDialog().isShowing() && shows(latestDialog().getWindow().getDecorView(), text);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private main launch() {
        main activity = Robolectric.buildActivity(main.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Clears intents started during setup, such as the intro on a first run, so nextStarted
        // sees only what the test causes.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private void introSeen() {
        // Marks the intro as seen, so launch starts no intro.
        defaults.edit().putBoolean(main.PREF_KEY_FIRST_START, false).commit();
    }

    @Test
    public void launchShowsTheSplashThenTheButtonsAndMakesTheFolders() {
        main activity = launch();
        View splash = activity.findViewById(R.id.mainlayout_Splash);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageLogoSplash1).getVisibility());
        // After 2000 ms both logos show while the splash stays; after 5000 ms in all, the splash
        // is gone.
        idleFor(2000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageLogoSplash1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageLogoSplash2).getVisibility());
        assertEquals(View.VISIBLE, splash.getVisibility());
        idleFor(3000);
        assertEquals(View.GONE, splash.getVisibility());
        for (int id : new int[]{R.id.bcam, R.id.bgall, R.id.otgb, R.id.fabs}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        File storage = Environment.getExternalStorageDirectory();
        // Launch also creates both media folders.
        assertTrue(new File(storage, ".endoscope/photos").isDirectory());
        assertTrue(new File(storage, ".endoscope/videos").isDirectory());
    }

    @Test
    public void otgPromptShowsOnTheFirstRunOnlyAndChecksForUsbHost() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        main activity = launch();
        AlertDialog prompt = (AlertDialog) latestDialog();
        assertTrue(latestDialogShows("check if your device support otg"));
        // The prompt cannot be dismissed by back or by an outside touch.
        assertFalse(shadowOf(prompt).isCancelable());
        click(prompt.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(prompt.isShowing());
        // Confirming shows the progress bar for 3000 ms before the result dialog appears.
        assertEquals(View.VISIBLE, activity.circularProgressBar.getVisibility());
        idleFor(3000);
        assertEquals(View.GONE, activity.circularProgressBar.getVisibility());
        assertTrue(latestDialogShows("Your device support OTG technology"));
        assertEquals(View.GONE, ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // A second launch must not show the first-run prompt again.
        launch();
        assertFalse(latestDialogShows("check if your device support otg"));
    }

    @Test
    public void otgButtonSaysSorryWithoutUsbHostAndSkipCloses() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_USB_HOST, false);
        main activity = launch();
        // Skip is the negative button; the OTG check can still be run later from otgb.
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(latestDialog().isShowing());
        click(activity.otgb);
        idleFor(3000);
        assertTrue(latestDialogShows("Your device not support OTG technology"));
    }

    @Test
    public void introRunsUntilItReturnsOk() {
        // Built without the launcher intent and with the intro not yet seen, so main starts intro
        // for a result.
        main activity = Robolectric.buildActivity(main.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(intro.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(main.REQUEST_CODE_INTRO, started.requestCode);

        intro page = Robolectric.buildActivity(intro.class).setup().get();
        click(page.findViewById(R.id.intro_done));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Feeding RESULT_OK back marks the first start done and keeps main open; a later launch
        // starts no intro.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertFalse(defaults.getBoolean(main.PREF_KEY_FIRST_START, true));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(launch()).getNextStartedActivityForResult());
    }

    @Test
    public void leavingTheIntroWithoutOkClosesMain() {
        main activity = Robolectric.buildActivity(main.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Any other result closes main and leaves the first-start flag set.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertTrue(defaults.getBoolean(main.PREF_KEY_FIRST_START, false));
    }

    @Test
    public void missingPermissionsAreAskedForAndARefusalIsExplained() {
        main activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // main asks for its whole permissions array at once.
        assertArrayEquals(activity.permissions, request.requestedPermissions);

        // One denial out of three is enough for the explanation dialog, whose OK finishes main and
        // starts it again.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertTrue(latestDialogShows("please allow the permissions"));
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
        assertEquals(main.class.getName(), nextStarted(activity).getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(activity.permissions);
        // With every permission granted, a new launch asks for none.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void cameraAndGalleryOpenStraightThroughWithoutAdData() {
        introSeen();
        main activity = launch();
        // Without ad data, no banner or native id is stored, and both buttons still open their
        // screens directly.
        assertFalse(defaults.contains("banner"));
        assertFalse(defaults.contains("native"));
        click(activity.bcam);
        assertEquals(camera_activity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.bgall);
        assertEquals(gallery.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    private static void useAdData() throws Exception {
        File data = File.createTempFile("ads", ".json");
        // Ad unit ids for the three formats, as JSON in a temp file.
        Files.write(data.toPath(), "{\"interstitial\":\"unit-i\",\"banner\":\"unit-b\",\"native\":\"unit-n\"}".getBytes("UTF-8"));
        System.setProperty("firebase.data", data.getPath());
    }

    @Test
    public void adUnitIdsFromTheDatabaseAreKeptAndNothingBlocksTheScreens() throws Exception {
        useAdData();
        introSeen();
        main activity = launch();
        // banner and native land in the default preferences, and the interstitial id goes to
        // mInterstitialAd.
        assertEquals("unit-b", defaults.getString("banner", null));
        assertEquals("unit-n", defaults.getString("native", null));
        assertEquals("unit-i", activity.mInterstitialAd.getAdUnitId());
        click(activity.bcam);
        assertEquals(camera_activity.class.getName(), nextStarted(activity).getComponent().getClassName());
        click(activity.bgall);
        assertEquals(gallery.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aScreenClosedBeforeTheAdDataArrivesNoLongerListens() throws Exception {
        useAdData();
        introSeen();
        // Destroyed before the looper runs, so the ad data arrives to a closed screen.
        ActivityController<main> closed = Robolectric.buildActivity(main.class).create().destroy();
        idleFor(0);
        // Nothing may be stored or built for the destroyed activity.
        assertNull(closed.get().mInterstitialAd);
        assertFalse(defaults.contains("banner"));
    }

    private static void choose(ViewGroup fabs, String title) {
        // Opens the menu from the last child of fabs, picks the first view showing the title, and
        // expects the menu folded back to one child.
        click(fabs.getChildAt(fabs.getChildCount() - 1));
        ArrayList<View> entries = new ArrayList<>();
        fabs.findViewsWithText(entries, title, View.FIND_VIEWS_WITH_TEXT);
        click(entries.get(0));
        assertEquals(1, fabs.getChildCount());
    }

    @Test
    public void fabMenuSharesShowsPrivacyAndAboutRatesAndOpensTheIntro() {
        introSeen();
        main activity = launch();
        ViewGroup fabs = activity.findViewById(R.id.fabs);

        choose(fabs, "Share");
        Intent share = nextStarted(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share must start ACTION_SEND with the store text the test looks for.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));

        choose(fabs, "Privacy policy");
        // The privacy and about entries are dialogs, each checked by a phrase of its text.
        assertTrue(latestDialogShows("sends none of them anywhere"));
        choose(fabs, "About");
        assertTrue(latestDialogShows("takes photos and videos"));

        choose(fabs, "Rate");
        // A rating of 2 with feedback must open a chooser around a mailto intent whose text starts
        // with that feedback.
        Dialog rating = latestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        ((RatingBar) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(2);
        ((EditText) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("too dark");
        click(rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit));
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", email.getData().getScheme());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("too dark"));

        choose(fabs, "Intro");
        assertEquals(intro.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void backAsksToExitWithTheRatingDialogOfItsSession() {
        introSeen();
        main activity = launch();
        // Press 1 shows the exit dialog, dismissed with No; press 2 shows no RatingDialog; press 3
        // shows one.
        activity.onBackPressed();
        assertTrue(latestDialogShows("Do you want to Exit?"));
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertFalse(latestDialog() instanceof RatingDialog);
        activity.onBackPressed();
        assertEquals(RatingDialog.class, latestDialog().getClass());

        // With item2 set the same pattern holds: press 4 shows none, and press 5 a RatingDialog.
        activity.getSharedPreferences("rate", 0).edit().putBoolean("item2", true).commit();
        activity.onBackPressed();
        assertFalse(latestDialog() instanceof RatingDialog);
        activity.onBackPressed();
        assertEquals(RatingDialog.class, latestDialog().getClass());

        activity.onBackPressed();
        // Press 6 gives an AlertDialog whose positive button finishes main.
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adtestPopupClosesWithItsButton() {
        main activity = launch();
        // adtest shows a popup that its close view must dismiss.
        activity.adtest();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.close));
        assertFalse(popup.isShowing());
    }
}
