/*
 * A task whose index selects between a self-repeating progress tick on the phone screen and a
 * one-time focus move in the TV menu. The two constructors fix the receiver type that run later
 * casts to.
 */
package tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

/**
 * Index 13 is the phone's progress tick: it refreshes the progress and reposts itself every
 * 500 ms. Index 19 focuses the TV menu row that holds the given label.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object activity;
    public final String label;

    public IndexedRunnable(int index, ClearKeyPlayerActivity activity) {
        this.index = index;
        this.activity = activity;
        this.label = null;
    }

    /**
     * label is the text searched for among the TV menu rows.
     */
    public IndexedRunnable(ClearKeyTvPlayerActivity activity, int index, String label) {
        this.index = index;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 13:
                ClearKeyPlayerActivity phone = (ClearKeyPlayerActivity) this.activity;
                phone.updateProgress();
                // Reposting this same object keeps the tick going until something removes it from
                // the handler's queue.
                phone.handler.postDelayed(this, 500L);
                return;
            // Any index other than 13 runs the focus search and casts activity to the TV screen.
            default:
                LinearLayout menuList = ((ClearKeyTvPlayerActivity) this.activity).menuList;
                // A null menuList gives zero rows, so the loop is skipped. The first matching row
                // gets focus and the search stops there.
                int childCount = menuList != null ? menuList.getChildCount() : 0;
                for (int i = 0; i < childCount; i++) {
                    View row = menuList.getChildAt(i);
                    if (row instanceof ViewGroup && ClearKeyTvPlayerActivity.containsText((ViewGroup) row, this.label)) {
                        row.requestFocus();
                        return;
                    }
                }
        }
    }
}
