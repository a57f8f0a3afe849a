/*
 * A RelativeLayout whose height spec is replaced by its width spec, so an exact 300 px width also
 * measures 300 px tall.
 */
package nl.bralatra.naflibrary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UISquareRelativeLayout extends RelativeLayout {

  public UISquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
