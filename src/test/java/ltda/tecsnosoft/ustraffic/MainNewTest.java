/*
 * Exercises the levelled game screen. Its level, lives, points, progress percentage and clock flag
 * live in a shared preferences file that it reads at start and writes during play. Each case saves
 * a state, builds the activity, taps the right or a wrong option, and advances the main looper. It
 * then checks the views, the saved values and the next activity started. The cases cover scoring,
 * progress, levelling up, lives lost to wrong answers or the clock bar, the video and prize
 * dialogs, the review request, and the screens the game hands over to.
 */
package ltda.tecsnosoft.ustraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.google.android.play.core.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainNewTest {
    private SharedPreferences prefs;
    private MainNew game;

    @Before
    public void setUp() {
        // Gives every MediaPlayer a 1000 ms duration so the game's sounds can be set up under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ltda.tecsnosoft.ustraffic", Context.MODE_PRIVATE);
    }

    /** Saves a game state, then starts MainNew as the README does, by an explicit intent. */
    private MainNew start(int level, int lives, int points, int progress, boolean timer) {
        // The keys are the ones the game reads: Nivel is the level, Counter the progress
        // percentage, and timer whether the clock bar runs. commit writes them before the activity
        // is built.
        prefs.edit().putInt("Nivel", level).putInt("Lives", lives).putInt("points", points)
                .putInt("Counter", progress).putBoolean("timer", timer).commit();
        Intent intent = new Intent().setClassName("ltda.tecsnosoft.ustraffic", "ltda.tecsnosoft.ustraffic.MainNew");
        game = Robolectric.buildActivity(MainNew.class, intent).setup().get();
        return game;
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void answer(boolean right) {
        int[] ids = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};
        // A wrong tap uses the slot after the right one, wrapping from 3 to 0.
        game.findViewById(ids[right ? game.answer : (game.answer + 1) % 4]).performClick();
    }

    private String started() {
        Intent next = shadowOf(game).getNextStartedActivity();
        // Returns null when nothing was started, which tests use to show that the game stayed
        // open.
        return next == null ? null : next.getComponent().getClassName();
    }

    private void click(Dialog dialog, String words) {
        ArrayList<View> found = new ArrayList<>();
        // Finds views in the dialog's window whose text contains the words, ignoring case. Only
        // the buttons among them are clicked, so labels with the same words are skipped.
        dialog.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
    }

    @Test
    public void opensAtTheSavedLevelWithLivesScoreAndProgress() {
        start(2, 2, 30, 14, false);
        assertEquals("x 2", text(R.id.lives));
        assertEquals("30", text(R.id.scoreView));
        // A Counter of 14 shows as 14% and also as the progress bar's value.
        assertEquals("14%", text(R.id.TEXT));
        assertEquals(14, ((ProgressBar) game.findViewById(R.id.progress)).getProgress());
        // With timer saved as false, the clock bar's layout is hidden.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.timerLayout).getVisibility());
        // Level 2 asks regulatory signs. The prompt is the name at questionPosition, and the right
        // button shows the image at the same index.
        String[] names = game.getResources().getStringArray(R.array.valuesRegulatory);
        assertEquals(text(R.id.tema), names[game.questionPosition]);
        int[] ids = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};
        ImageView right = game.findViewById(ids[game.answer]);
        assertEquals(game.regulatoryimages[game.questionPosition], shadowOf(right.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachArrayNamesEveryImageOfItsLevel() {
        start(1, 3, 0, 0, false);
        // A question takes its name and its image from one index, so each level's pair of arrays
        // must be the same length.
        assertEquals(game.warningimages.length, game.warningvalue.length);
        assertEquals(game.regulatoryimages.length, game.regulatoryvalue.length);
        assertEquals(game.otherimages.length, game.othersvalue.length);
        assertEquals(game.parkingimages.length, game.parkingvalue.length);
    }

    @Test
    public void theFourOptionsAreDifferentSignsAtEachLevel() {
        start(1, 3, 0, 0, false);
        for (int level = 1; level <= 4; level++) {
            // Setting nivel directly switches the sign set that nextQuestion draws from, going
            // through levels 1 to 4 in turn.
            game.nivel = level;
            for (int n = 0; n < 200; n++) {
                game.nextQuestion();
                // positions holds the four option indexes, and a repeated index would make the set
                // smaller than 4.
                assertEquals(4, new HashSet<>(Arrays.asList(game.positions)).size());
            }
        }
    }

    @Test
    public void rightAnswerScoresTenAndMovesProgressOn() {
        start(1, 3, 0, 0, false);
        answer(true);
        assertEquals("10", text(R.id.scoreView));
        // One right answer moves progress up by 7, from 0 to 7%.
        assertEquals("7%", text(R.id.TEXT));
        // The saved Counter is read only after a second of looper time has let the delayed work
        // run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(7, prefs.getInt("Counter", 0));
        // At level 1, the next prompt is the name of a warning sign.
        assertTrue(Arrays.asList(game.warningvalue).contains(text(R.id.tema)));
        assertNull(started());
    }

    @Test
    public void fullProgressRaisesTheLevelAndOpensReviewThenEnd() {
        // From 98%, one right answer adds 7 and passes 100. Level 1 is then saved as 2, Counter
        // goes back to 0 and the review screen opens. At level 4, the same step saves level 5 and
        // opens the end screen.
        start(1, 3, 140, 98, false);
        answer(true);
        assertEquals(ReviewActivity.class.getName(), started());
        assertTrue(game.isFinishing());
        assertEquals(2, prefs.getInt("Nivel", 0));
        assertEquals(0, prefs.getInt("Counter", -1));

        start(4, 3, 500, 98, false);
        answer(true);
        assertEquals(EndActivity.class.getName(), started());
        assertEquals(5, prefs.getInt("Nivel", 0));
    }

    @Test
    public void wrongAnswerCostsALifeAndShowsTheRightSign() {
        // Level 3 uses the other signs. A wrong answer takes a life, leaves the score as it was,
        // and shows the right image for two seconds.
        start(3, 3, 20, 0, false);
        answer(false);
        assertEquals("x 2", text(R.id.lives));
        assertEquals("20", text(R.id.scoreView));
        ImageView correction = game.findViewById(R.id.imageCorrection);
        assertEquals(View.VISIBLE, correction.getVisibility());
        assertEquals(game.otherimages[game.questionPosition], shadowOf(correction.getDrawable()).getCreatedFromResId());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, correction.getVisibility());
        assertEquals(2, prefs.getInt("Lives", 0));
    }

    @Test
    public void noLivesAndNoScoreLosesAndResetsTheGame() {
        // With the last life lost and 0 points, the game is reset to level 1, 3 lives and 0
        // progress, and the lose screen opens.
        start(2, 1, 0, 35, false);
        answer(false);
        assertEquals(Lose1Activity.class.getName(), started());
        assertEquals(3, prefs.getInt("Lives", 0));
        assertEquals(1, prefs.getInt("Nivel", 0));
        assertEquals(0, prefs.getInt("Counter", -1));
    }

    @Test
    public void noLivesWithAScoreOffersAVideoThatGivesALifeBack() {
        // With 20 points, losing the last life offers a video instead. Watching it closes the
        // dialog and gives one life back without leaving the game.
        start(1, 1, 20, 0, false);
        answer(false);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        click(offer, "Watch");
        assertFalse(offer.isShowing());
        assertEquals("x 1", text(R.id.lives));
        assertEquals(1, prefs.getInt("Lives", 0));
        assertNull(started());

        // A second offer in the same game shows a new ad.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        answer(false);
        click(ShadowDialog.getLatestDialog(), "Watch");
        // The second ad gives the life back again, so the lives still read x 1.
        assertEquals("x 1", text(R.id.lives));

        // With the clock on, it does not run on behind the offer.
        start(1, 1, 20, 0, true);
        answer(false);
        offer = ShadowDialog.getLatestDialog();
        // Fifteen seconds pass, more than the bar needs to run out, yet no further dialog replaces
        // the offer.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertSame(offer, ShadowDialog.getLatestDialog());
        click(offer, "Watch");
        assertFalse(offer.isShowing());
    }

    @Test
    public void decliningTheVideoOpensTheLoseScreen() {
        start(1, 1, 20, 0, false);
        answer(false);
        click(ShadowDialog.getLatestDialog(), "No, thanks");
        assertEquals(Lose1Activity.class.getName(), started());
        assertTrue(game.isFinishing());
    }

    @Test
    public void prizeIsOfferedWithApplauseAtListedScores() {
        // From 80, a right answer reaches 90, where the prize dialog opens with applause.
        // Declining only closes the dialog and leaves the game running.
        start(1, 3, 80, 0, false);
        answer(true);
        assertTrue(game.applauseSound.isPlaying());
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize.isShowing());
        click(prize, "No, thanks");
        assertFalse(prize.isShowing());
        assertNull(started());
        assertFalse(game.isFinishing());
    }

    @Test
    public void clockBarCostsALifeWhenItRunsOut() {
        start(1, 3, 0, 0, true);
        assertEquals(View.VISIBLE, game.findViewById(R.id.timerLayout).getVisibility());
        // Eleven seconds leave the lives untouched and thirteen take one, so the bar runs out
        // somewhere between the two.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("x 3", text(R.id.lives));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("x 2", text(R.id.lives));

        // A last tick that comes late, with the main thread busy, still costs the life.
        ShadowLooper.idleMainLooper(10900, TimeUnit.MILLISECONDS);
        assertEquals("x 2", text(R.id.lives));
        // The sleep moves the clock on 0.6 s without running tasks. The tick that falls due is
        // handled late by the following idle and still takes the life.
        SystemClock.sleep(600);
        ShadowLooper.idleMainLooper();
        assertEquals("x 1", text(R.id.lives));

        // A stored game over with a score restarts with the clock off.
        start(1, 0, 20, 0, true);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals("x 3", text(R.id.lives));
    }

    @Test
    public void reviewIsRequestedAtAListedScore() throws Exception {
        // From 60, a right answer makes 70, a listed score that must launch the review flow once
        // and play the review sound.
        start(1, 3, 60, 0, false);
        final int[] launched = {0};
        // The subclass counts calls to launchReviewFlow while keeping the fake's own behaviour.
        FakeReviewManager manager = new FakeReviewManager(game) {
            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                launched[0]++;
                return super.launchReviewFlow(activity, reviewInfo);
            }
        };
        set("reviewManager", manager);
        set("reviewInfo", manager.requestReviewFlow().getResult());
        answer(true);
        assertEquals(1, launched[0]);
        assertTrue(game.reviewSound.isPlaying());
    }

    private void set(String field, Object value) throws Exception {
        Field f = MainNew.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(game, value);
    }

    @Test
    public void stateIsReadBackOnTheNextStart() {
        // Nothing is saved in this test, so the first instance starts from the defaults. One right
        // answer and one wrong answer are played, and the next instance must read back x 2, 10
        // points and 7%.
        ActivityController<MainNew> first = Robolectric.buildActivity(MainNew.class).setup();
        game = first.get();
        answer(true);
        // The second of idle time lets the first answer's delayed step finish before the wrong
        // tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        answer(false);
        first.pause().stop().destroy();
        game = Robolectric.buildActivity(MainNew.class).setup().get();
        assertEquals("x 2", text(R.id.lives));
        assertEquals("10", text(R.id.scoreView));
        assertEquals("7%", text(R.id.TEXT));
    }

    @Test
    public void backSavesAndOpensTheMenu() {
        // From 30 points, one right answer makes 40, which back saves as points before it opens
        // the menu.
        start(2, 2, 30, 14, false);
        answer(true);
        game.onBackPressed();
        assertEquals(MenuActivity.class.getName(), started());
        assertTrue(game.isFinishing());
        assertEquals(40, prefs.getInt("points", 0));
    }

    private void leadsOn(Class<? extends Activity> screen, int button, Class<?> next) {
        // Each follow-on screen is built on its own, and its button must start the next screen and
        // finish the screen itself.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        activity.findViewById(button).performClick();
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensOpenedByTheGameLeadOn() {
        leadsOn(Lose1Activity.class, R.id.playAgain, MainNew.class);
        leadsOn(ReviewActivity.class, R.id.nextLevel, MainNew.class);
        leadsOn(EndActivity.class, R.id.menu, MenuActivity.class);
    }
}
