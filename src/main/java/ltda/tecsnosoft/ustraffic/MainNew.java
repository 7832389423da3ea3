/*
 * Runs a timed quiz on traffic signs: each question shows a sign's description in themeText and
 * four image buttons, one of which shows that sign. The level in nivel picks one of four pairs of
 * string and image arrays; a right answer adds 10 points and 7% progress, and reaching 100% moves
 * on through ReviewActivity, or to EndActivity after level 4. A wrong answer or an expired clock
 * costs a life, and at zero lives the player is offered a rewarded ad for one more life or sent to
 * Lose1Activity. Game state lives in SharedPreferences: loadState fills the fields in onCreate,
 * and saveState writes them after almost every change. updateUI loads a question only while
 * newGame is true; after the first tap or timeout, the end callbacks of the animations in
 * animateTheme and showCorrection call nextQuestion instead.
 */
package ltda.tecsnosoft.ustraffic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;

public class MainNew extends AppCompatActivity {
    /**
     * chooseAnswer compares each button's tag with the answer slot as a string, so the tag of
     * buttonN must be "N" for slot N to match positions[N].
     */
    ImageButton answerButton0, answerButton1, answerButton2, answerButton3;
   TextView themeText;
    TextView scoreText;
    GridLayout gridLayout;
    MediaPlayer gameOverSound,moneySound,correctSound,applauseSound,reviewSound,loseLifeSound;
    ProgressBar progressBar;
    TextView percentText;
    ProgressBar timerBar;
    TextView livesText;
    private RewardedAd rewardedAd;
    private InterstitialAd interstitialAd;
    private ReviewInfo reviewInfo;
    private ReviewManager reviewManager;
    SharedPreferences prefs;
    AlertDialog adDialog;
    AdRequest adRequest;
    boolean newGame = true;
    int bonusRev=0;
    int gdpr=0;
    boolean consent = true;
    int wrongAnswers=0,answerCount=0,correctAnswers=0;
    /**
     * Entry i of each image array must be the sign described by entry i of its string array,
     * because questionPosition indexes both. Each image array must be at least as long as its
     * string array, since indices are drawn from the string array's length. nivel 1 uses warning,
     * 2 regulatory, 3 other and 4 parking.
     */
    int[] regulatoryimages = {R.drawable.r1_1, R.drawable.r1_2, R.drawable.r1_2ap, R.drawable.r1_2btp, R.drawable.r1_2ctp, R.drawable.r1_3p, R.drawable.r1_5, R.drawable.r1_5al, R.drawable.r1_5bl,
            R.drawable.r1_5cl, R.drawable.r1_6, R.drawable.r1_6a, R.drawable.r1_7, R.drawable.r1_8, R.drawable.r2_1,R.drawable.r2_1_metric,R.drawable.r2_2,R.drawable.r2_2_metric,R.drawable.r2_3,R.drawable
            .r2_3_metric,R.drawable.r2_4, R.drawable.r2_4_metric, R.drawable.r2_4a, R.drawable.r2_5p, R.drawable.r3_1, R.drawable.r3_18noleftuonly, R.drawable.r3_2, R.drawable.r3_27nostreight, R.drawable
            .r3_3, R.drawable.r3_4, R.drawable.r3_5a, R.drawable.r3_5l, R.drawable.r3_5r, R.drawable.r3_6lopt, R.drawable.r3_6ropt, R.drawable.r3_8bolnylanes, R.drawable.r3_8ladv ,R.drawable.r3_9aconcuover,
            R.drawable.r4_7keepright,R.drawable.r4_8keepleft, R.drawable.r5_1awrongentry, R.drawable.r5_1bnoentrycycle, R.drawable.r5_1donotentry, R.drawable.r5_1noentry, R.drawable.r5_2nolongtruck,R
            .drawable.r5_6nobicycle};
    int[] warningimages = {R.drawable.degree,R.drawable.airpin,R.drawable.beacon,R.drawable.beprepared,R.drawable.bridge,R.drawable.chevron,R.drawable.circulation,
        R.drawable.crossroad,R.drawable.curve, R.drawable.doubleside,R.drawable.horizontal, R.drawable.michigan,R.drawable.offsetroad,R.drawable.onedirection,
            R.drawable.ramp, R.drawable.rampflashing,R.drawable.reserveturn, R.drawable.reversecurve,R.drawable.sharpturn, R.drawable.sideacute,R.drawable.sideroadperpendicular,
            R.drawable.signalahead, R.drawable.speed,R.drawable.speedzone, R.drawable.stopaahead,R.drawable.trackrover, R.drawable.trafficcircule,R.drawable.trafflight,
            R.drawable.troad, R.drawable.twodirection,R.drawable.windingroad, R.drawable.yield,R.drawable.yroad};
    int[] otherimages = {R.drawable.t1,R.drawable.t2,R.drawable.t3,R.drawable.t4,R.drawable.t5,R.drawable.t6,R.drawable.t7,
            R.drawable.t8,R.drawable.t9,R.drawable.t10, R.drawable.t11,R.drawable.t12,R.drawable.t13,R.drawable.t14,
            R.drawable.t15, R.drawable.t16,R.drawable.t17,R.drawable.t18,R.drawable.t19,R.drawable.t20,R.drawable.t21,
            R.drawable.t22, R.drawable.t23,R.drawable.t24,R.drawable.t25,R.drawable.t26,R.drawable.t27,R.drawable.t28,
            R.drawable.t29, R.drawable.t30,R.drawable.t31};
    int[] parkingimages = {R.drawable.p1,R.drawable.p2,R.drawable.p3,R.drawable.p4,R.drawable.p5,R.drawable.p6,R.drawable.p7,
            R.drawable.p8,R.drawable.p9,R.drawable.p10,R.drawable.p11, R.drawable.p12,R.drawable.p13,R.drawable.p14,
            R.drawable.p15,R.drawable.p16, R.drawable.p17,R.drawable.p18,R.drawable.p19,R.drawable.p20,R.drawable.p21,
            R.drawable.p22, R.drawable.p23,R.drawable.p24,R.drawable.p25,R.drawable.p26,R.drawable.p27,R.drawable.p28,
            R.drawable.p29, R.drawable.p30,R.drawable.p31,R.drawable.p32, R.drawable.p33,R.drawable.p34, R.drawable
            .p35,R.drawable.p36};

