/*
 * Builds the player's button backgrounds and a full-screen error view with Retry and Back buttons.
 * createErrorView stacks a centred message over a horizontal button row. Each button from
 * createButton gets the solid round background, a focus listener and a click listener that runs
 * its Function0. setOf copies an array into an insertion-ordered set.
 */
package app.ui.theme;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.player.controls.ActionClickListener;
import app.player.controls.FocusStyleListener;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ButtonDrawables {
    public static <T> Set<T> setOf(T[] values) {
        // LinkedHashSet keeps the array's order and drops duplicates; a repeated value stays where
        // it first appeared.
        return new LinkedHashSet<>(Arrays.asList(values));
    }

    /**
     * A focused button gets a light stroked shape; a primary one a solid round shape.
     */
    public static Drawable createButtonDrawable(Activity activity, boolean primary, boolean focused) {
        // Focus is checked first, so a focused primary button still gets the stroked shape, not
        // the solid one.
        if (focused) {
            return ViewUtils.createStrokedDrawable(-802998192, -10174465, ViewUtils.dpToPx(activity, 24), ViewUtils.dpToPx(activity, 2));
        }
        // An unfocused button that is not primary gets a transparent ColorDrawable (colour 0), so
        // only its content shows.
        return primary ? ViewUtils.createSolidRoundedDrawable(1291845632, ViewUtils.dpToPx(activity, 24)) : new ColorDrawable(0);
    }

    /**
     * The error screen: a message, Retry running onRetry and Back running onBack. Both buttons
     * take focus, so a remote reaches them; Retry starts focused.
     */
    public static View createErrorView(Activity activity, Function0<?> onBack, Function0<?> onRetry) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(1);
        layout.setGravity(17);
        layout.setBackgroundColor(-16777216);
        // -1 is MATCH_PARENT, so the error screen fills its parent in both directions.
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        TextView message = new TextView(activity);
        message.setText("This stream could not be played.");
        message.setTextColor(-1);
        message.setTextSize(18.0f);
        message.setGravity(17);
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(0);
        buttons.setGravity(17);
        // Top padding only, which separates the button row from the message.
        buttons.setPadding(0, ViewUtils.dpToPx(activity, 20), 0, 0);
        Button retry = createButton(activity, "Retry", onRetry);
        buttons.addView(retry);
        buttons.addView(createButton(activity, "Back", onBack));
        layout.addView(buttons);
        // Posting defers requestFocus until the button's message queue runs it, after this method
        // has returned the layout for the caller to attach.
        retry.post(retry::requestFocus);
        return layout;
    }

    private static Button createButton(Activity activity, String text, Function0<?> action) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(-1);
        button.setFocusable(true);
        button.setBackground(createButtonDrawable(activity, true, false));
        button.setOnFocusChangeListener(new FocusStyleListener(activity, true, 1));
        button.setOnClickListener(new ActionClickListener(action, 0));
        // Fixed 120 dp width and WRAP_CONTENT (-2) height; the 8 dp side margins put 16 dp between
        // Retry and Back.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(activity, 120), -2);
        layoutParams.leftMargin = ViewUtils.dpToPx(activity, 8);
        layoutParams.rightMargin = ViewUtils.dpToPx(activity, 8);
        button.setLayoutParams(layoutParams);
        return button;
    }
}
