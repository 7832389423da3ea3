package ltda.tecsnosoft.ustraffic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Quiz screen: one sign name is shown as text and four image buttons offer signs, exactly one of
 * which matches. Each correct answer restarts a 120 s clock; a wrong answer lets it keep running.
 */
public class MainActivity extends AppCompatActivity {

    ImageButton button0, button1, button2, button3;
    TextView tela, scoreView, pointsView,timeView;
    GridLayout gridLayout;
    LinearLayout premio;
    SharedPreferences sharedPreferences;
    ImageView playAgin;
    MediaPlayer wrongSound, correctSound, aplausos,loose;
    CountDownTimer counterCountDownTimer;

    /**
     * money and live are only loaded and saved here. pontos mirrors points so that Guardar can
     * persist the session score.
     */
    int money = 30, pontos = 0, nivel = 1, live = 3, rv = 0;

    //==========int para define o numero de questoes, acertos/ pontos ===============//
    int correctAnswres = 0;
    int numberOfanswers = 0;
    int points = 0;
    //DEFINE O ESTADO DE PERDER PARA REINICIAR O JOGO
    int levelState = 0;
    boolean timeState = true;

    boolean transicao = false;
    boolean state = false;

    /**
     * ImArray holds 42 entries, index-aligned with the 42 strings in nomeCodigo, so one index
     * picks both a name and its image.
     */
    int[] ImArray = new int[42];
    int[] ImArray2 = new int[21];
    //Array usado para amaezenar nomes de imagens no início do jogo
    ArrayList<String> nomeCodigo = new ArrayList<String>();
    ArrayList<String> nomeCodigo2 = new ArrayList<String>();

    //usada para verificar a resposta correcta entre as possíveis
    int locationOfCorrectAnswer = 0;

    //possíveis respostar usados no jogo
    Integer[] answers = new Integer[4];

    boolean estadoVideo = false;

    //=Intersticial para interação==================
    private InterstitialAd mInterstitialAd;


    //---------------- Banner ADMOB -----------------------------------//
    private FrameLayout adContainerView;
    private AdView adView;

    //-----------------------Analytics----------------------------------
    private FirebaseAnalytics mFirebaseAnalytics;

    //=========APP REVIEW======================//
    private ReviewManager manager;
    private ReviewInfo reviewInfo;

    /*--------Actualização da Pontuação --------*/
    public void updateScore() {
        tela.setTextSize(18);
        scoreView.setText(Integer.toString(correctAnswres) + "/" + Integer.toString(numberOfanswers));
        pointsView.setText(Integer.toString(points)+" Pts");
        gridLayout.setVisibility(View.VISIBLE);
        playAgin.setVisibility(View.INVISIBLE);
    }

