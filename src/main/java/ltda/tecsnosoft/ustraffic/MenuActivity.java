/*
 * Runs the start menu: it shows the point total saved in shared preferences, puts an adaptive
 * banner in the container, asks Play for a flexible in-app update and starts push notifications.
 * It also sends button taps to the quiz screen, the learning screen, a share chooser or a store
 * page. The preference file name and the "Lives", "Money" and "points" keys match those
 * MainActivity uses, so the points shown are whatever the quiz saved when the user backed out of
 * it. The update result comes back through onActivityResult and is matched by REQUEST_CODE.
 */
package ltda.tecsnosoft.ustraffic;

import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

public class MenuActivity extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    /**
     * Loading replaces these start values in onCreate; if nothing has been stored yet, money
     * becomes 25 rather than 30, lives 3 and points 0.
     */
    int money = 30, pontos = 0, nivel = 1, live = 3;
    MediaPlayer ClickSound;
    private FirebaseAnalytics mFirebaseAnalytics;
    private InterstitialAd mInterstitialAd;

    ImageView barra1;
    ImageView barra2;
    ImageView playButton;

    MediaPlayer crash1;
    MediaPlayer crash2;

    TextView pts;

    private FrameLayout adContainerView;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // One player serves all four menu buttons, so a quick second tap restarts nothing while
        // the first click is still playing.
        ClickSound = MediaPlayer.create(MenuActivity.this, R.raw.click);

        // The update check is asynchronous; onCreate carries on at once, and the result arrives
        // later in the success listener.
        UpdateChecker();

        pts = findViewById(R.id.pts);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //Bannner Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.adView_container);
        // Step 1 - Create an AdView.
        adView = new AdView(this);
        // The AdView joins the layout before it has a size; loadBanner sets the adaptive size
        // first, because the ads library needs a size before loadAd is called.
        adContainerView.addView(adView);


        // Step 3 - Set the ad unit ID on the AdView.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Step 4 - Request a regular ad.
        loadBanner();

        /*--------------------refresh---------*/
        Loading();
        // Shows the points read by Loading, so a fresh install shows "0 Pts" until the quiz has
        // saved a score.
        pts.setText(pontos + " Pts");

        // Notifications that arrive while the app is in the foreground still show as system
        // notifications, and the device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        //=================SET INTERACTION====================//

        findViewById(R.id.testar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickSound.start();
                startActivity(new Intent(MenuActivity.this, MainActivity.class));
                // Finishing the menu keeps it from piling up on the back stack, since MainActivity
                // starts a new MenuActivity when the user presses back.
                finish();
            }
        });
        findViewById(R.id.aprender).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickSound.start();
                startActivity(new Intent(MenuActivity.this, LernActivity.class));
                // The same pattern as the quiz button: the learning screen is started and this
                // menu is closed.
                finish();
            }
        });
        findViewById(R.id.partilhar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickSound.start();
                // Unlike the two screen buttons, sharing does not finish the menu, so it is still
                // there after the chooser closes.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String link = "https://play.google.com/store/apps/details?id=ltda.tecsnosoft.ustraffic";
                shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(shareIntent, "Share link using"));
            }
        });

        findViewById(R.id.maisApps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickSound.start();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
                startActivity(intent);
            }
        });

    }

    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is turned from pixels to density-independent units and truncated; for example,
        // 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);
        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    private void Loading() {
        sharedPreferences = getSharedPreferences("ltda.tecsnosoft.ustraffic", MODE_PRIVATE);
        live = sharedPreferences.getInt("Lives", 3);
        money = sharedPreferences.getInt("Money", 25);
        pontos = sharedPreferences.getInt("points", 0);
    }

    /**
     * Each key is written with its own editor and apply, so the three values are committed one at
     * a time rather than as one batch.
     */
    private void Guardar() {
        sharedPreferences = getSharedPreferences("ltda.tecsnosoft.ustraffic", MODE_PRIVATE);

        sharedPreferences.edit().putInt("Lives", live).apply();
        sharedPreferences.edit().putInt("Money", money).apply();
        sharedPreferences.edit().putInt("points", pontos).apply();
    }

    private final String TAG = MenuActivity.class.getSimpleName();
    /**
     * This matches the update flow started in UpdateChecker with its result in onActivityResult;
     * any other request code is ignored there.
     */
    private int REQUEST_CODE = 11;

    private void UpdateChecker() {
        final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                // Only an available update that may be installed flexibly starts the flow; in
                // every other case, including an update already in progress, only a log line is
                // written.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                                AppUpdateType.FLEXIBLE,
                                MenuActivity.this,
                                REQUEST_CODE);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();

                    }
                } else {
                    Log.d("code", "Not availeble update");
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast shows for any result of the update flow, including a cancel; only a result
        // other than RESULT_OK is also logged with its code.
        if (requestCode == REQUEST_CODE) {
            Toast.makeText(this, "Start downloading", Toast.LENGTH_SHORT).show();
            if (resultCode != RESULT_OK) {
                Log.d("code", "Update flow failed" + resultCode);
            }
        }

    }

}
