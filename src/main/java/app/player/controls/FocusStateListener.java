/*
 * Focus listener whose mode decides how target reacts. Mode 0 restyles the view using an Activity,
 * 1 refreshes a ToggleController, and any other value drives an OverlayController. target must be
 * of the type its mode casts to, or the first focus change throws ClassCastException.
 */
package app.player.controls;

import android.app.Activity;
import android.view.View;

import drawables.FocusDrawables;
import overlay.OverlayController;
import overlay.ToggleController;

public final class FocusStateListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Object target;

    public FocusStateListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0:view.setBackground(FocusDrawables.createFocusDrawable((Activity) this.target, hasFocus, false));
            return;
            case 1:ToggleController toggle = (ToggleController) this.target;
            // Hands the toggle its own current state back; hasFocus is not read in this branch.
            toggle.setOn(toggle.isOn());
            return;
            default:OverlayController controller = (OverlayController) this.target;
            controller.focused = hasFocus;
            controller.update();
            if (!hasFocus) {
                controller.setVisible(false);
                controller.pinned = false;
            }
        }
    }
}
