/*
 * Shows one image full screen with pinch zoom and a caption. newInstance packs the image and a
 * fallback caption into the arguments, onCreate reads them back, and onCreateView builds the
 * caption and starts the image load. The caption is the image's own text, or else the fallback,
 * followed by a bold credit when the image has one. Glide loads the image's "fullscreen" address
 * into the zoom view and hides the loading indicator once the image is ready.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class ImageFragment extends Fragment {
    /**
     * Used only when the image's own caption is empty. It may be null.
     */
    private String captionFallback;
    private ImageViewTouch imageView;
    private Image image;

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
                // Checked on every touch, so once the user zooms back to scale 1 or below, the
                // parent may take gestures again.
                if (ImageFragment.this.imageView.getScale() > 1.0f) {
                    parent.requestDisallowInterceptTouchEvent(true);
                } else {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves each event to the image view's own zoom and pan handling.
                return false;
            }
        });
        LinearLayout captionContainer = (LinearLayout) root.findViewById(DrawableIds.caption_container);
        TextView captionText = (TextView) root.findViewById(DrawableIds.caption_text);
        final FrameLayout loader = (FrameLayout) root.findViewById(DrawableIds.loading_indicator);
        SpannableStringBuilder caption = new SpannableStringBuilder();
        // getCaption is used without a null check. With neither a caption nor a fallback, the
        // builder stays empty.
        if (this.image.getCaption().length() > 0) {
            caption.append(StringUtils.toPlainText(this.image.getCaption()));
        } else {
            if (this.captionFallback != null && this.captionFallback.length() > 0) {
                caption.append(StringUtils.toPlainText(this.captionFallback));
            }
        }
        // The caption colour covers only the text appended so far, so the credit below keeps its
        // own colour.
        caption.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), StringIds.caption_color)), 0, caption.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (this.image.getCredit().isPresent()) {
            // The format string takes the credit name as its single argument. For example, a label
            // "Photo" and a format "%s" with the name "A" give " Photo A", where the leading space
            // separates it from the caption.
            String credit = " " + getString(TextIds.credit_label) + " " + String.format(getString(TextIds.credit_format), this.image.getCredit().getName());
            SpannableString creditSpan = new SpannableString(credit);
            // The bold style and the credit colour both cover the whole credit, including its
            // leading space.
            creditSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, credit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            creditSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), StringIds.credit_color)), 0, credit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            caption.append(creditSpan);
        }
        // The caption area is hidden only when there is neither caption text nor credit.
        if (caption.length() > 0) {
            captionContainer.setVisibility(View.VISIBLE);
            captionText.setText(caption);
        } else {
            captionContainer.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions().dontAnimate();
        // The listener only hides the loader. Both callbacks return false, so Glide still sets the
        // image or handles the failure itself, and after a failure the loader stays visible.
        Glide.with(getActivity()).load(this.image.getUrl("fullscreen")).apply(options).transition(DrawableTransitionOptions.withCrossFade()).listener(new RequestListener<Drawable>() {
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
        // onCreateView dereferences image without a check, so the "image" argument must be present.
        this.image = (Image) getArguments().getSerializable("image");
        // Stored as a Serializable by newInstance, so it is read back the same way and cast. It is
        // null if no fallback was passed.
        this.captionFallback = (String) getArguments().getSerializable("image_caption_fallback");
    }
}
