package compat;

import android.window.OnBackInvokedCallback;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

/**
 * The phone screen's back callback for API 33 and later: it runs handleBackPress().
 */
public final class BackPressCallback implements OnBackInvokedCallback {
    public final int index;
    public final ClearKeyPlayerActivity activity;

    public BackPressCallback(int index, ClearKeyPlayerActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onBackInvoked() {
        this.activity.handleBackPress();
    }
}
