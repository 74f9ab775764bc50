package app.player.actions;

import androidx.fragment.app.N_2;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import i4.i_2;

import java.lang.ref.WeakReference;

import u4.a_2;

/**
 * target must match actionId: a_2 for 0 and 1, and N_2 otherwise. A mismatch throws
 * ClassCastException.
 */
public final class ForwardingAction implements a_2 {
    public final int actionId;
    public final Object target;

    public ForwardingAction(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Object b() {
        i_2 unit = i_2.a;
        Object obj = this.target;
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                ((a_2) obj).b();
                return unit;
            case 1:
                int i2 = ClearKeyTvPlayerActivity.instanceCount;
                ((a_2) obj).b();
                return unit;
            default:
                ((N_2) obj).reportFullyDrawn();
                // Unlike the other cases, this returns null rather than the unit value.
                return null;
        }
    }
}
