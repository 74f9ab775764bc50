package anim;

import android.view.View;

/**
 * A deferred step on a view, chosen by id. 22 ends a fade-out: the view is hidden (View.GONE).
 */
public final class ViewAction implements Runnable {
    public final int actionId;
    public final View view;

    public ViewAction(int actionId, View view) {
        this.actionId = actionId;
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.actionId == 22) {
            this.view.setVisibility(8);
        }
    }
}
