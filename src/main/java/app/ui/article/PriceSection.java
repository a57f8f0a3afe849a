/*
 * Shows the article's price and opens its purchase URL externally when the price is tapped. bind
 * hides the section and stops for loginRequired or freeRemaining, or when the article has no
 * price. Otherwise it fills in the price text and shows the section.
 */
package app.ui.article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import activities.ToolbarActivity;
import app.deeplink.ExternalLinkOpener;
import app.deeplink.StringUtils;
import app.model.Article;
import app.model.Extra;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;
import constants.ArticleState;

public class PriceSection extends BaseSection {

    private final LinearLayout container;
    private final TextView priceView;
    private int state;
    private Article model = new Article();

    public PriceSection(ToolbarActivity context) {
        super(context);

        view = View.inflate(context, LayoutIds.priceSection, null);

        container = (LinearLayout) view.findViewById(DrawableIds.priceContainer);
        priceView = (TextView) view.findViewById(DrawableIds.priceView);
    }

    public Article getModel() {
        return model;
    }

    public void bind() {
        // Starting hidden means every early return below leaves the section gone.
        setVisibility(View.GONE);

        if (state == ArticleState.loginRequired || state == ArticleState.freeRemaining) {
            setVisibility(View.GONE);
            return;
        }

        final Extra extra = getModel().getExtra();

        if (!extra.hasPrice()) {
            return;
        }

        container.setVisibility(View.VISIBLE);

        // The price is reduced to plain text before it goes into the priceFormat string.
        priceView.setText(String.format(context.getResources().getString(TextIds.priceFormat), StringUtils.toPlainText(extra.getPrice())));

        priceView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // Checked at tap time; an empty purchase URL makes the tap do nothing.
                if (extra.getPurchaseUrl().length() > 0) {

                    final ExternalLinkOpener opener = new ExternalLinkOpener(context);

                    opener.open(extra.getPurchaseUrl());
                }
            }
        });

        setVisibility(View.VISIBLE);

    }

    public void setModel(Article article) {
        this.model = article;
    }

    public void setState(int state) {
        this.state = state;
    }

}
