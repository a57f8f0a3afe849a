/*
 * Shows a post's gallery images as a grid in a RecyclerView whose column count comes from the
 * screen width. bind passes the post's gallery and title to populate, which sets up the grid and
 * an adapter whose tap callback opens the tapped image.
 */
package selritia;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.deeplink.ActionDispatcher;
import app.deeplink.DisplayUtils;

import app.res2.DrawableIds;
import app.res2.LayoutIds;

import app.model.LivePost;
import app.model.ArticleCounts;
import app.model.Image;

import app.ui.article.BaseSection;

import listeners.NotifyListener;

import decoration.GridSpacingDecoration;

import activities.ToolbarActivity;

import adapters.ItemAdapter;

public class GalleryView extends BaseSection {

    private final LinearLayout container;
    private final RecyclerView recycler;

    public GalleryView(ToolbarActivity activity) {
        super(activity);

        view = View.inflate(activity, LayoutIds.galleryLayout, null);
        container = view.findViewById(DrawableIds.galleryContainer);

        recycler = view.findViewById(DrawableIds.galleryRecycler);
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with
        // an enclosing scroll view.
        recycler.setNestedScrollingEnabled(false);
    }

    private void populate(final ArticleCounts gallery, final String caption) {
        // An empty gallery returns before the recycler gets a layout manager, decoration or
        // adapter.
        if (gallery.getImages().size() == 0) { return; }

        DisplayUtils utils = new DisplayUtils(context);

        // Columns are about 100 dp wide on tablets and larger screens and 80 dp on small phone
        // screens; for example a 400 dp small screen gives 400 / 80 = 5 columns, and an 800 dp
        // tablet gives 800 / 100 = 8.
        int threshold = utils.isTablet() || !utils.isSmallScreen() ? 100 : 80;
        int colCount = Math.round(new DisplayUtils(context).getScreenWidthDp() / threshold);
        GridLayoutManager manager = new GridLayoutManager(context, colCount);
        recycler.setLayoutManager(manager);
        // The decoration gets the same column count as the layout manager, and 8 dp of spacing
        // converted to pixels.
        recycler.addItemDecoration(new GridSpacingDecoration(colCount, utils.dpToPx(8)));

        ItemAdapter adapter = new ItemAdapter(gallery.getImages(), new NotifyListener() {
            @Override
            public void onNotify(final Object object) {
                // A tap opens the tapped image together with the whole gallery and the caption.
                new ActionDispatcher(context).openImage((Image)object, gallery, caption);
            }
        });
        recycler.setAdapter(adapter);
    }

    public void bind(final LivePost post) {
        populate(post.getGallery(), post.getTitle());
    }

}
