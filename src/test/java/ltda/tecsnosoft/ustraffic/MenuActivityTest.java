/*
 * Checks the menu that the app's launcher intent opens. It covers the saved points label, a banner
 * as wide as the screen, and the push notification settings. It also covers the buttons that start
 * the quiz or learn screens and close the menu, the share and store buttons that leave it open,
 * and the toast after an update flow result.
 */
package ltda.tecsnosoft.ustraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private MenuActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent is resolved by the package manager, so this also checks that
        // MenuActivity is declared as the launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
    }

    @Test
    public void startsFromTheLauncherIntent() {
        MenuActivity menu = start();
        assertEquals(Lifecycle.State.RESUMED, menu.getLifecycle().getCurrentState());
        assertEquals("0 Pts", ((TextView) menu.findViewById(R.id.pts)).getText().toString());
        ViewGroup container = menu.findViewById(R.id.adView_container);
        AdView banner = (AdView) container.getChildAt(0);
        // The banner measures itself from the size it is given, so matching widthPixels shows that
        // the menu asks for the full screen width.
        assertEquals(menu.getResources().getDisplayMetrics().widthPixels, banner.getMeasuredWidth());
        // These OneSignal settings are the ones the menu sets while it starts.
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, OneSignal.settings.inFocusDisplaying);
        assertTrue(OneSignal.settings.unsubscribeWhenNotificationsAreDisabled);
    }

    @Test
    public void showsTheSavedPoints() {
        RuntimeEnvironment.getApplication().getSharedPreferences("ltda.tecsnosoft.ustraffic", Context.MODE_PRIVATE)
                .edit().putInt("points", 42).commit();
        assertEquals("42 Pts", ((TextView) start().findViewById(R.id.pts)).getText().toString());
    }

    private Intent click(MenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        // Returns the intent the click started, or null if the click started none.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void testarOpensTheQuizAndClosesTheMenu() {
        MenuActivity menu = start();
        assertEquals(MainActivity.class.getName(), click(menu, R.id.testar).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aprenderOpensTheLearnGridAndClosesTheMenu() {
        MenuActivity menu = start();
        assertEquals(LernActivity.class.getName(), click(menu, R.id.aprender).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void partilharSharesTheStoreLinkAndTheMenuStays() {
        MenuActivity menu = start();
        Intent chooser = click(menu, R.id.partilhar);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual send intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=ltda.tecsnosoft.ustraffic",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing only opens the chooser, so the menu must not be finishing.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void maisAppsOpensTheDeveloperPageAndTheMenuStays() {
        MenuActivity menu = start();
        Intent view = click(menu, R.id.maisApps);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"), view.getData());
        // The store page opens over the menu, which stays open.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void anyResultOfTheUpdateFlowShowsStartDownloading() {
        MenuActivity menu = start();
        // Request code 12 gives no toast even with RESULT_OK, while code 11 gives one with
        // RESULT_CANCELED, so the request code decides whether the toast appears.
        menu.onActivityResult(12, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getTextOfLatestToast());
        menu.onActivityResult(11, Activity.RESULT_CANCELED, null);
        assertEquals("Start downloading", ShadowToast.getTextOfLatestToast());
    }
}
