/*
 * Click listener for two player screen controls. Id 0 leaves lock mode: it clears the locked flag,
 * cancels the pending unlock-hint hide, hides the hint and shows the controls again; any other id
 * closes the settings overlay.
 */
package app.player.actions;

import android.view.View;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import java.lang.ref.WeakReference;

public final class PlayerClickListener implements View.OnClickListener {
    public final int actionId;
    public final ClearKeyPlayerActivity activity;

    public PlayerClickListener(ClearKeyPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        switch (actionId) {
            case 0:
                clearKeyPlayerActivity.locked = false;
                // Cancels the queued hideUnlockTask so it does not fire later on a hint that is
                // already hidden.
                clearKeyPlayerActivity.handler.removeCallbacks(clearKeyPlayerActivity.hideUnlockTask);
                View closeLockModeBtn = clearKeyPlayerActivity.unlockHint;
                if (closeLockModeBtn != null) {
                    closeLockModeBtn.setVisibility(8);
                }
                clearKeyPlayerActivity.showControls();
                return;
            default:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.hideSettingsOverlay();
                return;
        }
    }
}
