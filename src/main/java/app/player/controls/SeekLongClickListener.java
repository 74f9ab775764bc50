/*
 * Starts a TV continuous seek with the stored value on a long press. It returns true to consume
 * the long click so no ordinary click follows. TvKeyListener and PlayerTouchListener stop the seek
 * on release.
 */
package app.player.controls;

import android.view.View;

public final class SeekLongClickListener implements View.OnLongClickListener {
    public final TvPlayerControlActions actions;
    public final long position;

    public SeekLongClickListener(TvPlayerControlActions actions, long pos) {
        this.actions = actions;
        this.position = pos;
    }

    @Override
    public final boolean onLongClick(View view) {
        long pos = this.position;
        actions.onStartContinuousSeek.invoke(pos);
        return true;
    }
}
