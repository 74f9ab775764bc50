package overlay;

import android.view.View;

/**
 * Shows a view while it is focused or pinned by a tap.
 */
public final class OverlayController {
    public final View view;
    public boolean focused;
    public boolean pinned;
    public long lastTouchTime;

    public OverlayController(View view) {
        this.view = view;
    }

    public final void update() {
        setVisible(this.focused || this.pinned);
    }

    public final void setVisible(boolean visible) {
        this.view.setVisibility(visible ? 0 : 8);
    }

    public final void show() {
        setVisible(true);
    }
}
