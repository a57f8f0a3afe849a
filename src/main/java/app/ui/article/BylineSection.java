/*
 * Shows one image with a caption and credit line beneath it. bind loads the image's "large" URL
 * into the image view with Glide, makes a tap open the image through ActionDispatcher along with
 * the collection and subtitle, and then builds the caption line. setItem and setSubtitle are read
 * during bind and on click, so they must be called before bind.
 */
package app.ui.article;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import activities.ToolbarActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.deeplink.ActionDispatcher;
import app.deeplink.StringUtils;
import app.model.ArticleCounts;
import app.model.Image;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.StringIds;
import app.res2.TextIds;

public class BylineSection extends BaseSection {
    private final LinearLayout infoLayout;
    private final TextView infoText;
    private ArticleCounts collection = new ArticleCounts();
    private Image item = new Image();
    private RelativeLayout container;
    private String subtitle = "";

    public BylineSection(ToolbarActivity activity) {
        super(activity);

        this.view = View.inflate(activity, LayoutIds.byline, null);
        this.container = view.findViewById(DrawableIds.mediaContainer);
        this.infoLayout = view.findViewById(DrawableIds.infoLayout);
        this.infoText = view.findViewById(DrawableIds.infoText);
    }

    /**
     * Uses the caption when it is not empty, else the subtitle, both run through toPlainText, then
     * appends the credit if present. The credit text is upper-cased and, over its whole length,
     * colored, made bold and shrunk to 0.8 of the text size.
     */
    private void bindByline() {
        SpannableStringBuilder byline = new SpannableStringBuilder();
        if (item.getCaption().length() > 0) {
            byline.append(StringUtils.toPlainText(item.getCaption()));
        } else {
            byline.append(StringUtils.toPlainText(getSubtitle()));
        }
        if (item.getCredit().isPresent()) {
            // The leading space separates the credit from the caption or subtitle before it.
            String credit = " " + context.getString(TextIds.creditLabel) + " " + String.format(context.getString(TextIds.creditFormat), item.getCredit().getName());
            SpannableString creditString = new SpannableString(credit.toUpperCase());
            creditString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, StringIds.creditColor)),
                    0, credit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            creditString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0, credit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            creditString.setSpan(
                    new RelativeSizeSpan(0.8f),
                    0, credit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            byline.append(creditString);
        }

        // The info layout is hidden only when caption and subtitle are both empty and there is no
        // credit.
        if (byline.length() > 0) {
            infoLayout.setVisibility(View.VISIBLE);
            // Replaces the text, so a second bind shows only the new caption and credit.
            infoText.setText(byline);
        } else {
            infoLayout.setVisibility(View.GONE);
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void bind() {
        ImageView imageView = view.findViewById(DrawableIds.mediaImage);
        // Glide errors are logged and swallowed, so the click listener and caption line are still
        // bound when the image can't load.
        try {
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide.with(context).load(item.getUrl("large")).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            Log.e("article_app", "Did activity get destroyed before image could be loaded?", e);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ActionDispatcher(context).openImage(item, collection, getSubtitle());
            }
        });

        bindByline();
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public void setItem(Image value) {
        this.item = value;
    }
}
