/*
 * Runs the main menu of a USB endoscope camera app. On creation it asks for the storage and audio
 * permissions, shows a one-time OTG compatibility dialog, launches the intro screen until that
 * screen returns OK, plays a timed splash animation, creates the photo and video folders, and
 * subscribes to three Firebase nodes that supply ad unit ids. The camera and gallery buttons go
 * through interstitial ads (ShowAd, ShowAd2), which open the target screen at once when no ad is
 * ready, or after the user closes the ad. The Firebase listeners are attached in onCreate, the
 * native one again on each onResume through call_native_ad, and all three are detached in
 * onDestroy. Pressing back shows an exit confirmation and a rating dialog, and any feedback
 * written there is passed to send as an email.
 */
package us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.view;

import android.Manifest;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.internal.NavigationMenu;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jiangdg.usbcamera.UVCCameraHelper;
import com.serenegiant.usb.Size;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera.R;

public class main extends AppCompatActivity {


    /**
     * Key in the default shared preferences. Its default of true makes onCreate launch the intro,
     * and only a RESULT_OK from the intro in onActivityResult turns it false.
     */
    public static final String PREF_KEY_FIRST_START = "com.heinrichreimersoftware.materialintro.demo.PREF_KEY_FIRST_START";
    /**
     * Used for the runtime permission request and also matched by the REQUEST_CODE branch of
     * onActivityResult. Permission answers themselves arrive in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Request code of the intro launch; any result other than RESULT_OK for it makes
     * onActivityResult finish this activity.
     */
    public static final int REQUEST_CODE_INTRO = 2;
    /**
     * Interstitial ad unit id taken from the interstitial node. It is null until the first
     * onDataChange, and while null ShowAd and ShowAd2 navigate directly and ShowAd3 does nothing,
     * so the three InterstitialAd fields are never touched before they are built.
     */
    String Admobadunit;
    String accountName;
    private String accountName2;
    boolean doubleBackToExitPressedOnce = false;
    FabSpeedDial fabSpeedDial;

    @BindView(R.id.bgall)
    public Button bgall;
    @BindView(R.id.bcam)
    public Button bcam;
    Context context;
    /**
     * Package id used in the feedback email subject, in the email body link and in the store URL
     * passed to each rating dialog.
     */
    String package_name = "us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera";

    private AlertDialog mDialog;
    LinearLayout ln;
    AdView mAdView;
    private UVCCameraHelper mCameraHelper;
    /**
     * Three interstitials that share one unit id, one per flow: the camera button (ShowAd), the
     * gallery button (ShowAd2) and the OTG check (ShowAd3). All three are rebuilt whenever the
     * interstitial node changes.
     */
    InterstitialAd mInterstitialAd;
    InterstitialAd mInterstitialAd2;
    InterstitialAd mInterstitialAd3;


    @BindView(R.id.otgb)
    public Button otgb;
    @BindView(R.id.progressBar1)
    public ProgressBar circularProgressBar;

    /**
     * Preference file named "rate"; the only key read from it here is "item2", which onBackPressed
     * checks.
     */
    SharedPreferences ratePrefs;
    SharedPreferences sp2;
    /**
     * Preference file that holds only the "firstrun" flag used by onCreate.
     */
    SharedPreferences prefs;

    Firebase mRef3;

    /**
     * References and listeners are kept in fields so that onDestroy can detach the exact listener
     * objects that were registered.
     */
    private Firebase mInterstitialRef;
    private Firebase mBannerRef;
    private Firebase mNativeRef;
    private ValueEventListener mInterstitialListener, mBannerListener, mNativeListener;


    String adnative;
    String adbanner;
    String adnativeexit;

    LinearLayout relativeLayout1;
    RelativeLayout relaexit;

