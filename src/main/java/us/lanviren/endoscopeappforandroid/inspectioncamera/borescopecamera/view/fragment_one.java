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

/**
 * Lists the files in .endoscope/photos under external storage, with an optional native ad row. A
 * long press starts an action mode for selecting and deleting several items.
 */
public class fragment_one extends Fragment {
    private static final int REQUEST_CODE = 1;

    public List<photo_data> spacecrafts = new ArrayList<>();
    public RecyclerView playlisRecyclerView;
    photo_data s,m;
    TextView empty;
    AdView mAdView3;
    Context context;
    RelativeLayout re;
    RecyclerView rec;
    private SharedPreferences sp,sp2,spb;
    private String adnative;
    String messag;
    String accountName;
    frag_one adapter2;
    public ActionMode mActionMode;
    Menu context_menu;

    /**
     * This list is replaced, not cleared, when a mode starts or ends. refreshAdapter passes the
     * current instance to the adapter.
     */
    ArrayList<photo_data> multiselect_list = new ArrayList<>();
    boolean isMultiSelect = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate( R.layout.fragment_one, container, false);
        // Shares the "rate" preferences file with fragment_two; both write the flag "item2".
        spb=getActivity().getSharedPreferences("rate", Context.MODE_PRIVATE);
        // An empty default leaves the banner without an ad unit id.
        String adbanner= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("banner", "");
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        AdView adView=new AdView(getActivity());
        mAdView3=adView;
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(adbanner);
        LinearLayout l=v.findViewById(R.id.li);
        l.addView(adView);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        adView.loadAd(adRequest2);

        empty =  v.findViewById(R.id.empty_view);
        playlisRecyclerView = (RecyclerView) v.findViewById(R.id.your_play_list);
        File dir = new File(Environment.getExternalStorageDirectory()
                + File.separator + ".endoscope/photos");
        LinearLayoutManager horizontalLayoutManagaer1 =
                new LinearLayoutManager(getContext());

        playlisRecyclerView.setLayoutManager(horizontalLayoutManagaer1);
        playlisRecyclerView.setHasFixedSize(true);

        adnative = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("native", "");
        // A missing or unlistable folder leaves the list empty and shows the empty view.
        if (dir.exists()) {
            File[] files = dir.listFiles();

            for (int i = 0; files != null && i < files.length; i++) {
                File file1 = files[i];

                s = new photo_data();
                s.setImageName(file1.getName());
                s.setImageURL(Uri.fromFile(file1));
                s.setType("image");
                spacecrafts.add(s);
            }
            // put a native ad slot at position 2, moving that item to the end
            if (!adnative.equals("")){
                s = new photo_data();
                s.setType("ad");
                // Only with four or more files. Files [a,b,c,d] become [a,b,ad,d,c]; with three or
                // fewer, no ad row is added.
                if (spacecrafts.size()>3){
                    m=spacecrafts.get(2);
                    spacecrafts.set(2,s);
                    spacecrafts.add(m);
                }
            }
        }

        // The adapter receives these same list objects, so later changes show after a notify.
        adapter2 = new frag_one( getActivity(),spacecrafts,multiselect_list);
        playlisRecyclerView.setAdapter(adapter2);

        adapter2.notifyDataSetChanged();
        // The count includes the ad row when one was inserted.
        if (adapter2.getItemCount() ==0){
            empty.setVisibility(View.VISIBLE);
        }
        else {
            // Set whenever the list is non-empty; it is never cleared here.
            spb.edit().putBoolean("item2", true).apply();
        }

        playlisRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(getContext(), playlisRecyclerView ,new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Plain taps do nothing outside multi-select mode.
                        if(isMultiSelect){
                            multi_select(position);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                        if (!isMultiSelect){
                            multiselect_list = new ArrayList<>();
                            isMultiSelect = true;

                            // Guards against starting a second action mode while one is open.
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
     * Toggles the item at position in the selection and shows the count as the action-mode title.
     * Does nothing unless an action mode is active.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            if (multiselect_list.contains(spacecrafts.get(position)))
                multiselect_list.remove(spacecrafts.get(position));
            else
                multiselect_list.add(spacecrafts.get(position));

            if (multiselect_list.size() > 0)
                mActionMode.setTitle("" + multiselect_list.size());
            else
                mActionMode.setTitle("");

            // Needed because the adapter must see the current selection list instance.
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
            // False tells the framework the menu was not changed.
            return false; // Return false if nothing is done
        }

        // called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_delete:


                    if(multiselect_list.size()>0) {
                        // Items leave the displayed list first, then their files are deleted with
                        // one toast each. Files already gone, and the ad row, are skipped silently.
                        for (int i = 0; i < multiselect_list.size(); i++)
                            spacecrafts.remove(multiselect_list.get(i));



                        for (int i=0;i<multiselect_list.size();i++){

                            if (multiselect_list.get(i).imageURL == null) continue;
                            String name = multiselect_list.get(i).imageURL.getPath();
                            File fdele = new File(name);
                            if (fdele.exists()) {
                                if (fdele.delete()) {
                                    Toast.makeText(getContext(), "the file was deleted", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getContext(), "the file not deleted", Toast.LENGTH_LONG).show();
                                }
                            }
                        }



                        adapter2.notifyDataSetChanged();
                        if (mActionMode != null) {
                            // finish() triggers onDestroyActionMode, which clears the selection
                            // and refreshes the adapter.
                            mActionMode.finish();
                        }

                    }
                    // Delete is reported as handled even when nothing is selected.
                    return true;


                default:
                    break;
            }
            return false;
        }

        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets the selection state so the next long press opens a fresh mode.
            mActionMode = null;
            isMultiSelect = false;
            multiselect_list = new ArrayList<photo_data>();
            refreshAdapter();
        }
    };




    public void refreshAdapter()
    {
        // Reassigned because multiselect_list is a new instance after each mode change; otherwise
        // the adapter would show a stale selection.
        adapter2.selected_usersList=multiselect_list;
        adapter2.spacecraft=spacecrafts;
        adapter2.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        if (mAdView3 != null) {
            mAdView3.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView3 != null) {
            mAdView3.resume();
        }
    }

    /** Called before the fragment is destroyed. */
    @Override
    public void onDestroy() {
        if (mAdView3 != null) {
            mAdView3.destroy();
        }
        super.onDestroy();
    }
}
