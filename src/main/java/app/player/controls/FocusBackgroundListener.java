/*
 * Swaps a view's background as it gains or loses focus: a stroked drawable from ViewUtils while
 * focused, and a fully transparent ColorDrawable otherwise.
 */
package app.player.controls;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.ui.theme.ViewUtils;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {
    public final Activity activity;
    public final int size;

    public FocusBackgroundListener(Activity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Drawable drawable;
        if (hasFocus) {
            // Integer division halves size before the dp conversion, so an odd size rounds down
            // (45 becomes 22); the second dp value is a fixed 2.
            int s = this.size / 2;
            Activity activity = this.activity;
            drawable = ViewUtils.createStrokedDrawable(-1256443576, -429604865, ViewUtils.dpToPx(activity, s), ViewUtils.dpToPx(activity, 2));
        } else {
            drawable = new ColorDrawable(0);
        }
        view.setBackground(drawable);
    }
}
