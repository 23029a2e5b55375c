/*
 * Lists the files in the .endoscope/videos folder on external storage under a banner ad, with an
 * optional native-ad row and a long-press contextual mode for deleting several files at once.
 * onCreateView fills videoList, passes it to a frag_two adapter and attaches a touch listener. A
 * long press opens the action mode through mActionModeCallback, and each tap while the mode is
 * open toggles one entry through multi_select. A delete removes the entries and their files;
 * finishing the mode then clears the selection, and refreshAdapter hands the new lists to the
 * adapter. The AdView is paused, resumed and destroyed along with the fragment.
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

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;
import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.adapter.frag_two;
import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.entities.video_data;
import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.utils.RecyclerItemClickListener;

public class fragment_two extends Fragment{



    /**
     * The adapter's rows: one per file plus any ad row. Touch positions index this list directly.
     */
    public ArrayList<video_data> videoList = new ArrayList<>();
    TextView empty;
    AdView mAdView;
    frag_two adapter;
    Menu context_menu;
    SharedPreferences ratePrefs;
    /**
     * Current selection. A fresh list is made when a mode starts and when it ends, and only
     * refreshAdapter passes it to the adapter, which was constructed without it.
     */
    ArrayList<video_data> multiselect_list = new ArrayList<>();
    /**
     * True from the long press that opens a mode until the mode is destroyed; while it is true,
     * taps toggle selection.
     */
    boolean isMultiSelect = false;
    public ActionMode mActionMode;
    private String adnative;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate( R.layout.fragment_two, container, false);

        ratePrefs=getActivity().getSharedPreferences("rate", Context.MODE_PRIVATE);
        String adbanner= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("banner", "");
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        mAdView=new AdView(getActivity());
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(adbanner);
        LinearLayout l=v.findViewById(R.id.li);
        l.addView(mAdView);
        // The banner unit id comes from the banner preference read above and is set before loadAd
        // requests an ad.
        mAdView.loadAd(new AdRequest.Builder().build());
        empty =  v.findViewById(R.id.empty_view2);
        RecyclerView recyclerView = v.findViewById(R.id.your_play_list2);



        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        File dir = new File(Environment.getExternalStorageDirectory()
                + File.separator + ".endoscope/videos");



        adnative = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("native", "");
        // A missing or unlistable folder leaves the list empty and shows the empty view.
        if (dir.exists()) {
            File[] files = dir.listFiles();

            // Each file becomes one row, in the order listFiles returns, and that order is not
            // guaranteed to be sorted.
            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];

                video_data item = new video_data();
                item.setVideoName(file.getName());
                item.setVideoURL(Uri.fromFile(file));
                // Every file row is tagged image; the ad row added below is the only row with a
                // different type.
                item.setType("image");
                videoList.add(item);
            }

            // put a native ad slot at position 2, moving that item to the end
            if (!adnative.equals("")){
                video_data item = new video_data();
                item.setType("ad");
                // Example: four videos P Q R S become P Q ad S R. Three or fewer videos get no ad
                // row.
                if (videoList.size()>3){
                    video_data moved=videoList.get(2);
                    videoList.set(2,item);
                    videoList.add(moved);
                }
            }
        }



        // The adapter shares this list, so removals show after notifyDataSetChanged.
        adapter =new frag_two(getActivity(),videoList);
        recyclerView.setAdapter(adapter);

        // Checked right after setAdapter. An empty list reveals empty_view2, while a non-empty one
        // sets the item2 flag in the rate preferences.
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
                        if (isMultiSelect) {
                            multi_select(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        // A long press outside a mode opens one with an empty selection. Inside a
                        // mode, it only toggles the pressed row.
                        if (!isMultiSelect){
                            multiselect_list = new ArrayList<video_data>();
                            isMultiSelect = true;

                            if (mActionMode == null){
                                mActionMode = getActivity().startActionMode(mActionModeCallback);

                            }

                        }
                        multi_select(position);
                    }
                })
        );
        return v;
    }

    /**
     * Adds the row at position if it is absent and removes it if present, then titles the mode
     * with the count, for example 2 after two picks, or leaves it blank when none remain. Nothing
     * changes while no mode is open.
     */
    public void multi_select(int position) {
        if ( mActionMode != null) {
            if (multiselect_list.contains(videoList.get(position)))
                multiselect_list.remove(videoList.get(position));
            else
                multiselect_list.add(videoList.get(position));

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

                    // An empty selection leaves the mode open but still reports the delete as
                    // handled.
                    if(multiselect_list.size()>0) {
                        // Items are removed from the list before their files are deleted. Each
                        // deletion shows a toast; missing files and the ad row are skipped.
                        for (int i = 0; i < multiselect_list.size(); i++)
                            videoList.remove(multiselect_list.get(i));

                        for (int i=0;i<multiselect_list.size();i++){

                            if (multiselect_list.get(i).videoURL == null) continue;
                            File file = new File(multiselect_list.get(i).videoURL.getPath());
                            if (file.exists()) {
                                // File.delete reports failure by returning false rather than
                                // throwing, and that result picks which toast is shown.
                                if (file.delete()) {
                                    Toast.makeText(getContext(), "the file was deleted", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getContext(), "the file not deleted", Toast.LENGTH_LONG).show();
                                }
                            }
                        }


                        adapter.notifyDataSetChanged();
                        // finish triggers onDestroyActionMode, which resets the flags and the
                        // selection.
                        if (mActionMode != null) {
                            mActionMode.finish();
                        }

                    }
                    return true;


                default:
                    break;
            }
            // Items other than delete are left unhandled.
            return false;
        }

        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs for every way the mode closes, so the flag, the selection and the adapter are
            // reset in one place.
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<video_data>();
            refreshAdapter();
        }
    };


    public void refreshAdapter()
    {
        // Reassigned because multiselect_list is replaced on every mode change.
        adapter.selectedList=multiselect_list;
        adapter.videoList=videoList;
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onPause() {
        // The ad is paused before super and resumed after it, matching the fragment's active
        // period.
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
        // Frees the ad view when the fragment is destroyed; the null check covers a view that was
        // never built.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
