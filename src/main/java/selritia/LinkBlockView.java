/*
 * Shows a post's link as a tappable line of text that opens the link's URL through
 * ExternalLinkOpener.
 */
package selritia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.deeplink.ExternalLinkOpener;
import app.deeplink.StringUtils;

import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;

import app.model.LivePost;

import app.ui.article.BaseSection;

import activities.ToolbarActivity;

public class LinkBlockView extends BaseSection {

    private final LinearLayout container;
    private final TextView linkText;

    public LinkBlockView(ToolbarActivity activity) {
        super(activity);

        view = View.inflate(activity, LayoutIds.linkBlockLayout, null);
        container = view.findViewById(DrawableIds.linkContainer);
        linkText = view.findViewById(DrawableIds.linkText);
    }

    public void bind(final LivePost post) {
        // Without a link the method returns before the container is made visible and before the
        // text and click handler are set.
        if (!post.getLink().hasLink()) { return; }

        container.setVisibility(View.VISIBLE);
        // The link title is reduced to plain text and placed into the linkTextFormat resource
        // string.
        linkText.setText(String.format(context.getResources().getString(TextIds.linkTextFormat), StringUtils.toPlainText(post.getLink().getTitle())));
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty URL makes the tap do nothing; the URL is read from the post when the
                // tap happens, not when bind runs.
                if (post.getLink().getUrl().length() > 0) {
                    ExternalLinkOpener opener = new ExternalLinkOpener(context);
                    opener.open(post.getLink().getUrl());
                }
            }
        });
    }

}
