/*
 * Robolectric tests for two ad view holders. One is the banner holder, which fills its slot
 * container when it is constructed. The other is the media native-ad holder, which binds a
 * NativeAd's assets into its views. The first test lets the main looper run so queued work
 * finishes, then reads the slot children. The second binds an anonymous NativeAd that supplies
 * only a headline, to check how absent assets are hidden.
 */
package adcontainers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import ads.BannerAdViewHolder;
import ads.InfoBarTest;
import ads.MediaNativeAdViewHolder;
import nl.bralatra.twente112.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHoldersTest {
    /**
     * One set-up activity per test instance supplies the context; JUnit creates a fresh instance
     * for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Assumes the id resolves to a TextView under root; a missing id makes findViewById return
     * null, and getText then throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theBannerHolderShowsABannerAndBindsTheNativeAdIntoItsView() {
        BannerAdViewHolder holder = new BannerAdViewHolder(activity);
        // Runs the tasks posted to the main looper during construction; without this the slots may
        // not yet hold the ad contents.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup slots = holder.rootLayout.findViewById(R.id.adSlotContainer);
        // Slot 0 is expected to show the banner, whose first text line is the ad headline. Slot 1
        // is expected to show the native ad with its headline, body, call to action and icon.
        assertEquals(View.VISIBLE, slots.getChildAt(0).getVisibility());
        assertTrue(InfoBarTest.texts(slots.getChildAt(0)).startsWith("Testadvertentie\n"));
        assertEquals(View.VISIBLE, slots.getChildAt(1).getVisibility());
        assertEquals("Testadvertentie", text(slots, R.id.adHeadline));
        assertEquals("Een plaatsaanduiding in plaats van een echte advertentie.", text(slots, R.id.adTertiaryText));
        assertEquals("Meer info", text(slots, R.id.adCallToAction));
        ImageView icon = slots.findViewById(R.id.adIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void aMissingAssetHidesItsView() {
        MediaNativeAdViewHolder holder = new MediaNativeAdViewHolder(activity);
        // Only getHeadline is overridden, so every other asset getter is left to the NativeAd base
        // class.
        holder.bindNativeAd(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Alleen een kop";
            }
        });

        View ad = holder.nativeAdView;
        assertEquals("Alleen een kop", text(ad, R.id.adHeadline));
        // Missing text assets are expected to become INVISIBLE and keep their space, while the
        // missing icon is expected to become GONE.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.adTertiaryText).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.adCallToAction).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.adIcon).getVisibility());
    }
}
