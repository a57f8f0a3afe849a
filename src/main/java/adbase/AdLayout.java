/*
 * Abstract base that holds an inline ad's activity and parent layout, with show left to
 * subclasses.
 */
package adbase;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Base of the inline ad layouts: the screen they sit in and the layout their banner goes in.
 */
public abstract class AdLayout {
    protected Activity activity;
    protected LinearLayout parentLayout;

    public abstract boolean show();
}
