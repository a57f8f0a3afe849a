/*
 * Shows the article's lead image at a height set from the screen size, with an optional link
 * action and a photo credit badge. The constructor inflates the layout and fixes the height. After
 * setModel and setListener, bindData loads the large image with Glide and sends taps on the image
 * and link area to the listener. It also fills in the credit badge or hides it.
 */
package app.ui.article;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import activities.ToolbarActivity;
import app.deeplink.DisplayUtils;
import app.model.Article;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.TextIds;
import listeners.HeroClickListener;

public class HeroSection extends BaseSection {

    private final ImageView image;
    private final RelativeLayout linkContainer;
    private final RelativeLayout actionContainer;
    private HeroClickListener listener;
    private Article model = new Article();
    private TextView label;
    private ViewGroup badgeContainer;

    public HeroSection(final ToolbarActivity context) {
        super(context);

        // Lets vector drawables be loaded from resources on older platform versions; it is set
        // before the layout is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        view = View.inflate(context, LayoutIds.heroSection, null);

        image = (ImageView) view.findViewById(DrawableIds.heroImage);
        linkContainer = (RelativeLayout) view.findViewById(DrawableIds.linkContainer);
        actionContainer = (RelativeLayout) view.findViewById(DrawableIds.actionContainer);
        label = (TextView) view.findViewById(DrawableIds.heroLabel);
        badgeContainer = (ViewGroup) view.findViewById(DrawableIds.badgeContainer);

        adjustHeight();
    }

    private void adjustHeight() {

        final DisplayUtils displayUtils = new DisplayUtils(context);

        ViewGroup.LayoutParams params = view.getLayoutParams();

        // View.inflate with no parent leaves the root without layout params, so a full-width one
        // is made here to carry the height.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The height is a third of screen height in portrait and half in landscape: an 800dp
        // screen gives 267dp or 400dp, converted to pixels.
        if (displayUtils.isPortrait()) {
            params.height = displayUtils.dpToPx(Math.round(displayUtils.getScreenHeightDp() / 3.0F));
        } else {
            params.height = displayUtils.dpToPx(Math.round(displayUtils.getScreenHeightDp() / 2.0F));
        }

        view.setLayoutParams(params);
    }

    public Article getModel() {
        return model;
    }

    public void bindData() {

        try {

            final RequestOptions requestOptions = new RequestOptions().centerCrop();

            Glide.with(context)
                    .load(getModel().getImage().getUrl("large"))
                    .apply(requestOptions)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(image);

        } catch (Exception e) {
            // Load errors are logged instead of thrown, so the rest of bindData still runs.
            Log.e("naf_app", "Did activity get destroyed before image could be loaded?", e);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                // setListener must be called before the image is tapped, or listener is null here.
                listener.onImageClick();
            }
        });

        // An empty link URL leaves both containers at whatever visibility they already had; they
        // are only ever made visible here.
        if (getModel().getLinkUrl().length() > 0) {
            linkContainer.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.VISIBLE);

            actionContainer.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    listener.onLinkClick();
                }
            });

        }

        if (getModel().getImage().getAttribution().hasCredit()) {
            // The credit is inserted into the labelFormat string.
            label.setText(String.format(context.getResources().getString(TextIds.labelFormat), getModel().getImage().getAttribution().getCredit()));
            badgeContainer.setVisibility(View.VISIBLE);
        } else {
            badgeContainer.setVisibility(View.GONE);
        }

    }

    public void setModel(Article article) {
        this.model = article;
    }

    public void setListener(HeroClickListener listener) {
        this.listener = listener;
    }

}
