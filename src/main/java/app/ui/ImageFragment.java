package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import app.deeplink.StringUtils;
import app.model.Image;
import app.res2.DrawableIds;
import app.res2.LayoutIds;
import app.res2.StringIds;
import app.res2.TextIds;

/**
 * Zoomable full-screen image with a caption and optional credit, built from arguments set by
 * newInstance().
 */
public class ImageFragment extends Fragment {
    private String captionFallback;
    private ImageViewTouch imageView;
    private Image item;

    /**
     * onCreate reads both values back under these exact keys.
     */
    public static ImageFragment newInstance(Image image, String captionFallback) {
        ImageFragment imageFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("image", image);
        bundle.putSerializable("image_caption_fallback", captionFallback);
        imageFragment.setArguments(bundle);
        return imageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        View root = layoutInflater.inflate(LayoutIds.fragment_image, parent, false);
        this.imageView = (ImageViewTouch) root.findViewById(DrawableIds.image_view);
        // While zoomed in, keep the parent from taking over the touch events.
        this.imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false below leaves the touch to the image view's own zoom handling.
                if (ImageFragment.this.imageView.getScale() > 1.0f) {
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        LinearLayout captionContainer = (LinearLayout) root.findViewById(DrawableIds.caption_container);
        TextView captionText = (TextView) root.findViewById(DrawableIds.caption_text);
        final FrameLayout loader = (FrameLayout) root.findViewById(DrawableIds.loading_indicator);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // getCaption() must be non-null. An empty caption falls back to captionFallback, which may
        // itself be null or empty.
        if (this.item.getCaption().length() > 0) {
            spannableStringBuilder.append(StringUtils.toPlainText(this.item.getCaption()));
        } else {
            String fallback = this.captionFallback;
            if (fallback != null && fallback.length() > 0) {
                spannableStringBuilder.append(StringUtils.toPlainText(this.captionFallback));
            }
        }
        // The caption colour covers only the text appended so far, so the credit below keeps its
        // own colour. 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), StringIds.caption_color)), 0, spannableStringBuilder.length(), 33);
        if (this.item.getCredit().isPresent()) {
            // The credit reads as " <label> <formatted name>". The leading space separates it from
            // any caption.
            String credit = " " + getString(TextIds.credit_label) + " " + String.format(getString(TextIds.credit_format), new Object[]{this.item.getCredit().getName()});
            SpannableString spannableString = new SpannableString(credit);
            // StyleSpan(1) makes the credit bold.
            spannableString.setSpan(new StyleSpan(1), 0, credit.length(), 33);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), StringIds.credit_color)), 0, credit.length(), 33);
            spannableStringBuilder.append(spannableString);
        }
        // The caption bar is hidden only when there is no caption, no fallback and no credit.
        if (spannableStringBuilder.length() > 0) {
            captionContainer.setVisibility(View.VISIBLE);
            captionText.setText(spannableStringBuilder);
        } else {
            captionContainer.setVisibility(View.GONE);
        }
        RequestOptions options = (RequestOptions) new RequestOptions().dontAnimate();
        // Loads the "fullscreen" URL variant. The first callback hides the loader; the second
        // leaves it visible. Both return false, so the request carries on to the image view as
        // usual.
        Glide.with(getActivity()).load(this.item.getUrl("fullscreen")).apply(options).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loader.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        }).into(this.imageView);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // onCreateView dereferences item without a check, so the "image" argument must be present.
        this.item = (Image) getArguments().getSerializable("image");
        this.captionFallback = (String) getArguments().getSerializable("image_caption_fallback");
    }
}