    /**
     * All three permissions are requested together in a single call whenever any one of them is
     * missing.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,

    };


    private RelativeLayout mainlayout_Splash;

    private ProgressBar progressBarSplash;
    /**
     * Order matters here: the layout is set before any view lookup and before ButterKnife.bind,
     * the first-run and intro checks run before the splash timers start, and the Firebase
     * listeners are registered last. Their callbacks may arrive at any later time on the main
     * thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);


        fabSpeedDial = findViewById(R.id.fabs);

        ln = findViewById(R.id.ln);


        // Fills the @BindView buttons and the progress bar and wires the @OnClick handler. It must
        // follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Asks for the storage and audio permissions that are not granted yet.
        for (String permission : permissions) {
            // The loop stops at the first missing permission and requests the whole array once, so
            // there is at most one request per onCreate. Example: with storage granted but audio
            // denied, one request for all three goes out, and the answer comes to
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
                break;
            }
        }

        ratePrefs= getSharedPreferences("rate", MODE_PRIVATE);
        //shared prefs for showing the OTG check dialog only on first run
        prefs = getSharedPreferences(" us.endoscopeappforandroid.lanviren.borescopecamera.inspectioncamera.view",
                MODE_PRIVATE);

        // showotg only builds the dialog and returns at once, so the flag is saved as false before
        // the user answers. The OTG dialog therefore shows once, whichever button is pressed or
        // even if the app is closed.
        if (prefs.getBoolean("firstrun", true)) {
            // Do first run stuff here then set 'firstrun' as false
            showotg();



            prefs.edit().putBoolean("firstrun", false).apply();
        }


        // Started for a result so that onActivityResult can record completion. This runs on every
        // onCreate until the flag turns false, including after a re-try from showdenied.
        if (PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean(PREF_KEY_FIRST_START, true)) {
            // The user hasn't seen the intro yet, so show it
            startActivityForResult(
                    new Intent(this, intro.class),
                    REQUEST_CODE_INTRO
            );
        }


        mainlayout_Splash = findViewById(R.id.mainlayout_Splash);
        progressBarSplash = findViewById(R.id.progressBar_Splash);

        TextView txtAppName = findViewById(R.id.txtAppName);
        ImageView imageLogoSplash1 = findViewById(R.id.imageLogoSplash1);
        ImageView imageLogoSplash2 = findViewById(R.id.imageLogoSplash2);
        ImageView imageLogoSplash3 = findViewById(R.id.imageLogoSplash3);
        ImageView imageLogoSplash4 = findViewById(R.id.imageLogoSplash4);


        Animation logo_from_top = AnimationUtils.loadAnimation(this,R.anim.logo_from_top);

        Animation logo_from_left = AnimationUtils.loadAnimation(this,R.anim.logo_from_left);
        imageLogoSplash3.setAnimation(logo_from_left);


        Animation logo_from_right = AnimationUtils.loadAnimation(this,R.anim.logo_from_right);
        imageLogoSplash4.setAnimation(logo_from_right);

        Animation from_bottom = AnimationUtils.loadAnimation(this,R.anim.from_bottom);
        txtAppName.setAnimation(from_bottom);
        progressBarSplash.setAnimation(from_bottom);

        // Splash timeline: at 2000 ms the first two logos appear, and at 5000 ms the whole splash
        // overlay is hidden. Handler() binds to the main looper of this onCreate, so both
        // runnables touch views on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Showing the remaining logos.
                imageLogoSplash2.setVisibility(View.VISIBLE);
                imageLogoSplash1.setVisibility(View.VISIBLE);
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mainlayout_Splash.setVisibility(View.GONE);
            }
        }, 5000);

        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                return true;

            }
        });

        // Handles the speed-dial menu entries for share, privacy, about, rate and intro. Every
        // path returns true, and the "fi" case falls through to the trailing return.
        fabSpeedDial.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {


                switch (menuItem.getItemId()) {
                    case R.id.first:

                        // Plain-text ACTION_SEND with a store link, started directly with no
                        // chooser.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=us.endoscopeappforandroid.lanviren.borescopecamera.inspectioncamera");
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        return true;
                    case R.id.second:

                        privacy();

                        return true;
                    case R.id.third:

                        showaboutUs();

                        return true;
                    case R.id.five:

                        rate3();

                        return true;

                    case R.id.fi:

                        // Opens the intro without asking for a result, so finishing it here does
                        // not change PREF_KEY_FIRST_START.
                        startActivity(new Intent(main.this, intro.class));

                }

                return true;
            }
        });


        // Creates hidden ".endoscope" photo and video folders under the external storage root.
        // mkdirs also creates the missing ".endoscope" parent, and the exists check skips any
        // folder already there.
        File file = new File(Environment
                .getExternalStorageDirectory()
                + File.separator + ".endoscope/photos");
        if (!file.exists())
            file.mkdirs();

        File file2 = new File(Environment
                .getExternalStorageDirectory()
                + File.separator + ".endoscope/videos");
        if (!file2.exists())
            file2.mkdirs();


        // Initializes the default Firebase app before FirebaseMessaging is used at the end of
        // onCreate.
        FirebaseApp.initializeApp(this);

        // Each node holds a single string value: the ad unit id for that ad format.
        mInterstitialRef = new Firebase("https://app-database.example/interstitial");
        mBannerRef = new Firebase("https://app-database.example/banner");
        mNativeRef = new Firebase("https://app-database.example/native");


        //monetisation
        mInterstitialListener = mInterstitialRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Fires with the current value when first attached and again on every change. Each
                // time, three fresh InterstitialAd objects replace the previous ones and start
                // loading, and the old objects are dropped together with any listeners set on
                // them.
                Admobadunit = dataSnapshot.getValue(String.class);




                mInterstitialAd = new InterstitialAd(main.this);
                mInterstitialAd.setAdUnitId(Admobadunit);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


                mInterstitialAd2 = new InterstitialAd(main.this);
                mInterstitialAd2.setAdUnitId(Admobadunit);
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());

                mInterstitialAd3 = new InterstitialAd(main.this);
                mInterstitialAd3.setAdUnitId(Admobadunit);
                mInterstitialAd3.loadAd(new AdRequest.Builder().build());


            }
            // Errors are ignored, so the ad fields keep whatever values they already had, possibly
            // null.
            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });



        mBannerListener = mBannerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The banner id is only stored under "banner" in the default preferences; this
                // class never reads it back or loads a banner.
                adbanner = dataSnapshot.getValue(String.class);
                PreferenceManager.getDefaultSharedPreferences(main.this).edit().putString("banner", adbanner).apply();

            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });



        // Registers the native-ad listener. onResume calls this again, which first removes the
        // listener added here.
        call_native_ad();
        FirebaseMessaging.getInstance().subscribeToTopic("us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera");

        // Subscribes to the topic named after the package so that messages sent to that topic
        // reach this device; the success callback is empty.
        FirebaseMessaging.getInstance().subscribeToTopic("us.lanviren.endoscopeappforandroid.inspectioncamera.borescopecamera")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {


                    }
                });




    }





    /**
     * Non-cancellable GIF dialog. Ok shows the spinner for 3 s and then runs CheckOTGSupport
     * followed by ShowAd3, the same sequence as the otgb button; Skip only closes the dialog.
     */
    public void showotg(){
        new FancyGifDialog.Builder(this)
                .setTitle("Check OTG Compatibility \u26a0")
                .setMessage("before using this app please check if your device support otg technology " )
                .setNegativeBtnText("Skip")
                .setPositiveBtnText("Ok")
                .setGifResource(R.drawable.otgg)
                .isCancellable(false)
                .OnPositiveClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {
                        circularProgressBar.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                circularProgressBar.setVisibility(View.GONE);
                                // Any exception while building the result dialog is printed, and
                                // ShowAd3 still runs afterwards.
                                try {
                                    CheckOTGSupport();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ShowAd3();
                            }
                        }, 3000);

                    }

                })
                .OnNegativeClicked(new FancyGifDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .build();

    }



    /**
     * Each call replaces the listener on the native node, which requests a new native ad with the
     * current value and whenever it changes. It is called from both onCreate and onResume.
     */
    public void call_native_ad(){


        //monetisation native
        if (mNativeListener != null) mNativeRef.removeEventListener(mNativeListener);
        mNativeListener = mNativeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The id is stored under "native" in the default preferences, and a new AdLoader
                // is built with that same id on every change.
                adnative = dataSnapshot.getValue(String.class);
                PreferenceManager.getDefaultSharedPreferences(main.this).edit().putString("native", adnative).apply();

                AdLoader adLoader = new AdLoader.Builder(main.this, adnative)
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {


                                // ln becomes visible only from this callback, so when no native ad
                                // loads, the container keeps its layout visibility.
                                ln.setVisibility(View.VISIBLE);
                                // Looks the template up in the activity's own layout, unlike
                                // adtest, which fills the template inside its popup.
                                TemplateView template = findViewById(R.id.my_templaten);
                                template.setNativeAd(ad);

                            }
                        }).build();

                // One load request per data change, made with a PublisherAdRequest.
                adLoader.loadAd(new PublisherAdRequest.Builder().build());
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });



    }

    public void CheckOTGSupport(){

        // OTG support is reported as the USB host system feature
        String hasOtg = String.valueOf(getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST));

        if (hasOtg.equals("false")) {
            // Both buttons of this dialog have empty handlers, so either one only dismisses it.
            new FancyGifDialog.Builder(this)
                    .setTitle("Sorry!")
                    .setMessage("Your device not support OTG technology" )
                    .setNegativeBtnText("Skip")
                    .setPositiveBtnText("Ok")
                    .setGifResource(R.drawable.checkerror)
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {

                        }

                    })
                    .OnNegativeClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    })
                    .build();
        }
        if (hasOtg.equals("true")) {
            // Has only an Ok button, which does nothing beyond closing the dialog.
            new FancyGifDialog.Builder(this)
                    .setTitle("congratulations")
                    .setMessage("Your device support OTG technology" )
                    .setPositiveBtnText("Ok")
                    .setGifResource(R.drawable.donecheck)
                    .isCancellable(false)
                    .OnPositiveClicked(new FancyGifDialogListener() {
                        @Override
                        public void OnClick() {

                        }

                    })
                    .build();
        }



    }

    /**
     * Every bound button first plays the bounce animation on itself. The ad or navigation starts
     * right away and does not wait for the animation to end.
     */
    @OnClick({R.id.bcam, R.id.bgall, R.id.otgb})
    public void setViewOnClickEvent(View view) {
        switch (view.getId()) {

            case R.id.bgall:
                Animation myAnim2 = AnimationUtils.loadAnimation(this, R.anim.bounce_dash);
                myAnim2.setInterpolator(new BounceInterpolator());
                bgall.startAnimation(myAnim2);
                ShowAd2();
                break;

            case R.id.bcam:
                Animation myAnim1 = AnimationUtils.loadAnimation(this, R.anim.bounce_dash);
                myAnim1.setInterpolator(new BounceInterpolator());
                bcam.startAnimation(myAnim1);
                ShowAd();
                break;

            case R.id.otgb:
                Animation myAnim3 = AnimationUtils.loadAnimation(this, R.anim.bounce_dash);
                myAnim3.setInterpolator(new BounceInterpolator());
                otgb.startAnimation(myAnim3);

                // Same 3 s spinner, OTG check and ShowAd3 sequence as the Ok button in showotg.
                circularProgressBar.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        circularProgressBar.setVisibility(View.GONE);
                        try {
                            CheckOTGSupport();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ShowAd3();
                    }
                }, 3000);
                break;
        }
    }




    public void gotogallery() {


        // Opens the gallery activity on top of this one; this activity stays on the back stack.
        startActivity(new Intent(main.this, gallery.class));


    }

    public void gotocamera() {


        // Opens the camera activity on top of this one.
        startActivity(new Intent(main.this, camera_activity.class));


    }


    /**
     * Three outcomes. With no id yet, the camera opens directly. With a loaded ad, the ad is shown
     * and the camera opens from onAdClosed. With an ad not yet loaded, the camera opens at once
     * and a reload starts for the next tap.
     */
    public void ShowAd() {
        if (Admobadunit==null){
            gotocamera();
        }
        else {




        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            gotocamera();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        // A new listener is set on every call and replaces the previous one. It is attached after
        // show(), and onAdClosed fires only once the user dismisses the ad, so the close is still
        // caught.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                gotocamera();
                // Reloads after each close so that the next camera tap can show an ad again.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }


        });

    }}


    /**
     * Same logic as ShowAd, but routes to the gallery and uses the second interstitial, so its
     * load state is separate from the camera flow.
     */
    public void ShowAd2() {
        if (Admobadunit==null){
            gotogallery();
        }
        else{


        if (mInterstitialAd2.isLoaded()) {
            mInterstitialAd2.show();
        } else {

            gotogallery();

            mInterstitialAd2.loadAd(new AdRequest.Builder().build());

            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        mInterstitialAd2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                gotogallery();
                mInterstitialAd2.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });}

    }

    /**
     * Used after the OTG check. When the id is set, it waits 500 ms, then shows the ad if loaded
     * and otherwise starts a load; closing the ad only reloads it and navigates nowhere.
     */
    public void ShowAd3() {
        if (Admobadunit==null){}
        else{

            new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (mInterstitialAd3.isLoaded()) {
                    mInterstitialAd3.show();
                } else {


                    // When the ad is not loaded yet, this call shows nothing and only prepares the
                    // ad for the next check.
                    mInterstitialAd3.loadAd(new AdRequest.Builder().build());

                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                mInterstitialAd3.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {

                        mInterstitialAd3.loadAd(new AdRequest.Builder().build());

                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }
                });
            }
                }, 500);}
            }














    private void privacy() {

        new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setView(R.layout.copyright)
                .setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }


    /**
     * Same dialog pattern as privacy, but with the about layout.
     */
    private void showaboutUs() {

        new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setView(R.layout.about)
                .setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

    /**
     * Non-cancellable, so the only way out is re-try. It finishes and restarts this activity with
     * the same intent, and the new onCreate asks again for any permissions that are still missing.
     */
    private void showdenied() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("please allow the permissions, this app need storage access to retrieve and save pictures and videos from your device and record videos with sound");
        builder.setTitle("Permissions denied");

        builder.setPositiveButton("re-try", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
                startActivity(getIntent());

            }

        });
        builder.create().show();

    }
    /**
     * One denied entry is enough to show showdenied once. An empty grantResults array, as when the
     * request is interrupted, shows nothing, and the request code is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showdenied();
                return;
            }
        }
    }

    /**
     * super is not called, so back only leaves through Yes in this dialog. Both the exit dialog
     * and a rating dialog are shown on every back press.
     */
    @Override
    public void onBackPressed() {


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Do you want to Exit?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Yes finishes this activity; No only cancels the dialog and stays here.
                        finish();
                    }
                });

        alertDialogBuilder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.create().show();

        // When item2 is set, the rating dialog with session 2 is used; otherwise the
        // session 3 variant is used.
        if (ratePrefs.getBoolean("item2", false)) {
            rate2();



        }
        else{
            rate();

        }

    }



    public void adtest(){
        // adtest builds a popup from the exit layout and fills its template with a native ad
        // loaded from adnative.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

// Inflate the custom layout/view
        View customView = inflater.inflate(R.layout.exit_dialog,findViewById(R.id.relativeLayout1));
        Button close = customView.findViewById(R.id.close);


        AdLoader adLoader = new AdLoader.Builder(this, adnative)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

                        ln.setVisibility(View.VISIBLE);
                        TemplateView template = customView.findViewById(R.id.my_templaten);
                        template.setNativeAd(ad);

                    }
                }).build();

        adLoader.loadAd(new PublisherAdRequest.Builder().build());

        // Wrap-content popup shown centered; focusable lets it take key input, and close dismisses
        // it.
        PopupWindow popupWindow = new PopupWindow(customView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Set focusable true
        popupWindow.setFocusable(true);


// Show the popup window
        popupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss the popup window
                popupWindow.dismiss();
            }
        });


    }
    /**
     * Rating dialog opened from the speed-dial menu, with session 1, threshold 4 and no icon.
     * Feedback submitted from its form goes to send.
     */
    public void rate3() {

        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(1)
                .threshold(4)
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.gnt_red)
                .negativeButtonTextColor(R.color.black)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + package_name)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        send(feedback);
                    }
                }).build();
        // The cancel settings are applied after show, on the dialog already on screen, so neither
        // an outside touch nor the back key closes it.
        ratingDialog.show();
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.setCancelable(false);
    }

    /**
     * Same settings as rate apart from the session value. Feedback again goes to
     * send.
     */
    public void rate2() {

        final RatingDialog ratingDialog2 = new RatingDialog.Builder(this)
                .session(2)
                .threshold(4)
                .icon(getResources().getDrawable(R.drawable.camera_normal))
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.gnt_red)
                .negativeButtonTextColor(R.color.black)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + package_name)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        send(feedback);
                    }
                }).build();
        ratingDialog2.show();
        ratingDialog2.setCanceledOnTouchOutside(false);
        ratingDialog2.setCancelable(false);
    }


    /**
     * Session 3 variant with the camera icon, used by onBackPressed when "item2" is false or
     * unset.
     */
    public void rate() {

        final RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .session(3)
                .threshold(4)
                .icon(getResources().getDrawable(R.drawable.camera_normal))
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.yellow)
                .positiveButtonTextColor(R.color.gnt_red)
                .negativeButtonTextColor(R.color.black)
                .playstoreUrl("https://play.google.com/store/apps/details?id=" + package_name)
                .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                    @Override
                    public void onFormSubmitted(String feedback) {
                        send(feedback);
                    }
                }).build();
        // As in rate3, the cancel settings are applied to the dialog after it is shown.
        ratingDialog.show();
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.setCancelable(false);
    }



        @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Intro branch: RESULT_OK saves the flag as false, so the intro never starts again; any
        // other result, such as backing out, keeps the flag true and finishes this activity, so
        // the next launch shows the intro again. The REQUEST_CODE branch reads the account name
        // from data, which must be non-null when the result is OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_INTRO:
                if (resultCode == RESULT_OK) {
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean(PREF_KEY_FIRST_START, false)
                            .apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this)
                            .edit()
                            .putBoolean(PREF_KEY_FIRST_START, true)
                            .apply();
                    finish();
                }
                break;

            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    accountName = data
                            .getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

                    send(message);

                }
                break;
        }

    }

    /**
     * Body passed to send by the REQUEST_CODE branch of onActivityResult.
     */
    String message;
    private String message2;

    /**
     * Builds a mailto ACTION_SENDTO with the package id as subject. The body is the feedback,
     * twelve newlines and then the store link, so empty feedback gives a body of blank lines plus
     * the link. A chooser is shown on every call.
     */
    public void send(String feedback) {

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setType("message/rfc822");
        emailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, package_name);

        emailIntent.putExtra(Intent.EXTRA_TEXT, feedback + "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + package_name);
        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));

    }
    /**
     * Turns the helper's preview sizes into "WxH" strings, skipping null entries; for example a
     * 640 by 480 size becomes "640x480". It returns null rather than an empty list when the helper
     * gives null or no sizes, and mCameraHelper must be non-null.
     */
    private List<String> getResolutionList() {

        List<Size> list = mCameraHelper.getSupportedPreviewSizes();
        List<String> mResolutionList = null;
        if (list != null && list.size() != 0) {
            mResolutionList = new ArrayList<>();
            for (Size size : list) {
                if (null != size) {
                    mResolutionList.add(size.width + "x" + size.height);
                }
            }
        }
        return mResolutionList;
    }






    @Override
    public void onPause() {
        // mAdView is guarded because it is only non-null if a banner view has been assigned to it.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Re-registering on each resume makes Firebase deliver the current value at once, so each
        // return to this screen requests a new native ad.
        call_native_ad();
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed. */
    @Override
    public void onDestroy() {
        // Detaches all three listeners so that no data callbacks reach the destroyed activity.
        // mNativeListener holds the latest registration, since call_native_ad removes the earlier
        // ones.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mInterstitialRef.removeEventListener(mInterstitialListener);
        mBannerRef.removeEventListener(mBannerListener);
        mNativeRef.removeEventListener(mNativeListener);
        super.onDestroy();
    }
}
