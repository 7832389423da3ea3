/*
 * Drives the timed quiz screen through Robolectric, clicking the real buttons and advancing the
 * main looper by hand so that delayed work runs. Each question has four image buttons that must
 * hold different signs. A right tap adds ten points and puts the 120 second clock back, while a
 * wrong one takes two, never below zero, and leaves the clock running. The tests also cover the
 * end of a round and play again, the review prompt at 150 points, and the points that back saves
 * for the menu.
 */
package ltda.tecsnosoft.ustraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Gives every MediaPlayer a 1000 ms duration, so the activity's sound players can be set
        // up under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View button(int slot) {
        int[] ids = {R.id.button0, R.id.button1, R.id.button2, R.id.button3};
        return activity.findViewById(ids[slot]);
    }

    private void answer(boolean right) {
        // A wrong tap uses the slot after the right one, wrapping from 3 to 0, so it always hits a
        // different button. For example, a right slot of 3 gives a wrong slot of 0.
        button(right ? activity.locationOfCorrectAnswer : (activity.locationOfCorrectAnswer + 1) % 4).performClick();
    }

    @Test
    public void questionNamesExactlyOneOfTheFourSigns() {
        String name = text(R.id.tema);
        // nomeCodigo turns the shown name back into the index that ImArray uses for that sign's
        // image.
        int index = activity.nomeCodigo.indexOf(name);
        assertTrue(index >= 0);
        int shown = 0;
        for (int slot = 0; slot < 4; slot++) {
            ImageButton b = (ImageButton) button(slot);
            // Each button's tag is its slot number as a string.
            assertEquals(Integer.toString(slot), b.getTag());
            // Exactly one button may carry the asked sign's image, and it must be the one at
            // locationOfCorrectAnswer.
            if (shadowOf(b.getDrawable()).getCreatedFromResId() == activity.ImArray[index]) {
                shown++;
                assertEquals(activity.locationOfCorrectAnswer, slot);
            }
        }
        assertEquals(1, shown);
        assertEquals("0/0", text(R.id.pointsView));
        assertEquals("0 Pts", text(R.id.scoreView));
        assertEquals("120 s", text(R.id.timeView));

        // The options are random, so generation is repeated 300 times. Any duplicate among the
        // four answers would make the set smaller than 4.
        for (int n = 0; n < 300; n++) {
            activity.generatorQuestion();
            assertEquals(4, new HashSet<>(Arrays.asList(activity.answers)).size());
        }
    }

    @Test
    public void rightAnswerAddsTenAndRestartsTheClock() {
        // Letting 30 seconds pass first shows that the right answer puts the clock back to 120 s
        // instead of leaving it at 90 s.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        answer(true);
        // Runs the work the click posted to the main looper before the views are read.
        ShadowLooper.idleMainLooper();
        assertEquals("10 Pts", text(R.id.scoreView));
        assertEquals("1/1", text(R.id.pointsView));
        assertEquals(activity.getString(R.string.corecto), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.correctSound.isPlaying());
        assertEquals("120 s", text(R.id.timeView));
    }

    @Test
    public void wrongAnswerTakesTwoNeverBelowZeroAndShowsTheRightSign() {
        answer(false);
        // A tap while the right sign is shown is ignored.
        answer(true);
        // The score stays at 0, not -2, because the penalty stops at zero, and the ignored second
        // tap added nothing.
        assertEquals("0 Pts", text(R.id.scoreView));
        assertEquals(activity.getString(R.string.errado), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.wrongSound.isPlaying());
        ImageView correction = activity.findViewById(R.id.imageCorrection);
        assertEquals(View.VISIBLE, correction.getVisibility());
        assertEquals(activity.ImArray[activity.chooseCode],
                shadowOf(correction.getDrawable()).getCreatedFromResId());
        // After two seconds the correction image is hidden again. The clock, still running from
        // the start, now reads 118 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, correction.getVisibility());
        // The clock was not restarted by the wrong answer.
        assertEquals("118 s", text(R.id.timeView));
        assertEquals("0/1", text(R.id.pointsView));

        // From 0, one right tap gives 10 and one wrong tap takes 2, so the score is 10 - 2 = 8
        // points.
        answer(true);
        answer(false);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("8 Pts", text(R.id.scoreView));
    }

    @Test
    public void clockEndsTheRoundAndPlayAgainStartsANewOne() {
        // The 10 points scored here must show in the time-over message once the 121 seconds run
        // out.
        answer(true);
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals("0 s", text(R.id.timeView));
        assertEquals(activity.getString(R.string.timeOver) + "10", text(R.id.tema));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutGrid).getVisibility());
        View playAgain = activity.findViewById(R.id.playAgain);
        assertEquals(View.VISIBLE, playAgain.getVisibility());

        // Play again shows the grid, hides its own button, clears the score and tally, and asks a
        // new question.
        playAgain.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutGrid).getVisibility());
        assertEquals(View.INVISIBLE, playAgain.getVisibility());
        assertEquals("0 Pts", text(R.id.scoreView));
        assertEquals("0/0", text(R.id.pointsView));
        assertTrue(activity.nomeCodigo.contains(text(R.id.tema)));

        // The clock runs out while the right sign of a wrong answer is still shown.
        ShadowLooper.idleMainLooper(118, TimeUnit.SECONDS);
        // The sleep moves the clock to the round's end before the wrong tap. The idle after the
        // tap then runs everything that fell due, and the round must still end.
        SystemClock.sleep(2000);
        answer(false);
        ShadowLooper.idleMainLooper();
        assertEquals("0 s", text(R.id.timeView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layoutGrid).getVisibility());
        assertEquals(View.VISIBLE, playAgain.getVisibility());
    }

    @Test
    public void reviewIsAskedForAtOneHundredFiftyPoints() throws Exception {
        // FakeReviewManager completes its flows at once. It and its ReviewInfo are put into the
        // activity's private fields by reflection.
        FakeReviewManager manager = new FakeReviewManager(activity);
        ReviewInfo info = manager.requestReviewFlow().getResult();
        set("manager", manager);
        set("reviewInfo", info);
        // Starting at 140, one right answer reaches 150, the score that plays the applause and
        // starts the review flow.
        activity.points = 140;
        answer(true);
        assertTrue(activity.aplausos.isPlaying());
        ShadowLooper.idleMainLooper();
        // The toast appears only after the looper runs the fake flow's completion.
        assertEquals("Review sucessful", ShadowToast.getTextOfLatestToast());
    }

    private void set(String field, Object value) throws Exception {
        // getDeclaredField finds only fields declared on MainActivity itself, and setAccessible
        // lifts the private check.
        Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(activity, value);
    }

    @Test
    public void backSavesThePointsForTheMenuAndKeepsTheSavedLives() {
        SharedPreferences prefs = activity.getSharedPreferences("ltda.tecsnosoft.ustraffic", Context.MODE_PRIVATE);
        // Lives and Money are committed before a fresh activity is built, so that it reads them at
        // start. Back must keep both values while storing the 10 points.
        prefs.edit().putInt("Lives", 1).putInt("Money", 70).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        answer(true);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10, prefs.getInt("points", 0));
        assertEquals(1, prefs.getInt("Lives", 0));
        assertEquals(70, prefs.getInt("Money", 0));
        // Starting the menu with the very intent the back press sent shows that the saved 10
        // points reach its label.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();
        assertEquals("10 Pts", ((TextView) menu.findViewById(R.id.pts)).getText().toString());
    }
}
