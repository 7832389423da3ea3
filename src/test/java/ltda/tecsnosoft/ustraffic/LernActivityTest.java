/*
 * Checks the learn screen's grid and its back button. The grid must show 42 signs, each with the
 * name at the same index of the sinais array. Pressing back must open the menu and close the
 * screen.
 */
package ltda.tecsnosoft.ustraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class LernActivityTest {
    private LernActivity activity;

    @Before
    public void setUp() {
        // Gives every MediaPlayer a 1000 ms duration, so that players the activity builds do not
        // fail under Robolectric when their data source is set.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(LernActivity.class).setup().get();
    }

    @Test
    public void gridShowsEachSignWithItsName() {
        GridView grid = activity.findViewById(R.id.griview);
        ListAdapter adapter = grid.getAdapter();
        String[] names = activity.getResources().getStringArray(R.array.sinais);
        assertEquals(42, adapter.getCount());
        for (int n = 0; n < 42; n++) {
            // Passing null as convertView makes the adapter inflate a fresh cell for each
            // position.
            View cell = adapter.getView(n, null, grid);
            assertEquals(names[n], ((TextView) cell.findViewById(R.id.name)).getText().toString());
            ImageView image = cell.findViewById(R.id.image);
            // Compares by the resource id the drawable was created from, which Robolectric's
            // shadow records, because drawables themselves cannot be compared.
            assertEquals(activity.images[n], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // The last name, at index 41, must be the same text as the pp string.
        assertEquals(activity.getString(R.string.pp), names[41]);
    }

    @Test
    public void backOpensTheMenu() {
        activity.onBackPressed();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