    /*----------------Timer---------------*/
    public void counterTime() {
        levelState = 0;
        // 120100 ms rather than 120000 ms lets the first tick still show "120 s" despite a small
        // start delay. 120100 / 1000 gives 120.
        counterCountDownTimer = new CountDownTimer(120100, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 119999 ms shows as "119 s".
                timeView.setText(String.valueOf(l / 1000) + " s");
            }

            @Override
            public void onFinish() {
                // The timer can finish without a tick at zero, so the label is set explicitly
                // here.
                timeView.setText("0 s");
                updateScore();
                tela.setTextSize(25);
                loose.start();
                tela.setText(getString(R.string.timeOver) + Integer.toString(points));
                gridLayout.setVisibility(View.INVISIBLE);
                playAgin.setVisibility(View.VISIBLE);
                // levelState stays 0, so the play-again button restarts the round through
                // PlayAgain.
                levelState = 0;
                // A correction still running then asks no new question when it ends.
                transicao = false;
            }
        }.start();
    }

    /*===========PRIMEIRO NIVEL===============*/
    int chooseCode;

    /**
     * Builds one question. The correct index is placed at a random button slot, and the other
     * three slots get different random indexes from 0 to 41.
     */
    public void nivel1() {
        //usado para gerar o número das possíveis respostas
        Random rand = new Random();
        // This index serves both nomeCodigo and ImArray, so the two must have the same size.
        int location = rand.nextInt(nomeCodigo.size());
        chooseCode = location;
        tela.setText(nomeCodigo.get(location));

        //Genera posição de uma resposta correcta
        locationOfCorrectAnswer = rand.nextInt(4);

        for (int i = 0; i < 4; i++) {
            if (i != locationOfCorrectAnswer) {
                int candidato = rand.nextInt(ImArray.length);

                // The correct index and those already on the slots before are excluded.
                while (candidato == location || Arrays.asList(answers).subList(0, i).contains(candidato)) {
                    candidato = rand.nextInt(ImArray.length);
                }

                answers[i] = candidato;
            } else {
                answers[i] = location;
            }
        }
        button0.setImageResource(ImArray[answers[0]]);
        button1.setImageResource(ImArray[answers[1]]);
        button2.setImageResource(ImArray[answers[2]]);
        button3.setImageResource(ImArray[answers[3]]);

        updateScore();

        // The timer is only restarted when the previous answer was correct. After a wrong answer
        // the running timer keeps counting.
        if (timeState) {counterTime();}
    }

    public void generatorQuestion() {
        nivel1();
    }

    /*=====Adiciona os nomes dos código em um Array=============*/
    public void setNomeCodigo() {
        // The order must match ImArray: the string added at position n names the drawable at
        // ImArray[n], a..pp mapping to 0..41.
        nomeCodigo.add(getString(R.string.a));
        nomeCodigo.add(getString(R.string.b));
        nomeCodigo.add(getString(R.string.c));
        nomeCodigo.add(getString(R.string.d));
        nomeCodigo.add(getString(R.string.e));
        nomeCodigo.add(getString(R.string.f));
        nomeCodigo.add(getString(R.string.g));
        nomeCodigo.add(getString(R.string.h));
        nomeCodigo.add(getString(R.string.i));
        nomeCodigo.add(getString(R.string.j));
        nomeCodigo.add(getString(R.string.k));
        nomeCodigo.add(getString(R.string.l));
        nomeCodigo.add(getString(R.string.m));
        nomeCodigo.add(getString(R.string.n));
        nomeCodigo.add(getString(R.string.o));
        nomeCodigo.add(getString(R.string.p));
        nomeCodigo.add(getString(R.string.q));
        nomeCodigo.add(getString(R.string.r));
        nomeCodigo.add(getString(R.string.s));
        nomeCodigo.add(getString(R.string.t));
        nomeCodigo.add(getString(R.string.u));
        nomeCodigo.add(getString(R.string.v));
        nomeCodigo.add(getString(R.string.w));
        nomeCodigo.add(getString(R.string.x));
        nomeCodigo.add(getString(R.string.y));
        nomeCodigo.add(getString(R.string.z));
        nomeCodigo.add(getString(R.string.aa));
        nomeCodigo.add(getString(R.string.bb));
        nomeCodigo.add(getString(R.string.cc));
        nomeCodigo.add(getString(R.string.dd));
        nomeCodigo.add(getString(R.string.ee));
        nomeCodigo.add(getString(R.string.ff));
        nomeCodigo.add(getString(R.string.gg));
        nomeCodigo.add(getString(R.string.hh));
        nomeCodigo.add(getString(R.string.ii));
        nomeCodigo.add(getString(R.string.jj));
        nomeCodigo.add(getString(R.string.kk));
        nomeCodigo.add(getString(R.string.ll));
        nomeCodigo.add(getString(R.string.mm));
        nomeCodigo.add(getString(R.string.nn));
        nomeCodigo.add(getString(R.string.oo));
        nomeCodigo.add(getString(R.string.pp));
    }

    /*------Mathriz de Imagens------*/
    public void ImArray() {
        // The letter after each entry is the string resource holding that sign's name at the same
        // index in nomeCodigo.
        ImArray[0] = R.drawable.cyclists_proib;               //a
        ImArray[1] = R.drawable.driving_straight;             //b
        ImArray[2] = R.drawable.end_of_speed;                 //c
        ImArray[3] = R.drawable.give_away_ahead;              //d
        ImArray[4] = R.drawable.give_away_to_all;             //e
        ImArray[5] = R.drawable.information;                  //f
        ImArray[6] = R.drawable.lane_for_buss;                //g
        ImArray[7] = R.drawable.parkng_proibtd;               //h
        ImArray[8] = R.drawable.passing_left_mand;            //i
        ImArray[9] = R.drawable.passing_right_mand;           //j
        ImArray[10] = R.drawable.pedestriaans_proib;          //k
        ImArray[11] = R.drawable.recomend_speed;              //l
        ImArray[12] = R.drawable.road_with_one_way;           //m
        ImArray[13] = R.drawable.stop_and_give_ahead;         //n
        ImArray[14] = R.drawable.stop_and_give_way_all;       //o
        ImArray[15] = R.drawable.trucks_proibited;             //p
        ImArray[16] = R.drawable.turning_around_proib;          //q
        ImArray[17] = R.drawable.turning_left_mandatory;       //r
        ImArray[18] = R.drawable.turning_left_proibted;         //s
        ImArray[19] = R.drawable.turning_right_proib;          //t
        ImArray[20] = R.drawable.warning_for_curve;             //u
        ImArray[21] = R.drawable.warning_for_limited;            //v
        ImArray[22] = R.drawable.warning_for_narrowing;         //w
        ImArray[23] = R.drawable.warning_for_road;              //x
        ImArray[24] = R.drawable.warning_for_side;              //y
        ImArray[25] = R.drawable.warning_for_steep;             //z
        ImArray[26] = R.drawable.warning_for_roundabout;                //aa
        ImArray[27] = R.drawable.warning_for_traffic;                   //bb
        ImArray[28] = R.drawable.warning_for_uncontrolled;                //cc
        ImArray[29] = R.drawable.warning_for_unpove;                      //dd
        ImArray[30] = R.drawable.waring_for_cyclists;                     //ee
        ImArray[31] = R.drawable.warning_for_emergency;                   //ff
        ImArray[32] = R.drawable.warning_for_questrians;           //gg
        ImArray[33] = R.drawable.warning_for_falling;                       //hh
        ImArray[34] = R.drawable.warning_for_heavy;                    //ii
        ImArray[35] = R.drawable.warning_for_loose;                     //jj
        ImArray[36] = R.drawable.warning_for_pedestrians;              //kk
        ImArray[37] = R.drawable.warning_for_roadworks;                    //ll
        ImArray[38] = R.drawable.warning_for_tractors;                         //mm
        ImArray[39] = R.drawable.warnig_for_trams;                                   //nn
        ImArray[40] = R.drawable.warning_for_curves;                               //oo
        ImArray[41] = R.drawable.warning_for_double;                              //pp
    }

    /*=========EVENTOS DE SELECIONAR UMA RESPOSTA==============*/
    public void chooseAnswer(View view) {
        // Taps are ignored while the right sign of a wrong answer is shown.
        if (transicao) {return;}

        // Counts every answer, right or wrong, as the denominator shown by updateScore.
        numberOfanswers++;

        //VERIFICA SE FOI ESCOLHIDA A RESPOSTA CORRECTA,ADICIONANDO EM PONTOS E QUESTOES ACERTADAS
        if (view.getTag().equals(Integer.toString(locationOfCorrectAnswer))) {
            Toast.makeText(getApplicationContext(),getString(R.string.corecto),Toast.LENGTH_LONG).show();

            // The chained assignment keeps pontos equal to points for saving.
            pontos=points+=10; //Substitui os pontos do usuário com os actuais, mais 10 do acerto
            correctAnswres++;

            soundCorrect();
            timeState = true;

            //Em certas pontuações toca aplausos e pede uma avaliação do aplicativo
            if (points == 150 || points == 300 || points == 450 || points == 600) {
                aplausos.start();
                // rv goes 0 to 1 and then 1 to 2 in the same pass, so the review is requested at
                // most once per activity instance.
                if (rv == 0) { rv++; }
                if (rv == 1) {
                    ShowReview();
                    rv++;
                }
            }
        } else {
            Toast.makeText(getApplicationContext(),getString(R.string.errado),Toast.LENGTH_LONG).show();
            /*==============PENALTY=================*/
            soundWrong();
            timeState = false;
            callCorretionImage();

            // Points change only by +10 or -2, so they stay even. Any positive value is at least
            // 2, and the score never drops below zero.
            if (points > 0) {
                pontos=points-=2;
            }
            gridLayout.setClickable(true);

        }
        // After a wrong answer the next question comes from the correction animation's end, not
        // from here.
        if (timeState) {
            // The old timer is cancelled before nivel1 starts a new one, so only one countdown
            // runs.
            counterCountDownTimer.cancel();
            generatorQuestion();
        }
    }

    /*======AppReview: Mostra a execução do app review=========*/
    private void ShowReview() {
        // reviewInfo stays null until initReview's request succeeds. Before that, or on failure,
        // no review is shown.
        if (reviewInfo != null) {
            Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        Toast.makeText(MainActivity.this, "Review sucessful", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "Review not shown", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /*=================SOUND===================*/
    public void soundWrong() {
        wrongSound.start();
    }

    public void soundCorrect() {
        correctSound.start();
    }

    /*---------Call Image from the decison------------*/
    public void callCorretionImage() {
        // Shows the sign for the question just missed, using chooseCode set in nivel1.
        final ImageView rightImage = findViewById(R.id.imageCorrection);
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.scale);
        gridLayout.setClickable(false);
        // setClickable does not reach the grid's buttons, so chooseAnswer checks transicao.
        transicao = true;

        //Set the resource image to the answer
        rightImage.setImageResource(ImArray[chooseCode]);
        //Show the Answer

        rightImage.setVisibility(View.VISIBLE);
        rightImage.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }
            @Override
            public void onAnimationEnd(Animation endedAnimation) {
                rightImage.setVisibility(View.INVISIBLE);
                // The next question appears only after the scale animation has finished, unless
                // the round has ended or restarted meanwhile and cleared transicao.
                if (transicao) {
                    transicao = false;
                    generatorQuestion();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
    }

    /*---------------Paly This level Again------------*/
    public void PlayAgain() {
        AdsDoneNevel_0();

    }

    /*----Happens after showing AdsDone for level 0----*/
    public void AdsDoneNevel_0() {
        // Restarts the round: hides the correction image, clears counters and asks a new question.
        ImageView rightImage = findViewById(R.id.imageCorrection);
        rightImage.setVisibility(View.INVISIBLE);

        gridLayout.setVisibility(View.VISIBLE);

        correctAnswres = 0;
        numberOfanswers = 0;
        // Only points is reset here. pontos keeps the previous score until the next answer assigns
        // it again.
        points = 0;
        updateScore();

        transicao = false;

        generatorQuestion();

        // If timeState is true, generatorQuestion already started a timer. This starts one only in
        // the other case, so exactly one runs.
        if (!timeState) {counterTime();}
    }

    /*----Happens after showing AdsDone for level 1----*/
    public void AdsDoneNevel_1() {
        gridLayout.setVisibility(View.VISIBLE);
        tela.setVisibility(View.VISIBLE);

        generatorQuestion();
        if (!timeState) {counterTime();}
    }

    public void PlayNext() {
        AdsDoneNevel_1();
    }

    /*======Método no Crearte()=====*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //----------------------------
        // Define um sub cluster para cada grupo de respostas
        button0 = findViewById(R.id.button0);
        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);

        tela = findViewById(R.id.tema);

        timeView = findViewById(R.id.timeView);
        // pointsView is bound to the scoreView id and scoreView to the pointsView id. updateScore
        // writes accordingly.
        pointsView = findViewById(R.id.scoreView);
        scoreView = findViewById(R.id.pointsView);

        gridLayout = findViewById(R.id.layoutGrid);
        playAgin = findViewById(R.id.playAgain);

        wrongSound = MediaPlayer.create(MainActivity.this, R.raw.wrong);
        correctSound = MediaPlayer.create(MainActivity.this, R.raw.correctanswer);
        aplausos = MediaPlayer.create(MainActivity.this, R.raw.aplausos);
        loose = MediaPlayer.create(MainActivity.this, R.raw.lose);

        /*=============Review======*/
        initReview();

        //Adiciona os nomes dos códigos e as imagens correspondentes
        setNomeCodigo();
        ImArray();
        Loading();

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Bannner Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView = findViewById(R.id.adView_container);
        // Step 1 - Create an AdView.
        adView = new AdView(this);
        // The AdView is added before loadBanner gives it a size and ad request.
        adContainerView.addView(adView);

        // Step 3 - Set the ad unit ID on the AdView.
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Step 4 - Request a regular ad.
        loadBanner();

        //Interstitial
        // Step 1 - Create an InterstitialAd.
        mInterstitialAd = new InterstitialAd(this);
        // Step 2 - Set the ad unit ID on the InterstitialAd.
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        // Step 3 - Load an interstitial ad.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // Step 5 - Listen for AdListener events and reload your interstitial when an ad closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial can be shown only once, so a new one is loaded as soon as it
                // closes.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // timeState starts true, so this first question also starts the countdown. That keeps
        // counterCountDownTimer non-null for later cancel calls.
        generatorQuestion();

        // levelState 0 restarts the round with cleared scores. Level 1 continues through PlayNext
        // and restores the hidden views.
        findViewById(R.id.playAgain).setOnClickListener(playAgain -> {

            if (levelState == 0) {PlayAgain();}
            if (levelState == 1) {
                PlayNext();
                tela.setVisibility(View.VISIBLE);
                gridLayout.setVisibility(View.VISIBLE);
                playAgin.setVisibility(View.INVISIBLE);
            }
        });
    }

    /*=====Inicia o subclasse do Review=======*/
    private void initReview() {
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
                // We can get the ReviewInfo object
                if (task.isSuccessful()) {
                    reviewInfo = task.getResult();
                }
            }
        });
    }

    /*---------Sobreescrita do BackPresses----------*/
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The timer would otherwise keep firing onFinish on a finished activity.
        counterCountDownTimer.cancel();

        // Saves before the menu opens, so MenuActivity's Loading reads the latest pontos.
        Guardar();

        // The menu is started and this activity finished, so the back stack does not grow with
        // each round.
        startActivity(new Intent(MainActivity.this, MenuActivity.class));
        //mostra o anuncio ao sair de um nivel

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            //repete-se caso, houve um erro, aparece o anuncio em falta
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //Kill AdmobBanner
        adView.destroy();

        //Mata o Timer
        counterCountDownTimer.cancel();

        wrongSound.release();
        correctSound.release();
        aplausos.release();
        loose.release();
    }

    /*--------------Loading-----------*/
    private void Loading() {
        // The defaults 3 and 25 apply only when no value was saved. They differ from the field
        // initializers.
        sharedPreferences = getSharedPreferences("ltda.tecsnosoft.ustraffic", MODE_PRIVATE);
        live = sharedPreferences.getInt("Lives", 3);
        money = sharedPreferences.getInt("Money", 25);
        pontos = sharedPreferences.getInt("points", 0);
    }

    /*-------------Guardando------------------*/
    private void Guardar() {
        sharedPreferences = getSharedPreferences("ltda.tecsnosoft.ustraffic", MODE_PRIVATE);
        // Uses the same file name and keys as MenuActivity. Each apply writes asynchronously.
        sharedPreferences.edit().putInt("Lives", live).apply();
        sharedPreferences.edit().putInt("Money", money).apply();
        sharedPreferences.edit().putInt("points", pontos).apply();
    }

    /*----Request a regular ad.-----*/
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Step 5 - Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /*---------------GetAd Size-----------------*/
    private AdSize getAdSize() {
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive banner. For example, 1080 px / 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);
        // Step 3 - Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
