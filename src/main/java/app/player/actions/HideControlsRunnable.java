/*
 * Runnables that tidy the player screen. Id 0 fades out the controls overlay unless the player is
 * locked, and any other id hides the unlock hint; both do nothing when the view they target is
 * absent.
 */
package app.player.actions;

import android.view.View;
import android.widget.FrameLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import java.lang.ref.WeakReference;

import app.ui.theme.ViewUtils;

/**
 * Id 0 fades the controls overlay; any other id hides the unlock hint.
 */
public final class HideControlsRunnable implements Runnable {
    public final int actionId;
    public final ClearKeyPlayerActivity activity;

    public HideControlsRunnable(ClearKeyPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                // While locked, the overlay was already hidden when the lock was set, so no fade
                // runs.
                if (!clearKeyPlayerActivity.locked) {
                    FrameLayout frameLayout = clearKeyPlayerActivity.controlsOverlay;
                    if (frameLayout != null) {
                        ViewUtils.fadeOut(frameLayout);
                    }
                }
                break;
            default:
                View view = clearKeyPlayerActivity.unlockHint;
                if (view != null) {
                    // 8 is View.GONE, so the hint stops taking space in the layout.
                    view.setVisibility(8);
                }
                break;
        }
    }
}
