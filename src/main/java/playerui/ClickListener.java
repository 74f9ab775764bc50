package playerui;

import android.view.View;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

/**
 * A tap on the dim area around the TV settings panel closes the settings.
 */
public final class ClickListener implements View.OnClickListener {
    public final int index;
    public final ClearKeyTvPlayerActivity activity;

    public ClickListener(int index, ClearKeyTvPlayerActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.hideSettings();
    }
}
