/*
 * Bottom sheet showing a title and one row per action item. The caller sets the title and items,
 * then calls showIn, which shows the sheet only when there are items. Tapping a row runs that
 * item's action and closes the sheet, and dragging the sheet to hidden dismisses the fragment
 * through the callback registered in onStart. onAttach requires the host to be a ToolbarActivity.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import activities.ToolbarActivity;
import listeners.NotifyListener;
import app.model.ActionItem;
import nl.bralatra.twente112.R;

public class SheetFragment extends BottomSheetDialogFragment implements NotifyListener {
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private ArrayList items;
    private String title;

    public SheetFragment() {
        this.title = "";
        this.items = new ArrayList();
        // Created once per instance and added to the dialog's behavior in onStart.
        this.bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float slideOffset) {
            }

            @Override
            public void onStateChanged(View view, int newState) {
                // When the sheet is dragged fully away, the fragment is dismissed as well.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    SheetFragment.this.dismiss();
                }
            }
        };
    }

    private void dismissIfActive() {
        // Dismissal is skipped while the activity is finishing. Allowing state loss avoids the
        // exception a plain dismiss throws after the state has been saved.
        if (!getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNotify(Object item) {
        ((ActionItem) item).getAction().onAction();
        dismissIfActive();
    }

    /**
     * The title, then one row (icon and label) per item; a tap on a row runs that item.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout sheet = (LinearLayout) inflater.inflate(R.layout.sheet_fragment, container, false);
        ((TextView) sheet.findViewById(R.id.sheetTitle)).setText(title);
        for (Object entry : items) {
            final ActionItem item = (ActionItem) entry;
            // With attachToRoot false the row comes back unattached, and the row is added once by
            // hand below.
            TextView row = (TextView) inflater.inflate(R.layout.sheet_item, sheet, false);
            row.setText(item.getTitle());
            // The icon goes on the left at its intrinsic size. The zeros leave the other sides
            // empty.
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNotify(item);
                }
            });
            sheet.addView(row);
        }
        return sheet;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BottomSheetDialog) getDialog()).getBehavior().addBottomSheetCallback(bottomSheetCallback);
    }

    public void setItems(ArrayList items) {
        // Keeps the caller's list itself. Rows are built from it in onCreateView, so set the items
        // before showing the sheet.
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showIn(ToolbarActivity toolbarActivity) {
        if (toolbarActivity != null) {
            // A sheet with no items is never shown.
            if (this.items.size() != 0) {
                show(toolbarActivity.getManager(), getTag());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails early, at attach time, when the host is not a ToolbarActivity.
            ToolbarActivity toolbarActivity = (ToolbarActivity) context;
        } catch (ClassCastException unused) {
            throw new ClassCastException(context.toString() + " must implement SheetDialogListener");
        }
    }
}
