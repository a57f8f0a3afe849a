/*
 * Shows the shelf from AppConfig inside a container view. loadData rebuilds it through
 * ShelfPresenter each time the fragment resumes, records a screen view and hides the loading
 * state. setup sets the section type and title.
 */
package app.ui;

import constants.ContentTypes;
import constants.SectionTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.AppConfig;
import app.deeplink.ViewTracker;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;
import app.shelf.ShelfPresenter;

public class ShelfFragment extends BaseFragment {
    private LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(LayoutIds.fragment_shelf, viewGroup, false);
        this.container = (LinearLayout) root.findViewById(DrawableIds.shelf_container);
        initViews(root);
        return root;
    }

    @Override
    public void onResume() {
        // The shelf is rebuilt every time onResume runs, not once when the view is created.
        super.onResume();
        // Each resume also restamps lastLoadTime and clears loaded through BaseFragment.loadData.
        loadData();
    }

    @Override
    public void setup(Context context) {
        super.setup(context);
        setSectionType(SectionTypes.shelfSection);
        setTitleResId(DrawableIds.shelf_menu_item);
        // The title string comes from the context stored by super.setup.
        setTitleText(getContext().getString(TextIds.shelf_title));
    }

    @Override
    public void loadData() {
        super.loadData();
        if (getActivity() != null) {
            new ViewTracker(getActivity()).trackScreen(ContentTypes.settings);
        }
        // container is set in onCreateView, so this must not run before the view exists.
        new ShelfPresenter(getActivity(), this.container).show(AppConfig.getInstance().getShelf());
        // The loading state is hidden as soon as the presenter has been given the shelf.
        getStateHelper().hideLoading();
    }
}
