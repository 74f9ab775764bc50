/*
 * Maps an index to one TvPlayerControlActions callback so one class can back several TV buttons: 0
 * is play or pause, 1 volume, 2 reload, 3 settings, and any other value, negatives included, goes
 * back.
 */
package app.player.controls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TvActionRunner implements Function0<Object> {
    public final int index;
    public final TvPlayerControlActions actions;

    public TvActionRunner(TvPlayerControlActions actions, int index) {
        this.index = index;
        this.actions = actions;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:actions.onPlayPause.invoke();
            return Unit.INSTANCE;
            case 1:actions.onToggleVolume.invoke();
            return Unit.INSTANCE;
            case 2:actions.onReload.invoke();
            return Unit.INSTANCE;
            case 3:actions.onShowSettings.invoke();
            return Unit.INSTANCE;
            default:actions.onBack.invoke();
            return Unit.INSTANCE;
        }
    }
}
