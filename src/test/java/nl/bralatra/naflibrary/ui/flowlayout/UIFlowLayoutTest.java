/*
 * Checks how UIFlowLayout places children in rows and starts a new row when the next child no
 * longer fits the width. Test children report a fixed measured size and carry FlowLayoutParams(5,
 * 5). The expected positions therefore include a 5 pixel gap after each child, both across and
 * down.
 */
package nl.bralatra.naflibrary.ui.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIFlowLayoutTest {

    /**
     * Builds a view whose onMeasure ignores the specs and always reports the given width and
     * height, which keeps the layout's arithmetic predictable.
     */
    private static View child(int width, int height) {
        View view = new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(width, height);
            }
        };
        view.setLayoutParams(new UIFlowLayout.FlowLayoutParams(5, 5));
        return view;
    }

    @Test
    public void theNextRowStartsBelowTheTallestChildOfTheRow() {
        UIFlowLayout layout = new UIFlowLayout(RuntimeEnvironment.getApplication(), null);
        View tall = child(100, 40);
        View wrapped = child(200, 30);
        layout.addView(tall);
        layout.addView(child(120, 20));
        layout.addView(wrapped);
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 300, layout.getMeasuredHeight());

        // Row one holds 100 + 5 + 120 + 5 = 230, and adding 200 would pass 300. The third child
        // therefore wraps to x 0 at y = tallest 40 + 5 = 45, and the total height is 45 + 30 + 5.
        assertEquals(45, wrapped.getTop());
        assertEquals(0, wrapped.getLeft());
        assertEquals(45 + 35, layout.getMeasuredHeight());
    }

    @Test
    public void paddingAndAFixedHeightLeaveChildrenTheirPlaceAndSize() {
        UIFlowLayout layout = new UIFlowLayout(RuntimeEnvironment.getApplication(), null);
        layout.setPadding(16, 0, 16, 0);
        View second = child(60, 20);
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        label.setText("foto.jpg");
        View wrapped = child(10, 20);
        layout.addView(child(200, 20));
        layout.addView(second);
        layout.addView(wrapped);
        layout.addView(label, layout.generateLayoutParams(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content").build()));
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 200);

        assertEquals(300, layout.getMeasuredWidth());
        assertEquals(0, second.getTop());
        // Left padding 16 + 200 + a 5 gap gives 221. The third child would end at 286 + 10 = 296,
        // past the inner edge at 284, so it wraps back to the left padding.
        assertEquals(221, second.getLeft());
        assertEquals(16, wrapped.getLeft());
        // The wrap_content label is measured on its own text and is not stretched to the layout's
        // exact height of 200.
        assertTrue(label.getMeasuredHeight() < 200);
    }
}
