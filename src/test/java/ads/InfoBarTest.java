/*
 * Tests the info bar that shows an ad in a screen's top or bottom bar, and provides the texts
 * helper that other ad tests reuse to read what a view displays. One test opens the image viewer
 * and expects both bars to be visible with the ad headline first. The other drives an InfoBar by
 * hand on a bare activity where the ad load fails. It expects the bar's container to be hidden and
 * the error to be reported once.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import app.model.Image;
import listeners.InfoBarListener;
import nl.bralatra.naflibrary.activities.ImageViewerActivity;
import nl.bralatra.twente112.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoBarTest {

    /** The texts shown inside a view, depth first. */
    public static String texts(View view) {
        // A TextView ends the recursion with its text plus a newline. Two labels "A" and "B" in a
        // group therefore give "A\nB\n", which callers test with startsWith or contains. Any other
        // view that is not a group adds an empty string.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void theImageViewerShowsItsTopAndBottomBarsWithTheAd() {
        // The viewer is started with an Image extra that holds only an id.
        Intent intent = new Intent().putExtra("image", new Image("501"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        for (int id : new int[] {R.id.topBar, R.id.bottomBar}) {
            View bar = viewer.findViewById(id);
            assertEquals(View.VISIBLE, bar.getVisibility());
            // The collected text is passed as the assertion message, so a failure shows what the
            // bar actually held.
            assertTrue(texts(bar), texts(bar).startsWith("Testadvertentie\n"));
        }
    }

    @Test
    public void aBarWhoseAdFailsStaysHiddenAndReportsTheError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        List<LoadAdError> errors = new ArrayList<>();
        InfoBar bar = new InfoBar();
        // The calls run init, attach, show-on-load, listener, then load, so the listener is in
        // place before load can report anything.
        bar.init(activity, "Foto's");
        bar.attachToTop(container);
        bar.setShowOnLoad(true);
        bar.setListener(new InfoBarListener() {
            @Override
            public void onLoadFailed(LoadAdError error) {
                errors.add(error);
            }

            @Override
            public void onClose() {
            }
        });
        bar.load();
        shadowOf(Looper.getMainLooper()).idle();

        // The container the bar was attached to, not the bar itself, is expected to be GONE after
        // the failure, and exactly one error must reach onLoadFailed.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, errors.size());
    }
}
