/*
 * Fills a list post row's view holder from an Article. bind sets the section, title and timestamp
 * and loads the article's "medium" image with Glide. It then hides every badge, label and stat
 * layer and turns back on only those that the article's values and the AppConfig settings call
 * for. Next it starts a background read-status lookup through AppState that dims rows already
 * read. Last it sizes the thumbnail frame, text and icons for tablet, small or other screens. That
 * last step runs after the label logic and can hide the mode label again on small screens.
 */
package app.ui2;

import constants.ArticleTypes;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import app.deeplink.DisplayUtils;
import app.deeplink.StringUtils;

import viewholder.PostViewHolder;

import com.bumptech.glide.request.RequestOptions;

import imageoptions.RequestOptionsBuilder;

import constants.LoadModes;

import imageloading.ImageLoader;

import app.core.AppConfig;
import core.AppState;

import app.model.Article;

public class PostCardBinder {

    private Activity activity;

    public PostCardBinder(Activity activity) {
        this.activity = activity;
    }

    /**
     * Update item opacity based on read status.
     *
     * @param article
     * @param holder
     */
    private void updateReadAlpha(Article article, PostViewHolder holder) {
        // The read lookup runs on a new thread, off the UI thread. Each alpha change is posted
        // back with runOnUiThread, since views are touched only there. The tag marks the article the
        // holder shows, so a lookup that ends after the holder was rebound changes nothing.
        holder.itemLayout.setTag(article);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppState appState = AppState.getInstance();
                    // The lookup runs per bind on its own thread, so fast scrolling can start many
                    // lookups; the tag check below discards results for holders that were rebound.
                    boolean isRead = appState.isRead(article.getId(), ArticleTypes.articleType);
                    if (isRead) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.itemLayout.getTag() == article) {
                                    // A read article is dimmed to 60% opacity.
                                    holder.itemLayout.setAlpha(0.6f);
                                }
                            }
                        });
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (holder.itemLayout.getTag() == article) {
                                    // The unread branch still sets full opacity, because a reused
                                    // holder may have been dimmed for an earlier, read article.
                                    holder.itemLayout.setAlpha(1f);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failed lookup is only logged, so the row keeps whatever alpha it had from
                    // its previous bind.
                    Log.e("naf_app", "Could not determine if content has been read", e);
                }
            }
        }).start();
    }

    /**
     * Strip section prefix from title if used
     *
     * @param title
     * @param section
     * @return
     */
    private String stripPrefix(String title, String section) {
        // Same rule as the image card: "News: Storm hits" with section "News" becomes "Storm
        // hits", and an empty section leaves the title untouched.
        if (section.length() > 0) {
            title = title.replace(section + ":", "").trim();
        }

        return title;
    }

    /**
     * Update layout params based on screen size and orientation
     *
     * @param holder
     */
    private void applyLayoutParams(PostViewHolder holder) {
        DisplayUtils dsu = new DisplayUtils(activity);
        // Tablet is tested first, so a tablet gets the 150x100 dp frame whatever the other checks
        // would say; small screens get 90x65 dp; the rest get 90x65 dp, or 120x80 dp in wide
        // landscape.
        if(dsu.isTablet()) {
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(dsu.dpToPx(150), dsu.dpToPx(100));
            holder.imageFrame.setLayoutParams(tParams);
        } else if(dsu.isSmallScreen()) {
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(dsu.dpToPx(90), dsu.dpToPx(65));
            holder.imageFrame.setLayoutParams(tParams);
            // This runs after bind has decided the mode label's visibility, so small screens never
            // show the label, even when the setting and load mode enable it.
            holder.modeLabel.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(dsu.dpToPx(90), dsu.dpToPx(65));
            if(dsu.isWideLandscape()) {
                tParams = new LinearLayout.LayoutParams(dsu.dpToPx(120), dsu.dpToPx(80));
            }
            holder.imageFrame.setLayoutParams(tParams);
        }

        // Larger screens use sp text sizes 10, 12 and 12 with 14 dp icons; small screens drop each
        // size by 2, but the badge value icon stays at 14 dp.
        if(!dsu.isSmallScreen()) {
            holder.modeLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.badgeCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.statCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dsu.dpToPx(14), dsu.dpToPx(14));
            holder.badgeCountIcon.setLayoutParams(iconParams);
            holder.statCountIcon.setLayoutParams(iconParams);
            holder.badgeValueIcon.setLayoutParams(iconParams);
        } else {
            holder.modeLabelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            holder.badgeCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.statCountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dsu.dpToPx(12), dsu.dpToPx(12));
            holder.badgeCountIcon.setLayoutParams(iconParams);
            holder.statCountIcon.setLayoutParams(iconParams);
            iconParams = new LinearLayout.LayoutParams(dsu.dpToPx(14), dsu.dpToPx(14));
            holder.badgeValueIcon.setLayoutParams(iconParams);
        }
    }

    public void bind(PostViewHolder holder, Article article) {
        holder.sectionText.setText(article.getSection());
        holder.titleText.setText(stripPrefix(
                StringUtils.toPlainText(article.getTitle()), article.getSection()
        ));
        holder.timestampView.setTimestamp(article.getTimestamp());
        if (article.getSection().length() == 0) {
            holder.sectionSeparator.setVisibility(View.GONE);
            holder.sectionText.setVisibility(View.GONE);
        } else {
            holder.sectionSeparator.setVisibility(View.VISIBLE);
            holder.sectionText.setVisibility(View.VISIBLE);
        }

        // Artwork
        RequestOptions options = new RequestOptionsBuilder().applyDefaults();
        com.bumptech.glide.Glide.with(activity)
                .load(article.getImage().getUrl("medium"))
                .apply(options)
                .transition(ImageLoader.defaultTransition())
                .into(holder.imageView);

        // Clear layers
        holder.badgeLayout.setVisibility(View.GONE);
        // Every optional layer is hidden first, because a reused holder may still show layers from
        // the previous article.
        holder.modeLabel.setVisibility(View.GONE);
        holder.badgeValueLayout.setVisibility(View.GONE);
        holder.badgeCountLayout.setVisibility(View.GONE);
        holder.statCountLayout.setVisibility(View.GONE);

        if (AppConfig.getInstance().getSettings().isModeLabelEnabled()) {
            // The mode label needs both the setting and a load mode equal to either of the two
            // listed modes.
            if (article.getLoadMode() == LoadModes.firstMode || article.getLoadMode() == LoadModes.secondMode) {
                holder.modeLabel.setVisibility(View.VISIBLE);
            }
        }

        // A positive badge value takes precedence: with value 3 and count 5 only the value layout
        // shows, and the count text is not updated.
        if (article.getBadgeValue() > 0) {
            holder.badgeLayout.setVisibility(View.VISIBLE);
            holder.badgeValueLayout.setVisibility(View.VISIBLE);
        } else {
            if (article.getBadgeCount() > 0) {
                holder.badgeLayout.setVisibility(View.VISIBLE);
                holder.badgeCountLayout.setVisibility(View.VISIBLE);
                holder.badgeCountText.setText(String.valueOf(article.getBadgeCount()));
            }
        }

        // The stat count shows only when it is positive and the setting is enabled; a zero count
        // stays hidden even with the setting on.
        if (article.getStatCount() > 0 && AppConfig.getInstance().getSettings().isStatCountEnabled()) {
            holder.statCountLayout.setVisibility(View.VISIBLE);
            holder.statCountText.setText(String.valueOf(article.getStatCount()));
        }

        // This returns at once; the alpha arrives later on the UI thread, after applyLayoutParams
        // has run.
        updateReadAlpha(article, holder);
        applyLayoutParams(holder);
    }
}
