/*
 * Wraps one Activity reference in an immutable holder object.
 */
package holders;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
