package app.ui.article;

import android.view.View;
import android.widget.LinearLayout;

import activities.ToolbarActivity;
import app.deeplink.DisplayUtils;
import app.deeplink.ShareIntents;
import app.model.Article;
import app.res2.DrawableIds;
import app.res2.LayoutIds;

public class LinksSection extends BaseSection {

    private final LinearLayout shareButton;
    private final LinearLayout copyButton;
    private Article model = new Article();

    public LinksSection(ToolbarActivity context) {
        super(context);

        view = View.inflate(context, LayoutIds.linksSection, null);

        shareButton = (LinearLayout) view.findViewById(DrawableIds.shareButton);
        copyButton = (LinearLayout) view.findViewById(DrawableIds.copyButton);

        applyPadding();
    }

    private String getArticleUrl() {

        // Built without a context because it is only used here to build the URL.
        return new ShareIntents(null).buildShareUrl(model);

    }

    private void applyPadding() {

        final DisplayUtils displayUtils = new DisplayUtils(context);

        // Tablets get bottom padding of 10% of screen height, e.g. 900 dp gives 90 dp; phones get
        // none.
        final int padding = displayUtils.dpToPx(Math.round(displayUtils.getScreenHeightDp() / 100.0F * 10.0F));

        if (displayUtils.isTablet()) {
            view.setPadding(0, 0, 0, padding);
        }
    }

    public Article getModel() {
        return model;
    }

    public void bindClicks() {

        // Handlers build the article URL at tap time, so a later setModel is picked up without
        // calling bindClicks again.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {

                final ShareIntents shareIntents = new ShareIntents(context);

                shareIntents.shareOnTwitter(getArticleUrl(), getModel().getShareUrl());

            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {

                final ShareIntents shareIntents = new ShareIntents(context);

                // Only the article URL is passed here, unlike shareOnTwitter, which also takes
                // the share URL.
                shareIntents.shareOnFacebook(getArticleUrl());

            }
        });
    }

    public void setModel(Article article) {
        this.model = article;
    }
}
