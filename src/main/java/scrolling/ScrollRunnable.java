/*
 * Scrolls a player screen's settings list to a vertical offset when the task runs.
 */
package scrolling;

import android.widget.ScrollView;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

/**
 * Scrolls the settings list of the phone (kind 1) or TV (kind 2) screen to y.
 */
public final class ScrollRunnable implements Runnable {
    public final Object activity;
    public final int y;
    public final int kind;

    public ScrollRunnable(Object activity, int y, int kind) {
        this.activity = activity;
        this.y = y;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Any kind other than 1 is treated as the TV screen.
        ScrollView scrollView = this.kind == 1 ? ((ClearKeyPlayerActivity) this.activity).settingsScroll : ((ClearKeyTvPlayerActivity) this.activity).settingsScroll;
        // A null settingsScroll makes the run do nothing.
        if (scrollView != null) {
            scrollView.scrollTo(0, this.y);
        }
    }
}
