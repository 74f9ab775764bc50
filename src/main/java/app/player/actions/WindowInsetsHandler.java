/*
 * Records the window's insets on the player activity and asks it to pad its controls. For each
 * side it stores the larger of the system window inset and the display cutout inset, so the
 * controls clear both system bars and cutouts. It returns the insets it was given, unchanged.
 */
package app.player.actions;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsHandler implements View.OnApplyWindowInsetsListener {
    public final ClearKeyPlayerActivity activity;

    public WindowInsetsHandler(ClearKeyPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        // Display cutouts are read only from API 28, so on older versions every cutout inset
        // counts as 0.
        DisplayCutout displayCutout = Build.VERSION.SDK_INT >= 28 ? windowInsets.getDisplayCutout() : null;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        clearKeyPlayerActivity.insetLeft = Math.max(windowInsets.getSystemWindowInsetLeft(), displayCutout != null ? displayCutout.getSafeInsetLeft() : 0);
        // E.g. a system top inset of 24 and a cutout top of 80 store 80; with no cutout the system
        // inset is used alone.
        clearKeyPlayerActivity.insetTop = Math.max(windowInsets.getSystemWindowInsetTop(), displayCutout != null ? displayCutout.getSafeInsetTop() : 0);
        clearKeyPlayerActivity.insetRight = Math.max(windowInsets.getSystemWindowInsetRight(), displayCutout != null ? displayCutout.getSafeInsetRight() : 0);
        clearKeyPlayerActivity.insetBottom = Math.max(windowInsets.getSystemWindowInsetBottom(), displayCutout != null ? displayCutout.getSafeInsetBottom() : 0);
        // Padding is applied after all four sides are stored, so it never mixes old and new
        // values.
        clearKeyPlayerActivity.applyControlPadding();
        return windowInsets;
    }
}
