// Stand-in for appcompat's ResourceManagerInternal: the shared instance (b()) that loads drawables
// (c(context, id)).
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class F0_2 {
    private static F0_2 instance;

    public static synchronized F0_2 b() {
        if (instance == null) {
            instance = new F0_2();
        }
        return instance;
    }

    public Drawable c(Context context, int resourceId) {
        return context.getDrawable(resourceId);
    }
}
