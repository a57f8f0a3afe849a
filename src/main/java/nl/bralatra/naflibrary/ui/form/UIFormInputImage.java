/*
 * A form row that shows a circular image preview with an optional title, and loads either a local
 * file or a remote thumbnail into it through Glide.
 */
package nl.bralatra.naflibrary.ui.form;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import com.bumptech.glide.request.RequestOptions;

import imageoptions.RequestOptionsBuilder;

import app.res2.DimenIds;
import app.res2.DrawableIds;
import app.res2.LayoutIds;

import app.model.Image;

public class UIFormInputImage extends FrameLayout {

  private CircleImageView imageView;
  private TextView titleView;
  private View separatorView;

  /**
   * Set only through setFile; calling setImage(File) directly shows the file without storing it
   * here.
   */
  private File file;

  public UIFormInputImage(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    // Inflated without a parent and then added as this frame's only child.
    View v = View.inflate(getContext(), LayoutIds.form_input_image, null);
    titleView = v.findViewById(DrawableIds.title);
    imageView = v.findViewById(DrawableIds.image);
    separatorView = v.findViewById(DrawableIds.separator);

    // Show/hide views
    titleView.setVisibility(GONE);
    // Placeholder drawable shown until a file or image is loaded.
    imageView.setImageDrawable(getResources().getDrawable(DimenIds.image_placeholder));
    addView(v);
  }

  public File getFile() {
    return file;
  }

  public void setFile(File file) {
    this.file = file;
    setImage(file);
  }

  public void setImage(Image image) {
    // Resets to the placeholder first, so an invalid image leaves the placeholder rather than the
    // previous picture.
    imageView.setImageDrawable(getResources().getDrawable(DimenIds.image_placeholder));

    // The thumb variant is loaded; any exception, including one from a null image, is logged and
    // the placeholder stays.
    try {
      if (image.isValid()) {
        RequestOptions requestOptions = new RequestOptionsBuilder().applyDefaults();
        com.bumptech.glide.Glide.with(UIFormInputImage.this).load(image.getUrl("thumb")).apply(requestOptions).into(imageView);
      }
    } catch (Exception e) {
      Log.e("naf_app", "Did activity get destroyed before image could be loaded?", e);
    }
  }

  public void setTitle(String title) {
    titleView.setText(title);
    titleView.setVisibility(VISIBLE);
  }

  public void setImage(File file) {
    RequestOptions requestOptions = new RequestOptionsBuilder().applyDefaults();
    com.bumptech.glide.Glide.with(UIFormInputImage.this).load(file).apply(requestOptions).into(imageView);
  }
}
