/*
 * A vertical, horizontally centred container for section views whose padding is kept in dp fields
 * and converted to pixels by applyPadding. On tablets, the side padding is replaced with a share
 * of the screen width. On every size change, resetPaddingIfEmpty drops all padding while no child
 * is visible and restores it otherwise. Views are detached from any previous parent before being
 * added, and getView returns this same instance.
 */
package app.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.deeplink.DisplayUtils;
import app.ui.article.BaseSection;

public class ContentLayout extends LinearLayout {
	private LinearLayout contentLayout;
	/**
	 * Values are in dp, not pixels; applyPadding converts them on each call.
	 */
	private int paddingLeft = 20, paddingRight = 20, paddingTop = 20, paddingBottom = 20;

	public ContentLayout(Context context) {
		super(context);
		init();
	}

	private void resetPaddingIfEmpty() {
		// If there is no view inside, remove all the holdup space
		int visible_children = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() == View.VISIBLE) {
				visible_children++;
			}
		}
		LinearLayout.LayoutParams params = (LayoutParams) getLayoutParams();
		// The getPaddingLeft() check makes the zeroing run only once, so later size changes with
		// no visible children do not repeat setPadding and relayout.
		if (visible_children == 0 && getPaddingLeft() > 0) {
			setPadding(0, 0, 0, 0);

			// The relayout is posted so that it runs after the current onSizeChanged pass rather
			// than inside it.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});

 		} else {
			// Once a child is visible again, the dp padding comes back on the next size change.
			applyPadding();
		}
	}

	private void init() {
		// Because this field points to the instance itself, getView returns this layout.
		contentLayout = this;

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		applyPadding();
	}

	public void attachTo(ViewGroup parent) {
		parent.addView(this);
	}

	public void addComponent(BaseSection component) {
		View component_view = component.getView();

		// Android's addView throws if the child already has a parent, so the view is first removed
		// from wherever it sits.
		if(component_view.getParent() != null) {
			ViewGroup parent = (ViewGroup)component_view.getParent();
			parent.removeView(component_view);
		}

		this.addView(component_view);
		// Passes this layout back to the component's setView once its view has been added here.
		component.setView(this);
	}

	public void addChildView(View component_view) {

		if(component_view.getParent() != null) {
			ViewGroup parent = (ViewGroup)component_view.getParent();
			parent.removeView(component_view);
		}
		this.addView(component_view);
	}

	public void applyPadding() {
		DisplayUtils displayUtils = new DisplayUtils(this.getContext());
		int left = displayUtils.dpToPx(paddingLeft);
		int right = displayUtils.dpToPx(paddingRight);
		int top = displayUtils.dpToPx(paddingTop);
		int bottom = displayUtils.dpToPx(paddingBottom);

		if(displayUtils.isTablet()) {
			// Tablet side padding is 10% of the screen width in dp, so an 800 dp wide screen gives
			// Math.round(800 / 100f * 10f) = 80 dp on each side, ignoring paddingLeft and
			// paddingRight.
			left = displayUtils.dpToPx(Math.round(displayUtils.getScreenWidthDp() / 100f * 10f));
			right = displayUtils.dpToPx(Math.round(displayUtils.getScreenWidthDp() / 100f * 10f));
		}

		setPadding(left, top, right,  bottom);
	}

	// A value of -1 keeps the current padding
	public void setPaddings(int left, int right, int top, int bottom) {
		if(left != -1) {
			paddingLeft = left;
		}

		if(right != -1) {
			paddingRight = right;
		}

		if(top != -1) {
			paddingTop = top;
		}

		if(bottom != -1) {
			paddingBottom = bottom;
		}

		applyPadding();
	}

	public ViewGroup getView() {
		return contentLayout;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetPaddingIfEmpty();
	}
}
