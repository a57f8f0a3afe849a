/*
 * Draws a ProgressCircleView with a 10 px stroke and a blue progress colour onto a 100 by 100
 * bitmap. It then reads Robolectric's canvas history for a fill circle, a full-circle track arc
 * and a progress arc. The overridden init sets the stroke and colour fields that the drawing uses.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import nl.bralatra.twente112.R;

@RunWith(RobolectricTestRunner.class)
public class ProgressCircleViewTest {

    @Test
    public void drawsFillTrackAndTheArcOfTheGivenProgress() {
        Context context = RuntimeEnvironment.getApplication();
        ProgressCircleView view = new ProgressCircleView(context, null) {
            @Override
            public void init() {
                strokeWidth = 10;
                progressColor = Color.BLUE;
            }
        };
        // Height is offered exactly 300, yet the measured height asserted at the end is 100, so
        // the view measures itself square to its width.
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        view.setAngle(90);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        ShadowCanvas shadow = shadowOf(canvas);
        ShadowCanvas.CirclePaintHistoryEvent fill = shadow.getDrawnCircle(0);
        assertEquals(50f, fill.centerX, 0);
        // Radius 45 is the centre 50 minus half the 10 px stroke, while the track's oval sits a
        // full stroke width in, from 10 to 90.
        assertEquals(45f, fill.radius, 0);
        assertEquals(context.getColor(R.color.colorFill), fill.paint.getColor());
        ShadowCanvas.ArcPaintHistoryEvent track = shadow.getDrawnArc(0), progress = shadow.getDrawnArc(1);
        assertEquals(new RectF(10, 10, 90, 90), track.oval);
        assertEquals(360f, track.sweepAngle, 0);
        assertEquals(context.getColor(R.color.colorTrack), track.paint.getColor());
        // The progress arc starts at 270 degrees, the top of the circle in the canvas's clockwise
        // angles, and sweeps the 90 passed to setAngle.
        assertEquals(270f, progress.startAngle, 0);
        assertEquals(90f, progress.sweepAngle, 0);
        assertEquals(Color.BLUE, progress.paint.getColor());
        assertEquals(100, view.getMeasuredHeight());
    }
}
