/*
 * Inflates a new item_post row with no parent, so the root's layout_ attributes are dropped and
 * its container supplies the layout params.
 */
package factory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import nl.bralatra.twente112.R;

/**
 * Makes the view of one news row.
 */
public class ItemViewFactory {
    private final Context context;

    public ItemViewFactory(Context context) {
        this.context = context;
    }

    public View create() {
        return LayoutInflater.from(context).inflate(R.layout.item_post, null, false);
    }
}
