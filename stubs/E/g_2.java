// Stand-in for androidx's ContextCompat.getColorStateList: the colour state list of a resource,
// null when it cannot be loaded.
package E;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class g_2 {
    private g_2() {
    }

    public static ColorStateList c(Context context, int resourceId) {
        try {
            return context.getColorStateList(resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
