/*
 * Wraps a single call behind a Kotlin Function0. Ids 0 and 1 invoke the Function0 held in target
 * and return Unit; any other id calls reportFullyDrawn on the Activity held in target and returns
 * null.
 */
package app.player.actions;

import android.app.Activity;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

/**
 * target must match actionId: a Function0 for 0 and 1, and an Activity otherwise. A mismatch throws
 * ClassCastException.
 */
public final class ForwardingAction implements Function0<Object> {
    public final int actionId;
    public final Object target;

    public ForwardingAction(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        // Cases 0 and 1 both forward to the held Function0 in the same way.
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                ((Function0) obj).invoke();
                return unit;
            case 1:
                int i2 = ClearKeyTvPlayerActivity.STABILITY;
                ((Function0) obj).invoke();
                return unit;
            default:
                ((Activity) obj).reportFullyDrawn();
                // This branch returns null rather than Unit, so a caller must not rely on a
                // non-null result.
                return null;
        }
    }
}