    /**
     * Index of the correct sign in the current level's arrays; showCorrection reuses it to show
     * the right image after a miss.
     */
    int questionPosition;
    String [] warningvalue;
    String [] regulatoryvalue;
    String[]parkingvalue;
    String[] othersvalue;
    /**
     * Slot 0 to 3 that holds the correct image.
     */
    int answer = 0;
    /**
     * Boxed Integer rather than int, so Arrays.asList yields a List<Integer> whose
     * contains(position) finds earlier slots; over an int[] it would be a one-element list holding
     * the array.
     */
    Integer[] positions = new Integer[4];
    private int lifes = 3;
    private int money = 50;
    /**
     * Levels 1 to 4 select a question set; 5 means the last level is done.
     */
    int nivel = 1;
    int stars=0;
    /**
     * Whether the countdown runs; loadState reads it with a default of false and resetGame turns
     * it off, so it is on only while a saved true survives.
     */
    boolean timer = true;
    int progress = 0;
    int timerProgress = 100;
    /**
     * False while a feedback animation plays, so taps made during it are ignored.
     */
    boolean isClickEnabledquestions = true;
    private String TAG = "MainNew";
    /**
     * Tells NaoAssistir which of the two dialogs sharing adDialog is open.
     */
    boolean isPrizeDialog = false;
    int points = 0;
    int today = 0;
    CountDownTimer countDown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
     answerButton0 = findViewById(R.id.button0);
     answerButton1 = findViewById(R.id.button1);
     answerButton2 = findViewById(R.id.button2);
     answerButton3 = findViewById(R.id.button3);
     themeText = findViewById(R.id.tema);
        scoreText = findViewById(R.id.scoreView);
        gridLayout = findViewById(R.id.layoutGrid);
        MediaPlayer.create(this,R.raw.wrong);
        gameOverSound=MediaPlayer.create(this,R.raw.gameover);
        moneySound=MediaPlayer.create(this,R.raw.money);
      correctSound=MediaPlayer.create(this,R.raw.correctanswer);
      applauseSound=MediaPlayer.create(this,R.raw.aplausos);
        reviewSound=MediaPlayer.create(this,R.raw.review);
        MediaPlayer.create(this,R.raw.lose);
        loseLifeSound = MediaPlayer.create(this,R.raw.looselife);
        percentText = findViewById(R.id.TEXT);
        progressBar = findViewById(R.id.progress);
        timerBar = findViewById(R.id.clock);
        livesText = findViewById(R.id.lives);
        LinearLayout timerLay = findViewById(R.id.timerLayout);
       warningvalue = getResources().getStringArray(R.array.valuesWarning);
        regulatoryvalue = getResources().getStringArray(R.array.valuesRegulatory);
        parkingvalue = getResources().getStringArray(R.array.valueParking);
        othersvalue = getResources().getStringArray(R.array.valueOthers);
        
