// Stand-in for androidx transition's ViewUtils API 19 alpha: the view's transition alpha.
package compat;

import android.view.View;

public final class AlphaCompat {
    private AlphaCompat() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    public static float getAlpha(View view) {
        return view.getTransitionAlpha();
    }
}
