package overlay;

import android.view.View;

/**
 * An on/off state shown as the view's selected state.
 */
public final class ToggleController {
    public final View view;
    public boolean on;

    public ToggleController(View view) {
        this.view = view;
    }

    public final boolean isOn() {
        return this.on;
    }

    public final void setOn(boolean on) {
        this.on = on;
        this.view.setSelected(on);
    }
}
