/*
 * A how-to screen that reports RESULT_OK to the activity that started it when its done button is
 * pressed.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

/**
 * A short how-to. Its button finishes with RESULT_OK; leaving by back gives no result.
 */
public class intro extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro);

        findViewById(R.id.intro_done).setOnClickListener(v -> {
            // Set before finish so the result is delivered; MainTest shows that main closes on any
            // other result.
            setResult(RESULT_OK);
            finish();
        });
    }
}
