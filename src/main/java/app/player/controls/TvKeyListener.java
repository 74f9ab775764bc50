/*
 * Ends a continuous seek when the select key is released and returns false, so the key event still
 * reaches the view's normal handling.
 */
package app.player.controls;

import android.view.KeyEvent;
import android.view.View;

public final class TvKeyListener implements View.OnKeyListener {
    public final TvPlayerControlActions actions;

    public TvKeyListener(TvPlayerControlActions actions) {
        this.actions = actions;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // DPAD_CENTER or ENTER released
        if ((keyCode == 23 || keyCode == 66) && event.getAction() == 1) {
            actions.onStopContinuousSeek.invoke();
        }
        return false;
    }
}
