/*
 * Shows a gallery card. bind uses the collection's first image as the cover and as the image
 * opened on tap, loads its "large" URL with Glide, and fills in the image count. setCollection and
 * setCollectionTitle must be called before bind; the title is also read again on click.
 */
package app.ui.article;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import activities.ToolbarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.deeplink.ActionDispatcher;
import app.model.ArticleCounts;
import app.model.Image;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

public class ImageCardSection extends BaseSection {
    private final TextView countText;
    private ArticleCounts collection = new ArticleCounts();
    private String collectionTitle = "";
    private Image item = new Image();
    private RelativeLayout container;

    public ImageCardSection(ToolbarActivity activity) {
        super(activity);

        this.view = View.inflate(activity, LayoutIds.imageCard, null);
        this.container = view.findViewById(DrawableIds.mediaContainer);
        this.countText = view.findViewById(DrawableIds.imageCount);
    }

    public ArticleCounts getCollection() {
        return collection;
    }

    public void bind() {
        ImageView imageView = view.findViewById(DrawableIds.mediaImage);
        try {
            // An empty image list throws here; the catch logs it and item keeps its earlier value,
            // so the cover stays unloaded.
            Image firstItem = getCollection().getImages().get(0);
            // Assigned before the load so that a tap opens the cover image within its collection.
            item = firstItem;
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide.with(context).load(firstItem.getUrl("large")).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            Log.e("article_app", "Did activity get destroyed before image could be loaded?", e);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionDispatcher(context).openImage(item, collection, collectionTitle);
            }
        });

        // With a count of zero the count text keeps whatever the layout holds; otherwise the count
        // fills the format string.
        if (getCollection().getCount() > 0) {
            countText.setText(String.format(context.getResources().getString(TextIds.imageCountFormat),
                    getCollection().getCount()));
        }
    }

    public void setCollection(ArticleCounts value) {
        this.collection = value;
    }

    public void setCollectionTitle(String value) {
        this.collectionTitle = value;
    }
}
