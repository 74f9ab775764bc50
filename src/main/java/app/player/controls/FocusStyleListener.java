/*
 * Repaints a view's background on each focus change using one of three drawable factories chosen
 * by mode: 0 uses FocusDrawables, 1 uses ButtonDrawables, and any other value uses AppUtils, which
 * needs activity to be a ClearKeyTvPlayerActivity.
 */
package app.player.controls;

import android.app.Activity;
import android.view.View;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import drawables.FocusDrawables;
import app.ui.theme.ButtonDrawables;
import app.player.util.AppUtils;

public final class FocusStyleListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Activity activity;
    public final boolean primary;

    public FocusStyleListener(Activity activity, boolean primary, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.primary = primary;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:view.setBackground(FocusDrawables.createFocusDrawable(this.activity, hasFocus, this.primary));
            return;
            // ButtonDrawables takes primary before the focus flag, the reverse of the argument
            // order used by the other two factories.
            case 1:view.setBackground(ButtonDrawables.createButtonDrawable(this.activity, this.primary, hasFocus));
            return;
            default:view.setBackground(AppUtils.createButtonBackground((ClearKeyTvPlayerActivity) this.activity, hasFocus, this.primary));
        }
    }
}
