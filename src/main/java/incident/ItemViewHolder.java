/*
 * Caches one list row's time label and text view, looked up once by id so a RecyclerView adapter
 * can bind rows without repeated findViewById calls.
 */
package incident;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import res.ViewIds;
import nl.bralatra.naflibrary.ui.UITimeAgoLabel;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public UITimeAgoLabel timeLabel;
    public TextView textView;

    public ItemViewHolder(View itemView) {
        super(itemView);

        timeLabel = itemView.findViewById(ViewIds.timeLabel);
        textView = itemView.findViewById(ViewIds.text);
    }
}
