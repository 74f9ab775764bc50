/*
 * Wraps updatePlayButton() of either player screen as a Kotlin Function0 bound to a receiver.
 */
package references;

import com.welderix.live.app.player.ClearKeyPlayerActivity;
import com.welderix.live.app.player.ClearKeyTvPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound method reference to updatePlayButton() of the phone (index 2) or TV (3) screen.
 */
public final class UpdatePlayButtonReference extends FunctionReferenceImpl implements Function0 {
    public final int index;

    public UpdatePlayButtonReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int index) {
        super(arity, receiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Only index 2 selects the phone screen. Every other value, not only 3, casts receiver to
        // the TV screen, so a mismatched pair throws ClassCastException.
        if (this.index == 2) {
            ((ClearKeyPlayerActivity) this.receiver).updatePlayButton();
        } else {
            ((ClearKeyTvPlayerActivity) this.receiver).updatePlayButton();
        }
        // Returns Unit, as Function0 callers expect.
        return Unit.INSTANCE;
    }
}
