package nl.bralatra.naflibrary.ui.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places children left to right and starts a new row when the next child would pass the available
 * width.
 */
public class UIFlowLayout extends ViewGroup {

	public UIFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only FlowLayoutParams are accepted, because onLayout and onMeasure cast every child's
		// params to it.
		if (p instanceof FlowLayoutParams) {
			return true;
		}
		return false;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// The default params give 1 pixel of spacing each way.
		return new FlowLayoutParams(1, 1);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		// Children declared in XML get the default spacing too.
		return generateDefaultLayoutParams();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();

		int width = r - l - getPaddingRight();
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		int childHeightForRow = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				int childw = child.getMeasuredWidth();
				int childh = child.getMeasuredHeight();
				FlowLayoutParams flowParams = (FlowLayoutParams) child.getLayoutParams();
				// A new row starts below the tallest child of the row. Row heights 40 then 20 with
				// spacing 1 move the next row down 41.
				if (xpos + childw > width) {
					xpos = getPaddingLeft();
					ypos += childHeightForRow;
					childHeightForRow = 0;
				}

				childHeightForRow = Math.max(childHeightForRow, child.getMeasuredHeight() + flowParams.verticalSpacing);
				child.layout(xpos, ypos, xpos + childw, ypos + childh);
				xpos += childw + flowParams.horizontalSpacing;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Use highest available width & height.
		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		int measuredHeight = 0;
		int xpos = getPaddingLeft();
		int ypos = getPaddingTop();

		int childCount = getChildCount();
		int childHeightForRow = 0;

		int childHeightSize;
		// Each child may be at most the inner width, which is the spec width minus left and right
		// padding.
		int childWidthSize = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			childHeightSize = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			// The layout's own height is fixed, but each child keeps its own height within it.
			childHeightSize = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
		} else {
			// With no height limit from the parent, children may take any height.
			childHeightSize = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			if (child.getVisibility() != GONE) {
				FlowLayoutParams flowParams = (FlowLayoutParams) child.getLayoutParams();
				child.measure(childWidthSize, childHeightSize);
				int childw = child.getMeasuredWidth();
				if (xpos + childw > widthSize + getPaddingLeft()) {
					xpos = getPaddingLeft();
					ypos += childHeightForRow;
					childHeightForRow = 0;
				}

				xpos += childw + flowParams.horizontalSpacing;
				childHeightForRow = Math.max(childHeightForRow, child.getMeasuredHeight() + flowParams.verticalSpacing);
			}
		}

		// UNSPECIFIED uses the content height. AT_MOST caps it at heightSize. EXACTLY always uses
		// heightSize.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			measuredHeight = ypos + childHeightForRow;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			measuredHeight = ypos + childHeightForRow;
			if (measuredHeight > heightSize) {
				measuredHeight = heightSize;
			}
		} else {
			measuredHeight = heightSize;
		}

		// The reported width is the spec's whole width, padding included; rows wrap inside the
		// padding.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measuredHeight);
	}

	public static class FlowLayoutParams extends ViewGroup.LayoutParams {
		public final int horizontalSpacing;
		public final int verticalSpacing;

		/**
		 * Transfer object for child layout information.
		 *
		 * @param horizontalSpacing Pixels between items, horizontally
		 * @param verticalSpacing Pixels between items, vertically
		 */
		public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
			// Width and height stay 0. Only the spacing fields are read by UIFlowLayout.
			super(0, 0);
			this.horizontalSpacing = horizontalSpacing;
			this.verticalSpacing = verticalSpacing;
		}
	}
}