        // Obtaining the analytics instance is the only analytics call here.
        FirebaseAnalytics.getInstance(this);

        // create ReviewManager
        reviewManager = ReviewManagerFactory.create(this);

        // request a ReviewInfo object
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        // The review info arrives asynchronously; until it succeeds reviewInfo stays null and
        // requestReview does nothing.
        request.addOnCompleteListener(task -> onReviewInfoReady(task));

        // Must run before the timer check below, because the timer flag is one of the saved
        // values.
        loadState();
        Calendar calendar = Calendar.getInstance();
        today =  calendar.get(Calendar.DAY_OF_WEEK);

        // The interstitial is loaded only after the ads SDK reports initialization, while the
        // rewarded ad below is requested at once.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                loadInterstitialAd();
            }
        });

        if (timer){
            timerLay.setVisibility(View.VISIBLE);
            startTimer();
        } else {
            timerLay.setVisibility(View.INVISIBLE);
        }
        loadRewardedAd();
        // A game saved with 0 lives and 0 points is restored to a fresh one first; otherwise
        // updateUI would go straight to the lose screen.
        resetIfNoLives();
        // newGame is still true here, so with lives left this loads the first question.
        updateUI();
    }



    private void onReviewInfoReady(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            reviewInfo = task.getResult();
        }
    }
    /**
     * Refreshes the labels and saves the state, then decides what follows from lives and points.
     */
    private void updateUI() {
        livesText.setText("x " + lifes);
        scoreText.setText(""+ points);
        percentText.setText(progress + "%");
        progressBar.setProgress(progress);
        saveState();
        // newGame is true at start and after resetGame, and false once an answer is tapped or
        // the timer runs out. While it is false, the next question comes from the animation
        // callbacks instead of from here, so no question is loaded twice.
        if (lifes == 0 && points > 0) {
            // newGame true with no lives, as after loading a saved game, starts over instead of
            // offering an ad.
            if (newGame) {
                resetGame();
            } else if (rewardedAd != null) {
                if (timer){
                    countDown.cancel();
                }
                showVideoAdDialog();
            } else {
                openLoseScreen();
            }
        } else if (lifes > 0) {
            if (newGame) {
                nextQuestion();
            }
        }else if(lifes==0&&points==0){
            openLoseScreen();
        }
    }
    private void resetIfNoLives() {
        if (lifes == 0 && points == 0) {
            lifes = 3;
            points = 0;
            money = 50;
            nivel = 1;
            progress = 0;
            saveState();

        }
    }

    /**
     * Shown only from updateUI at zero lives with points; not cancelable, so the player must pick
     * Assistir or NaoAssistir.
     */
    private void showVideoAdDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.video_ads, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        adDialog = builder.create();
        adDialog.setCancelable(false);
        isPrizeDialog = false;
        adDialog.show();
    }
    /**
     * Same dialog mechanics as showVideoAdDialog with the prize layout; chooseAnswer shows it only
     * when a rewarded ad is loaded, so Assistir has an ad to show.
     */
    private void showPrizeDialog(){
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.premios, viewGroup,
        false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        adDialog= builder.create();
        adDialog.setCancelable(false);
        isPrizeDialog = true;
        adDialog.show();

    }
    /**
     * Each value gets its own edit and asynchronous apply. The keys must match those in loadState,
     * including "gdrp" for gdpr.
     */
    private void saveState() {
        prefs = getSharedPreferences("ltda.tecsnosoft.ustraffic", MODE_PRIVATE);
        prefs.edit().putInt("Lives", lifes).apply();
        prefs.edit().putInt("Money", money).apply();
        prefs.edit().putInt("Nivel", nivel).apply();
        prefs.edit().putInt("points", points).apply();
        prefs.edit().putInt("Counter", progress).apply();
       prefs.edit().putInt("Star",stars).apply();
        prefs.edit().putInt("gdrp", gdpr).apply();
        prefs.edit().putBoolean("consent", consent).apply();
        prefs.edit().putBoolean("timer", timer).apply();
    }

    private void loadInterstitialAd() {
        // This local request shadows the adRequest field, which only loadRewardedAd sets.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The parameter shadows the field, so the outer instance is named to store
                        // it.
                        MainNew.this.interstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        // No local interstitialAd exists in this callback, so this clears the
                        // activity's field.
                        interstitialAd = null;
                    }
                });
    }
    /**
     * The loaded ad waits in rewardedAd until showRewardedAd uses it, and a fresh load follows
     * each use.
     */
    private void loadRewardedAd() {
        adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",adRequest, new RewardedAdLoadCallback()
        {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;

                Log.d(TAG, "onAdLoaded");
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Still 0 lives after the ad closes means no reward was granted, so the
                        // game ends.
                        if (lifes == 0){
                        openLoseScreen();
                        }

                    }

                });

            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.getMessage());
                rewardedAd = null;
            }
        });
    }
    /**
     * Defaults give a new game: 3 lives, 50 money, level 1, no points or progress, and the timer
     * off.
     */
    private void loadState() {
        prefs = getSharedPreferences("ltda.tecsnosoft.ustraffic", MODE_PRIVATE);
        lifes = prefs.getInt("Lives", 3);
        money = prefs.getInt("Money", 50);
        nivel = prefs.getInt("Nivel", 1);
        points = prefs.getInt("points", 0);
        progress = prefs.getInt("Counter", 0);
        gdpr = prefs.getInt("gdrp", 0);
        stars = prefs.getInt("Star", 0);
        prefs.getInt("Bayer", 0);
        consent = prefs.getBoolean("consent", true);
        prefs.getInt("today",today);
        prefs.getString("lang", "");
        timer = prefs.getBoolean("timer", false);

    }
    /**
     * The clock is stopped before resetGame and before leaving, so no tick fires on a finished
     * activity.
     */
    private void openLoseScreen() {
        if (timer){
            countDown.cancel();
        }

        resetGame();
        Intent loseIntent = new Intent(this, Lose1Activity.class);
        startActivity(loseIntent);
        gameOverSound.start();
        finish();
    }
    private void updateProgress() {
        // 14 right answers give 98%, and the 15th gives 105%, which completes the level.
        progress += 7;
        progressBar.setProgress(progress);
        percentText.setText(progress + "%");

        if (progress >= 100) {
            nivel++;
            saveState();
        }

        // Finishing levels 1 to 3 goes to ReviewActivity. Finishing level 4 makes nivel 5 and
        // opens EndActivity instead. The raised level is saved before either one starts.
        if (progress >= 100 && nivel<5) {
            // Reloads what was just saved, including the raised nivel; the zeroed progress is
            // written by the updateUI call chooseAnswer makes after this returns.
            loadState();
            progress = 0;
            percentText.setText(progress + "%");
            progressBar.setProgress(0);

            Intent intent = new Intent(this, ReviewActivity.class);
            startActivity(intent);
            finish();
        } else if (progress >= 100 && nivel==5) {
            saveState();
            Intent endIntent = new Intent(this, EndActivity.class);
            startActivity(endIntent);
            finish();
        }
    }

    /**
     * Money keeps any amount of 50 or more and is floored at 50; every other game value goes back
     * to its start. The timer is switched off and saved that way.
     */
    private void resetGame() {
        newGame = true;
        lifes = 3;
        points = 0;
        if (money<50){
            money=50;
        }
        nivel = 1;
        progress = 0;
        if (timer){
            countDown.cancel();
        }
        timer = false;
        saveState();
        loadState();
        // newGame is true and lives are 3 here, so this updateUI loads a level 1 question and does
        // not call resetGame again.
        updateUI();
    }

     /**
      * Does nothing until onReviewInfoReady has stored a ReviewInfo; a ReviewInfo object can be
      * used for one launch.
      */
     private void requestReview() {
        if (reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // The game goes on whatever the outcome of the review flow.
                    }});
            }

     }
    /**
     * Handler for the ad-offer and prize dialogs; the ad is started before the dialog is
     * dismissed, and the dialog closes whether or not an ad was ready.
     */
    public void Assistir(View view){
         showRewardedAd();
         adDialog.dismiss();


    }
    public void NaoAssistir(View view){
        // isPrizeDialog is false for the ad offer shown at zero lives and true for the prize
        // dialog. Declining the offer ends the game, but declining a prize does so only at zero
        // lives. openLoseScreen sets lives back to 3, so the second check cannot fire after the
        // first.
        if (!isPrizeDialog) {
            openLoseScreen();
        }
        if (lifes == 0){
            openLoseScreen();
        }
        adDialog.dismiss();

    }
    public void showRewardedAd() {
        // Without a loaded ad nothing is shown, and only a new load is requested.
        if (rewardedAd != null) {

            rewardedAd.show(MainNew.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d("TAG", "The user earned the reward.");
                    // The reward grants one extra life. updateUI saves it, and with newGame
                    // false it does not load a question itself.
                    lifes++;
                    moneySound.start();
                    // With newGame false this saves the extra life and does not load a question;
                    // loadState and saveState that follow read back and store the same values.
                    updateUI();
                    loadState();
                    saveState();
                }
            });
            // An ad can be shown only once, so the next offer needs a new one.
            rewardedAd = null;
            loadRewardedAd();
        } else {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            loadRewardedAd();
        }
    }
    public void chooseAnswer(View view) {
        // Set before updateUI below, so the next question comes from the animation's end and not
        // from updateUI.
        newGame = false;
        // The bar is refilled on every tap, even one the guard below ignores, which also keeps
        // loseLife from restarting the countdown on a wrong answer.
        timerProgress = 100;
        timerBar.setProgress(timerProgress);
        if (isClickEnabledquestions && lifes > 0) {
           answerCount++;
            if (view.getTag().equals(Integer.toString(answer))) {
                points += 10;
                correctAnswers++;
                playCorrectSound();
                updateProgress();
                // bonusRev goes from 0 to 1 and then to 2 within the first milestone reached, so
                // the review flow is requested once per activity instance; at later milestones
                // bonusRev is 2 and neither branch runs.
                if (points == 70 || points == 150 || points == 220 || points == 280 || points == 320 || points== 380) {
                    if (bonusRev == 0) {
                        bonusRev += 1;
                    }
                    if (bonusRev ==1){
                        requestReview();
                        bonusRev +=1;
                        reviewSound.start();
                    }
                }
                // 380 is in both lists, so reaching it can play the review and applause sounds
                // together.
                if ( points== 90 || points == 240 || points == 380 || points == 540 || points == 690 || points == 840 || points == 990 || points ==1100){
                    applauseSound.start();
                    if (rewardedAd != null){
                        showPrizeDialog();
                    }
                }
                // updateUI may move on through updateProgress's new activity, while animateTheme
                // starts the feedback that ends in nextQuestion.
                updateUI();
                animateTheme();
                saveState();
            } else {
                wrongAnswers++;
                // Dropping a life first lets updateUI see zero lives and open the ad offer or the
                // lose screen.
                loseLife();
                updateUI();
                // The correct sign is shown before the next question is loaded.
                showCorrection();
                saveState();
                if (lifes == 0 && points == 0){
                    resetGame();
                }
            }
        }
    }
    /**
     * Lives never drop below 0. The countdown restarts here only when a timeout caused the loss,
     * because chooseAnswer has already refilled the bar to 100 before a wrong answer reaches this.
     */
    private void loseLife(){
        loseLifeSound.start();
        if (lifes > 0) {
            lifes--;
            saveState();
            livesText.setText("x " + lifes);
        }
        if (timer) {
            // After a timeout with lives left the same question stays on screen and only the clock
            // restarts at full.
            if (lifes > 0 && timerProgress == 0) {
                countDown.cancel();
                startTimer();
            }
        }}

    public void animateTheme() {

        // This is the same view as themeText.
        TextView textView = findViewById(R.id.tema);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scaletxt);
        textView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isClickEnabledquestions = false;
                    themeText.setTextColor(MainNew.this.getResources().getColor(R.color
                            .correct));

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isClickEnabledquestions = true;
                    themeText.setTextColor(MainNew.this.getResources().getColor(R.color
                            .normal));
                    // The question changes only once the animation ends.
                    nextQuestion();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
    }

    public void startTimer() {

        // A bar left at 0 by a timeout restarts full; otherwise it keeps its value, which
        // chooseAnswer has already set back to 100 before nextQuestion calls this.
        if (timerProgress==0){
            timerProgress =100;
        }
        timerBar.setProgress(timerProgress);


            // The bar starts at 100 and drops 4 on each 500 ms tick, so 25 ticks take it to 0 after
            // 12000 ms. The 13000 ms total leaves room for that 25th tick even when it comes late.
            // Only a tick that lands exactly on 0 costs a life, so the step, interval and total
            // have to be changed together.
            countDown = new CountDownTimer(13000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timerProgress -= 4;
                    timerBar.setProgress(timerProgress);
                    if (timerProgress == 0) {
                        // Cancels this countdown and starts a new one if lives remain; at 0 lives
                        // it keeps running until onFinish.
                        loseLife();
                    }
                }

                @Override
                public void onFinish() {
                    countDown.cancel();
                    // With newGame false, updateUI will not load a question on its own. The bar
                    // set to 0 is what loseLife checks before restarting the countdown.
                    newGame = false;
                    timerProgress = 0;
                    updateUI();
                }
            }.start();
        }


    /**
     * Shows the image of the missed sign from the current level's image array.
     */
    public void showCorrection(){
        ImageView correction = findViewById(R.id.imageCorrection);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale);
        gridLayout.setClickable(false);

                // No image is set when nivel is outside 1 to 4.
                if (nivel==1) {
            correction.setImageResource(warningimages[questionPosition]);
                } else if (nivel ==2){
            correction.setImageResource(regulatoryimages[questionPosition]);}
                else if (nivel ==3){
            correction.setImageResource(otherimages[questionPosition]);
                } else if (nivel ==4){
            correction.setImageResource(parkingimages[questionPosition]);
                }
            correction.setVisibility(View.VISIBLE);
            correction.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isClickEnabledquestions = false;
                    themeText.setTextColor(MainNew.this.getResources().getColor(R.color.wrong));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isClickEnabledquestions = true;
                    correction.setVisibility(View.INVISIBLE);
                    themeText.setTextColor(MainNew.this.getResources().getColor(R.color
                            .normal));
                    // As in animateTheme, the next question loads only when the animation ends.
                    nextQuestion();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

    }
    public void nextQuestion(){
        // startTimer replaces countDown with a new timer, so the old one must be cancelled first,
        // or both would keep ticking. With no lives left the clock waits behind the ad offer.
        if (timer && lifes > 0){
        countDown.cancel();
            startTimer();
        }
        // A nivel outside 1 to 4, such as 5 after the last level, loads no question.
        if (nivel==1) {
            loadWarningQuestion();
        } else if (nivel == 2) {
            loadRegulatoryQuestion();
         } else if (nivel == 3) {
        loadOthersQuestion();
            } else if (nivel == 4) {
        loadParkingQuestion();
                 }
}
    /**
     * Picks the correct sign and its slot, then fills each other slot by drawing until the index
     * differs from the correct one and from the earlier slots. Example: questionPosition 5 and
     * answer 2; slot 0 gets any index but 5, slot 1 any but 5 and slot 0's, slot 2 gets 5, and
     * slot 3 avoids slots 0 to 2. The array needs at least 4 entries or the draw never ends.
     */
    public void loadWarningQuestion() {
        Random random = new Random();
        questionPosition = random.nextInt(warningvalue.length);
        themeText.setText(warningvalue[questionPosition]);
        answer = random.nextInt(4);
        // each wrong option differs from the answer and from the options on the slots before it
        for (int i = 0; i < 4; i++) {
            if (i != answer) {
                int position;
                do {
                    position = random.nextInt(warningvalue.length);
                } while (position == questionPosition || Arrays.asList(positions).subList(0, i).contains(position));
                positions[i] = position;
            } else {
                positions[i] = questionPosition;
            }
        }
        answerButton0.setImageResource(warningimages[positions[0]]);
        answerButton1.setImageResource(warningimages[positions[1]]);
        answerButton2.setImageResource(warningimages[positions[2]]);
        answerButton3.setImageResource(warningimages[positions[3]]); }
    /**
     * Same selection as loadWarningQuestion over the regulatory strings and images.
     */
    public void loadRegulatoryQuestion() {
        Random random = new Random();
        questionPosition = random.nextInt(regulatoryvalue.length);
        themeText.setText(regulatoryvalue[questionPosition]);
        answer = random.nextInt(4);
        for (int i = 0; i < 4; i++) {
            if (i != answer) {
                int position;
                do {
                    position = random.nextInt(regulatoryvalue.length);
                } while (position == questionPosition || Arrays.asList(positions).subList(0, i).contains(position));
                positions[i] = position;
            } else {
                positions[i] = questionPosition;
            }
        }
        answerButton0.setImageResource(regulatoryimages[positions[0]]);
        answerButton1.setImageResource(regulatoryimages[positions[1]]);
        answerButton2.setImageResource(regulatoryimages[positions[2]]);
        answerButton3.setImageResource(regulatoryimages[positions[3]]);
    }

    /**
     * Same selection as loadWarningQuestion over the other strings and images.
     */
    public void loadOthersQuestion() {
        Random random = new Random();
        questionPosition = random.nextInt(othersvalue.length);
        themeText.setText(othersvalue[questionPosition]);
        answer = random.nextInt(4);
        for (int i = 0; i < 4; i++) {
            if (i != answer) {
                int position;
                do {
                    position = random.nextInt(othersvalue.length);
                } while (position == questionPosition || Arrays.asList(positions).subList(0, i).contains(position));
                positions[i] = position;
            } else {
                positions[i] = questionPosition;
            }
        }
        answerButton0.setImageResource(otherimages[positions[0]]);
        answerButton1.setImageResource(otherimages[positions[1]]);
        answerButton2.setImageResource(otherimages[positions[2]]);
        answerButton3.setImageResource(otherimages[positions[3]]);
    }

    /**
     * Same selection as loadWarningQuestion over the parking strings and images.
     */
    public void loadParkingQuestion() {
        Random random = new Random();
        questionPosition = random.nextInt(parkingvalue.length);
        themeText.setText(parkingvalue[questionPosition]);
        answer = random.nextInt(4);
        for (int i = 0; i < 4; i++) {
            if (i != answer) {
                int position;
                do {
                    position = random.nextInt(parkingvalue.length);
                } while (position == questionPosition || Arrays.asList(positions).subList(0, i).contains(position));
                positions[i] = position;
            } else {
                positions[i] = questionPosition;
            }
        }
        answerButton0.setImageResource(parkingimages[positions[0]]);
        answerButton1.setImageResource(parkingimages[positions[1]]);
        answerButton2.setImageResource(parkingimages[positions[2]]);
        answerButton3.setImageResource(parkingimages[positions[3]]);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // State is saved before returning to the menu.
        saveState();
        Intent intent = new Intent(this, MenuActivity.class);
        startActivity(intent);
        finish();
        // The interstitial shows only if its load succeeded after ads initialization.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }

    }
    public void playCorrectSound(){
        correctSound.start();
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Stopping the countdown here means no time or lives are lost while the activity is
        // hidden; the clock stays stopped until nextQuestion starts a new one.
        if (timer){
        countDown.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves state once more as the activity is destroyed, such as after the finish calls
        // above.
        saveState();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
