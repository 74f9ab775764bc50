/*
 * Thin wrappers that create a PictureInPictureParams builder and put an activity into
 * picture-in-picture mode with built params.
 */
package pip;

import android.app.Activity;
import android.app.PictureInPictureParams;

public final class PipUtils {
    public static PictureInPictureParams.Builder newBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void enterMode(Activity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }
}
