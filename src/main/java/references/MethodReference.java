/*
 * Lets one class stand in for several bound Kotlin function references. index selects the
 * receiver's type and the method called with the single argument. The activity update cases return
 * Unit. The Intent cases return the extra's string, which can be null.
 */
package references;

import android.content.Intent;

import androidx.media3.common.Tracks;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound one-argument method reference; index picks the method: 1 and 4 getStringExtra on an
 * Intent, 2 and 5 updateLoadingState, 3 and 6 updateVideoTracks (phone, then TV).
 */
public final class MethodReference extends FunctionReferenceImpl implements Function1 {
    public final int index;

    /**
     * The first six arguments go unchanged to FunctionReferenceImpl, which keeps receiver for
     * invoke to cast.
     */
    public MethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 1:
            case 4:
                return ((Intent) this.receiver).getStringExtra((String) obj);
            case 2:
                ((ClearKeyPlayerActivity) this.receiver).updateLoadingState((Integer) obj);
                return Unit.INSTANCE;
            case 3:
                ((ClearKeyPlayerActivity) this.receiver).updateVideoTracks((Tracks) obj);
                return Unit.INSTANCE;
            case 5:
                ((ClearKeyTvPlayerActivity) this.receiver).updateLoadingState((Integer) obj);
                return Unit.INSTANCE;
            // Any index other than 1 to 5, not only 6, lands here and casts receiver to the TV
            // screen.
            default:
                ((ClearKeyTvPlayerActivity) this.receiver).updateVideoTracks((Tracks) obj);
                return Unit.INSTANCE;
        }
    }
}
