/*
 * Checks that UISquareRelativeLayout takes its height from its width: measured with an exact width
 * of 320 and an exact height of 40, it still reports 320 by 320, so the height spec gives way to
 * the width.
 */
package nl.bralatra.naflibrary.ui;

import static org.junit.Assert.assertEquals;

import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UISquareRelativeLayoutTest {

    @Test
    public void measuresAsTallAsItIsWide() {
        UISquareRelativeLayout layout = new UISquareRelativeLayout(RuntimeEnvironment.getApplication(), null);
        layout.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(40, MeasureSpec.EXACTLY));
        assertEquals(320, layout.getMeasuredWidth());
        assertEquals(320, layout.getMeasuredHeight());
    }
}
