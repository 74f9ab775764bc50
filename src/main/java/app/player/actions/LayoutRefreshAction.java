/*
 * A Function0 that rebuilds the top-level settings menu into the layout given at construction and
 * returns Unit. The id is stored, but every case, including the default, makes the same
 * populateSettingsMenu call, so the id does not change what happens.
 */
package app.player.actions;

import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;

public final class LayoutRefreshAction implements Function0<Object> {
    public final int actionId;
    public final ClearKeyPlayerActivity activity;
    public final LinearLayout layout;

    public LayoutRefreshAction(ClearKeyPlayerActivity activity, LinearLayout layout, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LinearLayout linearLayout = this.layout;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        // All four branches are identical, so an id outside 0 to 2 behaves the same as the others.
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                // The layout passed at construction is the one rebuilt, so it must be the
                // container the menu should appear in when invoke runs.
                clearKeyPlayerActivity.populateSettingsMenu(linearLayout);
                return unit;
            case 1:
                WeakReference weakReference2 = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.populateSettingsMenu(linearLayout);
                return unit;
            case 2:
                WeakReference weakReference3 = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.populateSettingsMenu(linearLayout);
                return unit;
            default:
                WeakReference weakReference4 = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.populateSettingsMenu(linearLayout);
                return unit;
        }
    }
}
