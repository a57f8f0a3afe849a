package nl.bralatra.naflibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Can make {@link ViewPager} non scrollable.
 */
public class ScrollableViewPager extends ViewPager {
	/**
	 * Defaults to true, so the pager behaves like a plain ViewPager until setCanScroll(false).
	 */
	private boolean canScroll = true;

	/**
	 * ScrollableViewPager constructor
	 * @param context context
	 * @param attrs Set of attributes.
	 */
	public ScrollableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With scrolling off, false is returned before ViewPager sees the event, so swipes never
		// change the page.
		return this.canScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return this.canScroll && super.onTouchEvent(event);
	}

	/**
	 * Enable/disable scrolling.
	 * @param canScroll enable state
	 */
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}
}
