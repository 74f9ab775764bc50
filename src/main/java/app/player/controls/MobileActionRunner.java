/*
 * Maps an index to one callback of MobilePlayerControlActions, so one class can act as the
 * Function0 for many mobile buttons. Each call runs its callback and returns Unit.INSTANCE, as
 * Kotlin expects from a function returning Unit.
 */
package app.player.controls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MobileActionRunner implements Function0<Object> {
    public final int index;
    public final MobilePlayerControlActions actions;

    public MobileActionRunner(MobilePlayerControlActions actions, int index) {
        this.index = index;
        this.actions = actions;
    }

    @Override
    public final Object invoke() {
        // Indexes 2 and 6 both show quality, and index 5 and every value outside 0 to 10 reload.
        switch (this.index) {
            case 0:actions.onEnterPictureInPicture.invoke();
            return Unit.INSTANCE;
            case 1:actions.onRotate.invoke();
            return Unit.INSTANCE;
            case 2:actions.onShowQuality.invoke();
            return Unit.INSTANCE;
            case 3:actions.onBack.invoke();
            return Unit.INSTANCE;
            case 4:actions.onLock.invoke();
            return Unit.INSTANCE;
            case 5:actions.onReload.invoke();
            return Unit.INSTANCE;
            case 6:actions.onShowQuality.invoke();
            return Unit.INSTANCE;
            // Indexes 7 and 9 pass -10 000 and +10 000 to onSeek as long values.
            case 7:actions.onSeek.invoke(-10L * 1000);
            return Unit.INSTANCE;
            case 8:actions.onPlayPause.invoke();
            return Unit.INSTANCE;
            case 9:actions.onSeek.invoke(10L * 1000);
            return Unit.INSTANCE;
            case 10:actions.onToggleVolume.invoke();
            return Unit.INSTANCE;
            default:actions.onReload.invoke();
            return Unit.INSTANCE;
        }
    }
}
