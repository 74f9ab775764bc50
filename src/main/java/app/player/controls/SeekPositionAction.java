/*
 * Function0 that calls onSeek with the fixed value given at construction, so a button can carry
 * its own seek amount; it returns Unit.INSTANCE.
 */
package app.player.controls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeekPositionAction implements Function0<Object> {
    public final TvPlayerControlActions actions;
    public final long position;

    public SeekPositionAction(TvPlayerControlActions actions, long pos) {
        this.actions = actions;
        this.position = pos;
    }

    @Override
    public final Object invoke() {
        actions.onSeek.invoke(this.position);
        return Unit.INSTANCE;
    }
}
