package app.ui;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import activities.ToolbarActivity;
import listeners.NotifyListener;
import app.model.ActionItem;

/**
 * Bottom sheet of ActionItems. Picking one runs its action, then dismisses the sheet.
 */
public class SheetFragment extends BottomSheetDialogFragment implements NotifyListener {
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private ArrayList items;
    private String title;

    public SheetFragment() {
        this.title = "";
        this.items = new ArrayList();
        this.bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void b(View view, float slideOffset) {
            }

            @Override
            public void c(View view, int newState) {
                // 5: the sheet has been hidden
                if (newState == 5) {
                    SheetFragment.this.dismiss();
                }
            }
        };
    }

    private void dismissIfActive() {
        // Dismissal is skipped once the activity is finishing.
        if (!getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onNotify(Object item) {
        ((ActionItem) item).getAction().execute();
        dismissIfActive();
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void showItem(ToolbarActivity toolbarActivity) {
        if (toolbarActivity != null) {
            // Nothing is shown for a null activity or an empty item list.
            if (this.items.size() != 0) {
                show(toolbarActivity.getManager(), getTag());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a ToolbarActivity. The cast exists only to fail early at attach time.
        try {
            ToolbarActivity toolbarActivity = (ToolbarActivity) context;
        } catch (ClassCastException unused) {
            throw new ClassCastException(context.toString() + " must implement SheetDialogListener");
        }
    }
}
