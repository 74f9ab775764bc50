/*
 * Creates the phone player's square icon buttons. createControlButton and createPlaybackButton
 * both pass their settings to createTaggedControlButton. That method sets the icon and its
 * description, the padding, a background from ButtonDrawables, a focus listener and a
 * PlayerClickListener that carries the command and the actions, then sizes the button with
 * LayoutParams. hideSystemBars sets immersive flags on a window's decor view.
 */
package com.welderix.live.app.player.controls;

import android.app.Activity;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.player.controls.ControlIcon;
import app.player.controls.FocusStyleListener;
import app.player.controls.MobilePlayerControlActions;
import app.player.controls.PlayerClickListener;
import app.ui.theme.ButtonDrawables;
import app.ui.theme.ViewUtils;

import kotlin.jvm.functions.Function0;

/**
 * The phone's control buttons, made as AppUtils.createIconButton makes the TV ones.
 */
public final class ControlFactory {
    public static ImageButton createControlButton(Activity activity, ControlIcon icon, int size, MobilePlayerControlActions actions, Function0<?> command) {
        // No margin and no tag, and large is false, so the unfocused background is transparent.
        return createTaggedControlButton(activity, icon, size, false, 0, null, actions, command);
    }

    /**
     * Bit 4 of defaults gives the default 44 dp size and bit 8 a null tag.
     */
    public static ImageButton createPlaybackButton(Activity activity, ControlIcon icon, MobilePlayerControlActions actions, int size, String tag, Function0<?> command, int defaults) {
        // defaults is a bit mask that overrides the passed arguments. For example, defaults 12
        // sets both bits, so size becomes 44 dp in pixels and tag becomes null, whatever the
        // caller gave.
        if ((defaults & 4) != 0) {
            size = ViewUtils.dpToPx(activity, 44);
        }
        if ((defaults & 8) != 0) {
            tag = null;
        }
        // Playback buttons get a 4 dp margin on each side, so neighbours sit 8 dp apart.
        return createTaggedControlButton(activity, icon, size, false, ViewUtils.dpToPx(activity, 4), tag, actions, command);
    }

    public static ImageButton createTaggedControlButton(Activity activity, ControlIcon icon, int size, boolean large, int margin, String tag, MobilePlayerControlActions actions, Function0<?> command) {
        ImageButton imageButton = new ImageButton(activity);
        imageButton.setImageResource(icon.iconRes);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int padding = ViewUtils.dpToPx(activity, 6);
        imageButton.setPadding(padding, padding, padding, padding);
        imageButton.setBackground(ButtonDrawables.createButtonDrawable(activity, large, false));
        imageButton.setFocusable(true);
        imageButton.setOnFocusChangeListener(new FocusStyleListener(activity, large, 1));
        imageButton.setOnClickListener(new PlayerClickListener(command, actions, 0));
        imageButton.setContentDescription(icon.description);
        // A null tag leaves the view's tag untouched instead of writing null.
        if (tag != null) {
            imageButton.setTag(tag);
        }
        // size is used as pixels for both width and height, so callers convert from dp themselves.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        imageButton.setLayoutParams(layoutParams);
        return imageButton;
    }

    public static void hideSystemBars(Window window) {
        // Immersive full-screen flags, as onCreate sets them.
        window.getDecorView().setSystemUiVisibility(5894);
    }
}
