package nl.bralatra.naflibrary.ui.flowlayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIFlowLayoutTest {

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

        assertEquals(45, wrapped.getTop());
        assertEquals(0, wrapped.getLeft());
        assertEquals(45 + 35, layout.getMeasuredHeight());
    }
}
