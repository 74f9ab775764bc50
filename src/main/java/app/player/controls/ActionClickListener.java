/*
 * Adapts a stored zero-argument function into a click listener. On each click the action is
 * invoked once; every index value, including those outside 0 to 2, reaches the same invoke call,
 * and the clicked view is ignored.
 */
package app.player.controls;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int index;
    public final Function0<?> action;

    public ActionClickListener(Function0<?> action, int index) {
        this.index = index;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                this.action.invoke();
                return;
            case 1:
                this.action.invoke();
                return;
            case 2:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
        }
    }
}
