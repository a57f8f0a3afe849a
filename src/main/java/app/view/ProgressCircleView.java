package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import app.res2.StringIds;

/**
 * Subclasses supply init(), which the constructor calls after setting stroke and size defaults, so
 * values assigned there override them.
 */
public abstract class ProgressCircleView extends View {
    private RectF arcBounds;
    private float angle;
    private boolean hasAnimated;
    private Paint progressPaint, trackPaint, fillPaint;

    protected int progressColor = Color.RED;
    protected int strokeWidth;
    protected int width, height;

    public ProgressCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        strokeWidth = 10;
        width = 50;
        height = 50;

        hasAnimated = false;

        // Runs inside the super constructor, before the subclass's own field initializers, so
        // init() cannot rely on fields the subclass initializes in their declarations.
        init();
    }

    abstract public void init();

    public float getAngle() {
        return angle;
    }

    public boolean getHasAnimated() {
        return hasAnimated;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //Draw a filled circle in the center
        canvas.drawCircle(width / 2, width / 2, (width / 2) - (strokeWidth / 2), fillPaint);

        //Draw an arc to set the background track for our progress
        canvas.drawArc(arcBounds, 270, 360, false, trackPaint);

        //Draw an arc over our background track based on the progress which has been set
        canvas.drawArc(arcBounds, 270, angle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        // Height is read from the width spec, so the view is always square. Paints, bounds and
        // angle are rebuilt on every measure pass: new strokeWidth or progressColor values apply
        // only from the next measure, and any angle set earlier is reset to 0.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(widthMeasureSpec);

        //Set up the paint for the progress arc
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        progressPaint.setColor(this.progressColor);

        //Set up the paint for the track arc
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);

        trackPaint.setColor(getResources().getColor(StringIds.colorTrack));

        //Set up the paint for the circle fill
        fillPaint = new Paint();
        // With width 50 and stroke 10, the fill is centred at 25 with radius 20 and the arcs use
        // bounds 10..40.
        fillPaint.setStyle(Paint.Style.FILL);

        fillPaint.setColor(getResources().getColor(StringIds.colorFill));

        //Create the arcBounds which will define the position and size of the arc
        arcBounds = new RectF(strokeWidth, strokeWidth, width - (1 * strokeWidth), height - (1 * strokeWidth));

        //Set our default arc position
        angle = 0;
    }

    /**
     * Sweep in degrees, clockwise from the 270 start at the top; nothing here redraws, so callers
     * must invalidate.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setHasAnimated(boolean hasAnimated) {
        this.hasAnimated = hasAnimated;
    }

    /**
     * Once set, hasAnimated stays true unless reset through setHasAnimated.
     */
    @Override
    public void startAnimation(Animation animation) {
        super.startAnimation(animation);
        setHasAnimated(true);
    }
}
