/*
 * Fills an image card's view holder from an Article. bind first sizes the image frame to a
 * fraction of the screen height, then sets section, timestamp and title text. It shows or hides
 * the section row depending on whether the section is empty, and finally loads the article's
 * "large" image into the card with Glide using default request options and the loader's default
 * transition.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.deeplink.DisplayUtils;
import app.deeplink.StringUtils;

import viewholder.ImageViewHolder;

import imageloading.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import imageoptions.RequestOptionsBuilder;

import app.model.Article;

public class ImageCardBinder {

    private Activity activity;

    public ImageCardBinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Strip section prefix from title if used
     *
     * @param title
     * @param section
     * @return
     */
    private String stripPrefix(String title, String section) {
        // With section "News" and title "News: Storm hits", every "News:" is removed and trim
        // leaves "Storm hits"; an empty section is skipped because replacing ":" alone would strip
        // every colon from the title.
        if (section.length() > 0) {
            title = title.replace(section + ":", "").trim();
        }

        return title;
    }

    private void adjustImageHeight(ImageViewHolder holder) {
        DisplayUtils dsu = new DisplayUtils(activity);

        ViewGroup.LayoutParams params = holder.imageFrame.getLayoutParams();
        // A frame with no params yet gets full-width, wrap-content params so the height below has
        // an object to set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The height is computed in dp and then converted to px: a third of the screen height in
        // portrait, half in landscape; e.g. 720 dp in portrait gives round(240) = 240 dp.
        if (dsu.isPortrait()) {
            params.height = dsu.dpToPx(Math.round(dsu.getScreenHeightDp() / 3f));
        } else {
            params.height = dsu.dpToPx(Math.round(dsu.getScreenHeightDp() / 2f));
        }

        holder.imageFrame.setLayoutParams(params);
    }

    public void bind(ImageViewHolder holder, Article article) {
        adjustImageHeight(holder);

        holder.sectionText.setText(article.getSection());
        holder.timestampView.setTimestamp(article.getTimestamp());
        holder.titleText.setText(stripPrefix(
                StringUtils.toPlainText(article.getTitle()), article.getSection()
        ));

        // Both branches set visibility because a reused holder may carry the opposite state from
        // an earlier article.
        if (article.getSection().length() == 0) {
            holder.sectionSeparator.setVisibility(View.GONE);
            holder.sectionText.setVisibility(View.GONE);
        } else {
            holder.sectionSeparator.setVisibility(View.VISIBLE);
            holder.sectionText.setVisibility(View.VISIBLE);
        }

        // Artwork
        RequestOptions cardOptions = new RequestOptionsBuilder().applyDefaults();
        com.bumptech.glide.Glide.with(activity)
                .load(article.getImage().getUrl("large"))
                .apply(cardOptions)
                .transition(ImageLoader.defaultTransition())
                .into(holder.imageView);
    }
}
