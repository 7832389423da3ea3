/*
 * Shows a grid of traffic-sign pictures with names from the sinais string array, and sets up
 * Firebase Analytics and an interstitial ad. onCreate passes the images array and the names to
 * GridAdapter, then starts Mobile Ads and loads the first interstitial. The ad listener requests a
 * new ad after each close, so mInterstitialAd keeps its request cycle going. onBackPressed opens
 * MenuActivity and shows the ad only if one has finished loading. onDestroy releases the click
 * sound created in onCreate.
 */
package ltda.tecsnosoft.ustraffic;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class LernActivity extends AppCompatActivity {
    private TextView mTextMessage;
    TextView Text;
    private FirebaseAnalytics mFirebaseAnalytics;

    ArrayList<String> nomeCodigo = new ArrayList<>();
    ArrayList<String> nomeCodigo2 = new ArrayList<>();
    GridView gridView;
    private ImageSwitcher sw;
    private InterstitialAd mInterstitialAd;
    MediaPlayer ClickSound;


    /**
     * Drawable ids handed to GridAdapter together with the sinais strings, in this exact order;
     * reordering or adding entries here changes which picture sits beside which name unless the
     * string array is changed the same way.
     */
    int[] images = {
            R.drawable.cyclists_proib,
            R.drawable.driving_straight,
            R.drawable.end_of_speed,
            R.drawable.give_away_ahead,
            R.drawable.give_away_to_all,
            R.drawable.information,
            R.drawable.lane_for_buss,
            R.drawable.parkng_proibtd,
            R.drawable.passing_left_mand,
            R.drawable.passing_right_mand,
            R.drawable.pedestriaans_proib,
            R.drawable.recomend_speed,
            R.drawable.road_with_one_way,
            R.drawable.stop_and_give_ahead,
            R.drawable.stop_and_give_way_all,
            R.drawable.trucks_proibited,
            R.drawable.turning_around_proib,
            R.drawable.turning_left_mandatory,
            R.drawable.turning_left_proibted,
            R.drawable.turning_right_proib,
            R.drawable.warning_for_curve,
            R.drawable.warning_for_limited,
            R.drawable.warning_for_narrowing,
            R.drawable.warning_for_road,
            R.drawable.warning_for_side,
            R.drawable.warning_for_steep,
            R.drawable.warning_for_roundabout,
            R.drawable.warning_for_traffic,
            R.drawable.warning_for_uncontrolled,
            R.drawable.warning_for_unpove,
            R.drawable.waring_for_cyclists,
            R.drawable.warning_for_emergency,
            R.drawable.warning_for_questrians,
            R.drawable.warning_for_falling,
            R.drawable.warning_for_heavy,
            R.drawable.warning_for_loose,
            R.drawable.warning_for_pedestrians,
            R.drawable.warning_for_roadworks,
            R.drawable.warning_for_tractors,
            R.drawable.warnig_for_trams,
            R.drawable.warning_for_curves,
            R.drawable.warning_for_double,
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lern);


        mTextMessage = findViewById(R.id.message);
        Text = findViewById(R.id.tema);
        // MediaPlayer.create prepares the player for the raw click resource; this instance holds
        // native resources until onDestroy releases it.
        ClickSound=MediaPlayer.create(this,R.raw.click);




        // The sign names come from the R.array.sinais string resource, so they can be translated
        // without touching this class.
        String [] sinais=getResources().getStringArray(R.array.sinais);




        GridAdapter adapter=new GridAdapter(LernActivity.this,sinais,images);



        gridView=findViewById(R.id.griview);



        gridView.setAdapter(adapter);

// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The completion callback is empty, so the ad load below is started without waiting for
        // initialization to report back.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        // A single interstitial object is reused for this screen; loading starts at once so an ad
        // may be ready by the time the user presses back.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // After a shown ad is closed it cannot be shown again, so a fresh request is made here to
        // make isLoaded true again later.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

        });




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The menu screen is started explicitly, so leaving this screen goes to MenuActivity
        // rather than to whatever was below it in the back stack.
        Intent intent = new Intent(LernActivity.this, MenuActivity.class);
        startActivity(intent);

        // isLoaded is false while the first request is still pending or after a failed request, in
        // which case only a new load is requested.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        // Ends this activity after the menu has been started and the ad shown or requested.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player made in onCreate; after this call ClickSound must not be used.
        ClickSound.release();
    }





}
