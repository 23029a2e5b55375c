/*
 * Shows the files in the .endoscope/photos folder on external storage as a scrolling list with a
 * banner ad, an optional native-ad row, and long-press multi-select deletion. onCreateView builds
 * photoList from the folder and hands it, with the selection list, to a frag_one adapter. A long
 * press starts a contextual action mode whose callback deletes the chosen files, and each tap
 * while the mode is open toggles one entry in multiselect_list through multi_select.
 * refreshAdapter pushes the current lists to the adapter after each change, and the banner follows
 * the fragment's pause, resume and destroy calls.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;
import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.adapter.frag_one;
import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.entities.photo_data;
import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.utils.RecyclerItemClickListener;

public class fragment_one extends Fragment {
    private static final int REQUEST_CODE = 1;

    /**
     * Backing list of the adapter. Delete removes entries from it in place, and positions reported
     * by the touch listener index straight into it.
     */
    public List<photo_data> photoList = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Scratch references used only while onCreateView builds the list and inserts the ad row.
     */
    photo_data item, moved;
    TextView empty;
    AdView mAdView;
    Context context;
    RelativeLayout re;
    RecyclerView rec;
    private SharedPreferences sp,sp2,ratePrefs;
    private String adnative;
    String message;
    String accountName;
    frag_one adapter;
    public ActionMode mActionMode;
    Menu context_menu;

    /**
     * Items picked in the current action mode. It is replaced by a new empty list when a mode
     * starts and again when it ends.
     */
    ArrayList<photo_data> multiselect_list = new ArrayList<>();
    /**
     * True from the long press that opens a mode until onDestroyActionMode; while it is true, a
     * plain tap toggles selection.
     */
    boolean isMultiSelect = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate( R.layout.fragment_one, container, false);
        ratePrefs=getActivity().getSharedPreferences("rate", Context.MODE_PRIVATE);
        // The banner and native unit ids come from the default shared preferences. An empty native
        // id turns the ad row off below.
        String adbanner= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("banner", "");
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        // The banner is created in code and appended to the R.id.li container, so that container
        // must exist in the fragment_one layout.
        mAdView=new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adbanner);
        LinearLayout l=v.findViewById(R.id.li);
        l.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());

        empty =  v.findViewById(R.id.empty_view);
        recyclerView = v.findViewById(R.id.your_play_list);
        File dir = new File(Environment.getExternalStorageDirectory()
                + File.separator + ".endoscope/photos");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        adnative = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("native", "");
        // A missing or unlistable folder leaves the list empty and shows the empty view.
        if (dir.exists()) {
            File[] files = dir.listFiles();

            // listFiles returns null on an I/O error or when dir is not a directory, and the loop
            // condition treats that as no files.
            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];

                item = new photo_data();
                item.setImageName(file.getName());
                item.setImageURL(Uri.fromFile(file));
                item.setType("image");
                photoList.add(item);
            }
            // put a native ad slot at position 2, moving that item to the end
            if (!adnative.equals("")){
                item = new photo_data();
                item.setType("ad");
                // Worked case: photos A B C D E become A B ad D E C. With three or fewer photos,
                // no ad row is added.
                if (photoList.size()>3){
                    moved=photoList.get(2);
                    photoList.set(2,item);
                    photoList.add(moved);
                }
            }
        }

        adapter = new frag_one( getActivity(),photoList,multiselect_list);
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // An empty list reveals the empty view. Otherwise the item2 flag in the rate preferences
        // is set to record that at least one row was shown.
        if (adapter.getItemCount() ==0){
            empty.setVisibility(View.VISIBLE);
        }
        else {
            ratePrefs.edit().putBoolean("item2", true).apply();
        }

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), recyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if(isMultiSelect){
                            multi_select(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // Only a long press outside a mode clears the selection and opens the
                        // action mode. A long press inside a mode just toggles the pressed row,
                        // like a tap.
                        if (!isMultiSelect){
                            multiselect_list = new ArrayList<>();
                            isMultiSelect = true;

                            if (mActionMode == null){

                                // multi_select checks mActionMode, so selection changes only while
                                // a mode is actually running.
                                mActionMode = getActivity().startActionMode(mActionModeCallback);

                            }

                        }

                        multi_select(position);
                    }
                })
        );

        return v;
    }

    public void multi_select(int position) {
        if (mActionMode != null) {
            // Toggles the entry at position by equals, so a second tap on the same row removes it.
            // The title shows the count, for example 3 after three picks, and is blanked at zero.
            if (multiselect_list.contains(photoList.get(position)))
                multiselect_list.remove(photoList.get(position));
            else
                multiselect_list.add(photoList.get(position));

            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");

            refreshAdapter();

        }
    }
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            // inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_multi_select, menu);
            context_menu = menu;
            return true;
        }

        // called when the action mode is invalidated
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:


                    // With nothing selected, the click is still reported as handled and the mode
                    // stays open.
                    if(multiselect_list.size()>0) {
                        // Items leave the displayed list first, then their files are deleted with
                        // one toast each. Files already gone, and the ad row, are skipped silently.
                        for (int i = 0; i < multiselect_list.size(); i++)
                            photoList.remove(multiselect_list.get(i));



                        for (int i=0;i<multiselect_list.size();i++){

                            if (multiselect_list.get(i).imageURL == null) continue;
                            File file = new File(multiselect_list.get(i).imageURL.getPath());
                            if (file.exists()) {
                                if (file.delete()) {
                                    Toast.makeText(getContext(), "the file was deleted", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getContext(), "the file not deleted", Toast.LENGTH_LONG).show();
                                }
                            }
                        }



                        // finish ends the mode, which runs onDestroyActionMode and so clears the
                        // selection and refreshes the adapter.
                        adapter.notifyDataSetChanged();
                        if (mActionMode != null) {
                            mActionMode.finish();
                        }

                    }
                    return true;


                default:
                    break;
            }
            // Menu items other than delete return false, so they are not reported as handled.
            return false;
        }

        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resetting here covers every way the mode closes, whether through the back action or
            // through finish after a delete.
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<photo_data>();
            refreshAdapter();
        }
    };




    /**
     * The adapter was given multiselect_list in its constructor. A long press and the end of a
     * mode both swap in new list objects, so the adapter's fields are pointed at the current lists
     * before it is notified.
     */
    public void refreshAdapter()
    {
        adapter.selectedList=multiselect_list;
        adapter.photoList=photoList;
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        // The ad is paused before super and resumed after it, so it runs only while the fragment
        // is active.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the fragment is destroyed. */
    @Override
    public void onDestroy() {
        // Releases the ad view once the fragment is finished with it; the null check covers a
        // fragment whose view was never created.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
