// Stand-in for androidx DrawableCompat.setTint: tints a drawable with one colour.
package graphics;

import android.graphics.drawable.Drawable;

public final class TintHelper {
    private TintHelper() {
    }

    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
