/*
 * Runs the gallery under Robolectric against real files in the .endoscope folders of external
 * storage. It checks each tab's row count, empty view, ad row, selection and deletion. folder only
 * ever adds files, so calling it again within a test grows the same folder, and open builds a
 * fresh activity each time so the tabs read the folders again. Touches are real down and up events
 * dispatched to the list and timed on the main looper.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import static org.junit.Assert.*;
import static us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view.MainTest.idleFor;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private gallery activity;

    /**
     * Creates the folder if needed and empty files in it; files already there stay as they are.
     */
    private static File folder(String name, String... files) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), ".endoscope/" + name);
        dir.mkdirs();
        for (String file : files) {
            new File(dir, file).createNewFile();
        }
        return dir;
    }

    /**
     * Idles once so queued work finishes before the list is read.
     */
    private RecyclerView open(int list) {
        activity = Robolectric.buildActivity(gallery.class).setup().get();
        idleFor(0);
        return activity.findViewById(list);
    }

    /**
     * Finds the tab's fragment by class among those the pager added, and fails the test if none is
     * there.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type);
    }

    /** Touches a row as a finger does: a tap, or a press held past the long-press timeout. */
    private static void touch(RecyclerView list, int position, boolean hold) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row in the list's coordinates, since getX and getY are relative to the
        // parent list.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // 1000 ms of looper time passes the long-press timeout, while 50 ms stays well below it.
        idleFor(hold ? 1000 : 50);
        // The up event keeps the down time, so the detector sees one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idleFor(0);
    }

    private boolean galleryUsed() {
        // The "item2" flag in the "rate" preferences, which the tests expect to be set once photos
        // have been listed.
        return activity.getSharedPreferences("rate", 0).getBoolean("item2", false);
    }

    @Test
    public void photosAreListedOneRowEachOrTheEmptyViewShows() throws IOException {
        File photos = folder("photos");
        RecyclerView list = open(R.id.your_play_list);
        // An empty folder gives no rows, the empty view, and no item2 flag.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertFalse(galleryUsed());

        folder("photos", "a.jpg", "b.jpg");
        list = open(R.id.your_play_list);
        // Two files give exactly two row views, with no ad row for so few files.
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        assertTrue(MainTest.shows(list, "a.jpg") && MainTest.shows(list, "b.jpg"));
        assertTrue(galleryUsed());
        assertEquals(2, photos.list().length);
    }

    @Test
    public void adRowStandsAtPositionTwoOnlyWithFourOrMoreFiles() throws IOException {
        // A native unit id is stored so ad rows have a unit to load.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("native", "unit-n").commit();
        folder("photos", "a.jpg", "b.jpg", "c.jpg");
        RecyclerView list = open(R.id.your_play_list);
        assertEquals(3, list.getAdapter().getItemCount());

        folder("photos", "d.jpg");
        list = open(R.id.your_play_list);
        // Adding d.jpg makes four files, which the test expects as five items: four files plus the
        // ad at position 2.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(list.findViewHolderForAdapterPosition(2).itemView instanceof TemplateView);
        // The file at position 4 must not repeat the names at 0, 1 and 3, so the ad takes a slot
        // without duplicating a file.
        String third = fragment(fragment_one.class).photoList.get(4).imageName;
        for (int position : new int[]{0, 1, 3}) {
            assertNotEquals(third, fragment(fragment_one.class).photoList.get(position).imageName);
        }
    }

    @Test
    public void foldersThatCannotBeListedShowTheEmptyViews() throws IOException {
        // folder("") gives the .endoscope folder itself.
        File endoscope = folder("");
        // Plain files named photos and videos make listing fail, since listing something that is
        // not a folder gives null.
        new File(endoscope, "photos").createNewFile();
        new File(endoscope, "videos").createNewFile();
        open(R.id.your_play_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view2).getVisibility());
    }

    @Test
    public void longPressSelectsTapsToggleAndDeleteRemovesThePhotos() throws IOException {
        File photos = folder("photos", "a.jpg", "b.jpg", "c.jpg");
        RecyclerView list = open(R.id.your_play_list);
        fragment_one photosTab = fragment(fragment_one.class);
        // A tap before any long press must not start selection.
        touch(list, 1, false);
        assertNull(photosTab.mActionMode);

        // A long press on row 0 starts the action mode with one item, and that row takes the
        // selected_row background.
        touch(list, 0, true);
        assertEquals("1", photosTab.mActionMode.getTitle());
        int selected = ContextCompat.getColor(activity, R.color.selected_row);
        assertEquals(selected, ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        // Taps on rows 1 and 2 make three; tapping row 1 again deselects it, leaving rows 0 and 2.
        touch(list, 1, false);
        touch(list, 2, false);
        assertEquals("3", photosTab.mActionMode.getTitle());
        touch(list, 1, false);
        assertEquals("2", photosTab.mActionMode.getTitle());

        // Row 1 is the one left unselected, so its file alone survives the delete.
        String kept = photosTab.photoList.get(1).imageName;
        photosTab.context_menu.performIdentifierAction(R.id.action_delete, 0);
        idleFor(0);
        assertNull(photosTab.mActionMode);
        assertEquals(1, list.getAdapter().getItemCount());
        assertArrayEquals(new String[]{kept}, photos.list());
    }

    @Test
    public void deletingASelectionWithTheAdRowKeepsTheOtherFiles() throws IOException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("native", "unit-n").commit();
        File photos = folder("photos", "a.jpg", "b.jpg", "c.jpg", "d.jpg");
        File videos = folder("videos", "a.mp4", "b.mp4", "c.mp4", "d.mp4");
        RecyclerView list = open(R.id.your_play_list);
        fragment_one photosTab = fragment(fragment_one.class);
        touch(list, 0, true);
        // The empty ad frame has no height to touch, so the ad row is toggled as a tap would.
        photosTab.multi_select(2);
        // The selection is row 0 plus the ad row, and deleting it must drop only one file: five
        // items become three, and four files become three.
        photosTab.context_menu.performIdentifierAction(R.id.action_delete, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, photos.list().length);

        // The videos tab repeats the same steps on its own list and folder.
        list = activity.findViewById(R.id.your_play_list2);
        fragment_two videosTab = fragment(fragment_two.class);
        touch(list, 0, true);
        videosTab.multi_select(2);
        videosTab.context_menu.performIdentifierAction(R.id.action_delete, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, videos.list().length);
    }

    @Test
    public void videosTabListsSelectsAndDeletesTheVideos() throws IOException {
        File videos = folder("videos", "a.mp4", "b.mp4");
        RecyclerView list = open(R.id.your_play_list2);
        assertEquals(2, list.getChildCount());
        fragment_two videosTab = fragment(fragment_two.class);

        // A long press then a tap selects both videos; delete must leave no rows and an empty
        // folder.
        touch(list, 0, true);
        touch(list, 1, false);
        assertEquals("2", videosTab.mActionMode.getTitle());
        videosTab.context_menu.performIdentifierAction(R.id.action_delete, 0);
        idleFor(0);
        assertNull(videosTab.mActionMode);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, videos.list().length);
    }
}
