/*
 * Binds a list of images to a grid of square, centre-cropped thumbnails loaded with Glide. A tap
 * on a cell passes that cell's Image to the NotifyListener.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import app.model.Image;
import listeners.NotifyListener;

/**
 * The cells of an image grid: one square thumbnail per image; a tap hands the image to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is a raw list whose elements are cast to Image in onBindViewHolder.
     */
    private final ArrayList images;
    private final NotifyListener listener;

    public ItemAdapter(ArrayList images, NotifyListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView cell = new ImageView(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width spec is passed as the height spec too, so each cell is as tall as it
                // is wide.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Image image = (Image) images.get(position);
        // This loads the image's "thumb" URL. The click listener is set again on every bind, so a
        // recycled cell always reports the image it currently shows.
        Glide.with(holder.itemView).load(image.getUrl("thumb")).apply(new RequestOptions().centerCrop()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNotify(image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
