/*
 * Shows the photos and videos tabs: a ViewPager with a two-page FragmentPagerAdapter, where
 * position 0 is fragment_one and 1 is fragment_two. A TabLayout is labelled from getPageTitle.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

/**
 * The saved photos and videos, in two tabs.
 */
public class gallery extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only for a page whose fragment it has not yet
                // added, so a new fragment is not made here on every swipe.
                return position == 0 ? new fragment_one() : new fragment_two();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Photos" : "Videos";
            }
        });
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(pager);
    }
}
