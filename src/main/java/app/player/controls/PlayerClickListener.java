/*
 * Click listener that runs an action and then reports the interaction to either a mobile or a TV
 * callback bundle, chosen by index.
 */
package app.player.controls;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class PlayerClickListener implements View.OnClickListener {
    public final int index;
    public final Function0<?> action;
    public final Object data;

    public PlayerClickListener(Function0<?> action, Object data, int index) {
        this.index = index;
        this.action = action;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:this.action.invoke();
            // Index 0 expects data to be MobilePlayerControlActions; the action runs before the
            // lock check, so it runs even while locked, and only onInteracted is skipped.
            MobilePlayerControlActions mobileActions = (MobilePlayerControlActions) this.data;
            boolean locked = (Boolean) mobileActions.isLocked.invoke();
            if (!locked)
                mobileActions.onInteracted.invoke();
            return;
            // Any other index casts data to TvPlayerControlActions and reports the interaction
            // unconditionally.
            default:this.action.invoke();
            ((TvPlayerControlActions) this.data).onInteracted.invoke();
            return;
        }
    }
}
