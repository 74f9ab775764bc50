/*
 * Runnables for the TV player activity. Id 0 fades out the controls overlay when it exists, with
 * no lock check; any other id moves focus to the first focusable child of the menu list, doing
 * nothing when the list is missing or has no focusable child.
 */
package app.player.actions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import app.ui.theme.ViewUtils;

public final class TvViewRunnable implements Runnable {
    public final int actionId;
    public final ClearKeyTvPlayerActivity activity;

    public TvViewRunnable(ClearKeyTvPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 0:
                FrameLayout frameLayout = this.activity.controlsOverlay;
                if (frameLayout != null) {
                    ViewUtils.fadeOut(frameLayout);
                }
                break;
            default:
                ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = this.activity;
                ViewGroup optionsContainer = clearKeyTvPlayerActivity.menuList;
                // A missing list gives a count of 0, so the loop is skipped.
                int childCount = optionsContainer != null ? optionsContainer.getChildCount() : 0;
                // Focus the first focusable option
                for (int i2 = 0; i2 < childCount; i2++) {
                    ViewGroup viewGroup = clearKeyTvPlayerActivity.menuList;
                    View childAt = viewGroup != null ? viewGroup.getChildAt(i2) : null;
                    if (childAt != null && childAt.isFocusable()) {
                        childAt.requestFocus();
                        // Stops at the first match, so later focusable children do not take focus.
                        break;
                    }
                }
                break;
        }
    }
}
