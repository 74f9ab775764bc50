package app.player.actions;

import android.content.Intent;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BooleanExtraReader extends FunctionReferenceImpl implements Function2 {
    public final int actionId;

    public BooleanExtraReader(int arity, Object receiver, Class owner, String name, String signature, int flags, int actionId) {
        super(arity, receiver, owner, name, signature, flags);
        this.actionId = actionId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both ids read the extra the same way.
        switch (this.actionId) {
            case 0:
                // this.receiver must hold an Intent. obj is the extra key and obj2 is the default,
                // returned when the extra is absent. A null obj2 throws on unboxing.
                return Boolean.valueOf(((Intent) this.receiver).getBooleanExtra((String) obj, ((Boolean) obj2).booleanValue()));
            default:
                return Boolean.valueOf(((Intent) this.receiver).getBooleanExtra((String) obj, ((Boolean) obj2).booleanValue()));
        }
    }
}
