/*
 * Fills the header above an article: kicker, title, optional thumbnail with caption, publish date
 * and a row of share buttons. The constructor inflates the layout, finds every view, shows a
 * placeholder thumbnail and pads the top on tablets. bind then fills the views from the article
 * given to setArticle and wires the buttons. Each button uses the link built from the current
 * article when it is tapped, and the WhatsApp and Telegram buttons are hidden when their apps are
 * not installed.
 */
package app.ui.article;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import activities.ToolbarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.deeplink.DisplayUtils;
import app.deeplink.PackageInfoHelper;
import app.deeplink.ShareIntents;
import app.deeplink.StringUtils;
import formatting.DateFormatter;
import app.model.Article;
import app.res2.DimenIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;

public class ShareBarSection extends BaseSection {
    private final LinearLayout shareEmailButton;
    private final LinearLayout shareFacebookButton;
    private final LinearLayout shareLinkedInButton;
    private final LinearLayout shareRedditButton;
    private final LinearLayout shareTelegramButton;
    private final LinearLayout shareTwitterButton;
    private final LinearLayout shareWhatsAppButton;
    private final TextView titleText;
    private final TextView dateText;
    private final TextView thumbCaption;
    private final ImageView thumbImage;
    private final LinearLayout thumbLayout;
    private final TextView kickerText;

    /**
     * Default until setArticle; read by bind and again by each button at click time.
     */
    private Article article = new Article();

    public ShareBarSection(ToolbarActivity activity) {
        super(activity);

        this.view = View.inflate(activity, LayoutIds.shareBar, null);
        this.kickerText = view.findViewById(DrawableIds.kicker);
        this.titleText = view.findViewById(DrawableIds.title);
        this.thumbLayout = view.findViewById(DrawableIds.thumbLayout);
        this.thumbImage = view.findViewById(DrawableIds.thumbImage);
        this.thumbCaption = view.findViewById(DrawableIds.thumbCaption);
        this.dateText = view.findViewById(DrawableIds.date);

        this.shareTwitterButton = view.findViewById(DrawableIds.shareTwitter);
        this.shareFacebookButton = view.findViewById(DrawableIds.shareFacebook);
        this.shareRedditButton = view.findViewById(DrawableIds.shareReddit);
        this.shareLinkedInButton = view.findViewById(DrawableIds.shareLinkedIn);
        this.shareWhatsAppButton = view.findViewById(DrawableIds.shareWhatsApp);
        this.shareTelegramButton = view.findViewById(DrawableIds.shareTelegram);
        this.shareEmailButton = view.findViewById(DrawableIds.shareEmail);

        // The placeholder stays until Glide replaces it, and remains when the thumbnail has no
        // image.
        this.thumbImage.setImageDrawable(activity.getResources().getDrawable(DimenIds.thumbPlaceholder));

        applyTopPadding();
    }

    /**
     * Each listener builds its URL or intent when tapped. All but Twitter and Facebook, which go
     * through ShareIntents, start the intent only if resolveActivity finds a handler, since
     * startActivity throws ActivityNotFoundException when nothing handles it.
     */
    private void bindShareButtons() {
        this.shareTwitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareIntents(context).shareOnTwitter(getArticleUrl(), getArticle().getTitle());
            }
        });

        this.shareFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ShareIntents(context).shareOnFacebook(getArticleUrl());
            }
        });

        this.shareRedditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Link and title go through Uri.encode so spaces, & and = inside them don't break
                // the query; a title of "A & B" becomes "A%20%26%20B".
                String redditUrl = "http://reddit.com/submit?url=" + Uri.encode(getArticleUrl()) + "&title=" + Uri.encode(getArticle().getTitle());
                Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                shareIntent.setData(Uri.parse(redditUrl));
                // BROWSABLE limits matches to activities that accept links opened from a browser.
                shareIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(shareIntent);
                }
            }
        });

        this.shareLinkedInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String linkedInUrl = "http://linkedin.com/shareArticle?mini=true&url=" + Uri.encode(getArticleUrl());
                Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                shareIntent.setData(Uri.parse(linkedInUrl));
                shareIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(shareIntent);
                }
            }
        });

        this.shareWhatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Targets WhatsApp through its own URI scheme; the button is hidden below when the
                // app is missing.
                String whatsAppUrl = "whatsapp://send?text=" + Uri.encode(getArticleUrl());
                Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                shareIntent.setData(Uri.parse(whatsAppUrl));
                if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(shareIntent);
                }
            }
        });

        this.shareTelegramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND narrowed by setPackage to the Telegram app, carrying the link as
                // plain text.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("org.telegram.messenger");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getArticleUrl());
                if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(shareIntent);
                }
            }
        });

        this.shareEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mailto address is empty, leaving the recipient to the user; only body and
                // subject are filled in.
                String mailUrl = "mailto:?body=" + Uri.encode(getArticleUrl()) + "&subject=" + Uri.encode(getArticle().getTitle());
                Intent shareIntent = new Intent(Intent.ACTION_VIEW);
                shareIntent.setData(Uri.parse(mailUrl));
                if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(shareIntent);
                }
            }
        });

        // These checks only hide the buttons and never show them again, so a button hidden in one
        // bind stays hidden in later binds of the same view.
        if (!new PackageInfoHelper(context).isPackageInstalled("com.whatsapp")) {
            this.shareWhatsAppButton.setVisibility(View.GONE);
        }

        if (!new PackageInfoHelper(context).isPackageInstalled("org.telegram.messenger")) {
            this.shareTelegramButton.setVisibility(View.GONE);
        }
    }

    private String getArticleUrl() {
        // Rebuilt from this.article on each call, so a later setArticle changes what the buttons
        // share.
        return new ShareIntents(null).buildShareUrl(this.article);
    }

    public Article getArticle() {
        return article;
    }

    public void bind() {
        kickerText.setText(StringUtils.toPlainText(getArticle().getKicker()));
        titleText.setText(StringUtils.toPlainText(getArticle().getTitle()));
        // Visibility follows the raw kicker's length, before toPlainText.
        if (getArticle().getKicker().length() > 0) {
            kickerText.setVisibility(View.VISIBLE);
        } else {
            kickerText.setVisibility(View.GONE);
        }

        // Caption and layout show whenever hasImage is true, but the image is loaded only when
        // getImage is present; otherwise the placeholder stays.
        if (getArticle().getThumbnail().hasImage()) {
            thumbCaption.setText(getArticle().getThumbnail().getCaption());

            try {
                if (getArticle().getThumbnail().getImage().isPresent()) {
                    RequestOptions requestOptions = new RequestOptions().centerCrop();
                    Glide.with(context).load(getArticle().getThumbnail().getImage().getUrl("thumb")).apply(requestOptions).into(thumbImage);
                }
            } catch (Exception e) {
                // Errors are logged so the date and share buttons are still bound.
                Log.e("article_app", "Did activity get destroyed before image could be loaded?", e);
            }

            thumbLayout.setVisibility(View.VISIBLE);
        } else {
            thumbLayout.setVisibility(View.GONE);
        }

        dateText.setText((new DateFormatter()).format(Long.valueOf(getArticle().getPublishedTime())));

        bindShareButtons();
    }

    private void applyTopPadding() {
        DisplayUtils display = new DisplayUtils(context);
        if (display.isTablet()) {
            // The top padding is a tenth of the screen width in dp, e.g. 800 gives 80; phones keep
            // their layout padding.
            int top = Math.round((display.getScreenWidthDp() / 100.0f) * 10.0f);
            view.setPadding(0, top, 0, 0);
        }
    }

    public void setArticle(Article value) {
        this.article = value;
    }
}
