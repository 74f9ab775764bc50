// Stand-in for the media library's aspect-ratio frame: holds the resize mode; nothing is rendered in it.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {
    /** Resize mode: 0 fit, 3 fill, 4 zoom. */
    public int resizeMode;

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }
}
