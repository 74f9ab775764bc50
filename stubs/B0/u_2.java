// Stand-in for appcompat's TintTypedArray: a TypedArray (o_3) read with its context, so colour
// references load through the context first.
package B0;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public final class u_2 {
    public final Context context;
    public final TypedArray o_3;

    public u_2(Context context, TypedArray o_3) {
        this.context = context;
        this.o_3 = o_3;
    }

    public ColorStateList w(int index) {
        if (o_3.hasValue(index)) {
            int resourceId = o_3.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = E.g_2.c(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return o_3.getColorStateList(index);
    }
}
