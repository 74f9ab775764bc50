/*
 * Touch listener with two behaviours chosen by index: it ends a TV continuous seek when a touch
 * lifts or is cancelled, or it shows and pins an OverlayController on each release. Both branches
 * return false so the view's own touch handling still runs.
 */
package app.player.controls;

import android.view.MotionEvent;
import android.view.View;

import overlay.OverlayController;

public final class PlayerTouchListener implements View.OnTouchListener {
    public final int index;
    public final Object owner;

    public PlayerTouchListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.index) {
            case 0:
                // Touch released or cancelled
                if (event.getAction() == 1 || event.getAction() == 3) {
                    ((TvPlayerControlActions) this.owner).onStopContinuousSeek.invoke();
                }
                return false;
            default:
                OverlayController controller = (OverlayController) this.owner;
                if (event.getAction() == 1) {
                    // A tap more than 300 ms after the previous one clears the pin before showing
                    long elapsed = System.currentTimeMillis() - controller.lastTouchTime;
                    // A negative gap, caused by the wall clock moving backwards, also counts as
                    // expired. For example, with the last touch at 1000, a release at 1200 keeps
                    // the pin state, while a release at 1400 clears it first.
                    boolean expired = elapsed < 0 || elapsed > 300;
                    if (expired)
                        controller.pinned = false;
                    controller.show();
                    controller.pinned = true;
                    controller.lastTouchTime = System.currentTimeMillis();
                }
                return false;
        }
    }
}
