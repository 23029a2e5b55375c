/*
 * Shows a static info screen: a collapsing toolbar with a fixed title and colours, above an image
 * loaded from a bundled drawable.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

public class info extends AppCompatActivity {
    private CollapsingToolbarLayout collapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        // The title is black when the toolbar is collapsed and red when it is expanded.
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.black));
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.RED));
        collapsingToolbarLayout.setTitle("Info we hope to help you");
        ImageView img=findViewById(R.id.img);
        // Glide loads the drawable into the image view and ties the request to this activity's
        // lifecycle.
        Glide.with(this).load(getResources().getDrawable(R.drawable.otgg)).into(img);
    }
}
