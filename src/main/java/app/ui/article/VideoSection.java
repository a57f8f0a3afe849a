/*
 * Shows a video preview image with a play button and an info line. bind loads the preview's
 * "large" URL with Glide, shows the play button, which opens the video through ActionDispatcher
 * when tapped, and builds the info line from the video's text or the subtitle plus its credit.
 * setVideo must be called before bind: video starts null and bindInfo reads it outside any try, so
 * an unset video throws there.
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
import app.model.Options;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.StringIds;
import app.res2.TextIds;

public class VideoSection extends BaseSection {
    private final LinearLayout infoLayout;
    private final TextView infoText;
    /**
     * Null until setVideo, unlike the default objects the other sections start with.
     */
    private Options video;
    private RelativeLayout container;
    private String subtitle = "";

    public VideoSection(ToolbarActivity activity) {
        super(activity);

        this.view = View.inflate(activity, LayoutIds.video, null);
        this.container = view.findViewById(DrawableIds.mediaContainer);
        this.infoLayout = view.findViewById(DrawableIds.infoLayout);
        this.infoText = view.findViewById(DrawableIds.infoText);
    }

    /**
     * Uses the video text when it is not empty, else the subtitle, both through toPlainText, then
     * appends the credit if present. The credit name also goes through toPlainText with no format
     * string, and the credit text is upper-cased, colored, bold and 0.8 of the text size.
     */
    private void bindInfo() {
        SpannableStringBuilder info = new SpannableStringBuilder();
        if (video.getText().length() > 0) {
            info.append(StringUtils.toPlainText(video.getText()));
        } else {
            info.append(StringUtils.toPlainText(getSubtitle()));
        }
        if (video.getCredit().isPresent()) {
            String copyright = " " + context.getString(TextIds.creditLabel) + " " + StringUtils.toPlainText(video.getCredit().getName());
            SpannableString authorCredit = new SpannableString(copyright.toUpperCase());
            authorCredit.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, StringIds.creditColor)),
                    0, copyright.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            authorCredit.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    0, copyright.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            authorCredit.setSpan(
                    new RelativeSizeSpan(0.8f),
                    0, copyright.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            info.append(authorCredit);
        }

        // The info layout is hidden only when text and subtitle are both empty and there is no
        // credit.
        if (info.length() > 0) {
            infoLayout.setVisibility(View.VISIBLE);
            // Replaces the text, so a second bind shows only the new info line.
            infoText.setText(info);
        } else {
            infoLayout.setVisibility(View.GONE);
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void bind() {
        ImageView imageView = view.findViewById(DrawableIds.mediaImage);
        // A failed image load is logged, and the play button and info line are still bound.
        try {
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            Glide.with(context).load(video.getImage().getUrl("large")).apply(requestOptions).into(imageView);
        } catch (Exception e) {
            Log.e("article_app", "Did activity get destroyed before image could be loaded?", e);
        }

        RelativeLayout playButton = view.findViewById(DrawableIds.playButton);
        // Made visible on each bind, whatever the layout's default.
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video field is read when the button is tapped, so a later setVideo changes
                // what opens.
                new ActionDispatcher(context).openVideo(video.getVideo());
            }
        });

        bindInfo();
    }

    public void setSubtitle(String value) {
        this.subtitle = value;
    }

    public void setVideo(Options value) {
        this.video = value;
    }
}
