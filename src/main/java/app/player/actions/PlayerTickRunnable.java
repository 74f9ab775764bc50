/*
 * Runs repeating handler tasks for the player screen, chosen by an action code: code 0 keeps
 * seeking while a seek is held, and any other code refreshes progress every 500 ms. Each run
 * reposts itself on the activity's handler, so a loop continues until its callbacks are removed
 * or, for code 0, pendingSeekTime reads 0.
 */
package app.player.actions;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

public final class PlayerTickRunnable implements Runnable {

    public final int action;

    public final ClearKeyTvPlayerActivity activity;

    public PlayerTickRunnable(ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, int action) {
        this.action = action;
        this.activity = clearKeyTvPlayerActivity;
    }

    public final void run() {
        switch (this.action) {
            case 0:
                ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = this.activity;
                Long pending = Long.valueOf(clearKeyTvPlayerActivity.pendingSeekTime);
                // Zero means no hold is active, which ends the loop without reposting.
                if (pending.longValue() == 0) {
                    pending = null;
                }
                if (pending != null) {
                    long longValue = pending.longValue();
                    // Seeks by the current step, then grows it; a start of 10000 seeks 10000,
                    // 15000, 20000 and so on, staying at 60000 per tick.
                    clearKeyTvPlayerActivity.seekBy(longValue);
                    // grow the seek step by 5 s per tick, capped at 60 s, keeping the direction
                    clearKeyTvPlayerActivity.pendingSeekTime = (((long) (longValue < 0 ? -1 : 1)) * Math.min(Math.abs(longValue) + 5000, 60000));
                    clearKeyTvPlayerActivity.handler.postDelayed(this, 220);
                    return;
                }
                return;
            default:
                ClearKeyTvPlayerActivity playerActivity = this.activity;
                int stability = ClearKeyTvPlayerActivity.STABILITY;
                playerActivity.updateProgress();
                playerActivity.handler.postDelayed(this, 500);
                return;
        }
    }
}
