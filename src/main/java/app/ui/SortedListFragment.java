/*
 * Uses the item list's loading unchanged. The only addition is setup, which gives this screen its
 * own section type and title.
 */
package app.ui;

import constants.SectionTypes;

import android.content.Context;

import app.res2.DrawableIds;
import app.res2.TextIds;

public class SortedListFragment extends ItemListFragment {
    @Override
    public void setup(Context context) {
        super.setup(context);
        setSectionType(SectionTypes.listSection);
        setTitleResId(DrawableIds.list_menu_item);
        setTitleText(getContext().getString(TextIds.list_title));
    }
}
