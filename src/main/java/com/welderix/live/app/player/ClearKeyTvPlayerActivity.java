/*
 * Plays one stream full-screen in landscape, with a D-pad-driven control layer built entirely in
 * code. onCreate reads the launch arguments from the intent and stacks four layers in one
 * FrameLayout: player surface, loading overlay, controls, and settings panel. It then builds the
 * track selector and player, wires player listeners to updatePlayButton, updateLoadingState and
 * updateVideoTracks, and starts playback and progress ticks on the main-thread handler. Key, touch
 * and hover input reveal the controls, which hide again after eight seconds. The settings panel
 * blocks focus on the controls while open, and its submenus rebuild one shared row list in place.
 */
package com.welderix.live.app.player;

import playerui.ClickListener;
import tasks.IndexedRunnable;
import playerui.PlayerBinding;

import references.MethodReference;

import trackselection.SelectionParams;
import trackselection.SelectionParamsBuilder;
import trackselection.StreamTrackSelector;

import playback.PlayerBase;

import app.ui.theme.ButtonDrawables;
import app.ui.theme.ViewUtils;

import drawables.FocusDrawables;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import references.UpdatePlayButtonReference;
import androidx.media3.common.Tracks;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.player.actions.ForwardingAction;
import app.player.actions.BooleanExtraReader;
import app.player.actions.PlayerClickAction;
import app.player.actions.PlayerLaunchArgs;
import app.player.actions.PlayerTickRunnable;
import app.player.actions.PlayerValueAction2;
import app.player.actions.ScaleSelectAction;
import app.player.actions.SettingsOptionAction;
import app.player.actions.TrackSelectAction2;
import app.player.actions.TvViewRunnable;

import com.welderix.live.app.player.settings.MenuOption;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.QualityOption;
import com.welderix.live.app.player.settings.SettingItem;

import app.player.controls.ControlIcon;
import app.player.controls.LoadingSpinnerView;
import app.player.controls.MaxHeightScrollView;
import app.player.controls.SeekBarView;
import app.player.controls.TvActionRunner;
import app.player.controls.TvPlayerControlActions;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.player.util.AppUtils;

import com.welderix.live.app.player.util.MediaItemFactory;

import com.welderix.live.app.player.controls.ControlFactory;

import scrolling.ScrollRunnable;

import com.welderix.live.app.player.util.MediaUtils;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import player.MediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ClearKeyTvPlayerActivity extends Activity {
    /**
     * Assigned 0 in the static block below and not read anywhere in this class.
     */
    public static final int STABILITY;
    public LinearLayout menuList;
    public StreamTrackSelector trackSelector;
    /**
     * Starts at 0 and is pushed into the player's AspectRatioFrameLayout during onCreate.
     */
    public int resizeMode;
    public boolean muted;
    /**
     * Time of the last lone Back press, or 0 when none is pending; showControls and closing the
     * controls reset it, so a second press only exits if nothing else happened in between.
     */
    public long lastBackPressTime;
    /**
     * Cleared to 0 by cancelLongPress together with removing holdRunnable.
     */
    public long pendingSeekTime;
    public MediaPlayer player;
    public PlayerLaunchArgs launchArgs;
    public PlayerBinding playerView;
    public FrameLayout controlsOverlay;
    public FrameLayout loadingOverlay;
    public ImageButton playPauseButton;
    public ImageButton volumeButton;
    public TextView positionText;
    public TextView durationText;
    public SeekBarView seekBar;
    public FrameLayout settingsOverlay;
    public LinearLayout settingsHeader;
    public MaxHeightScrollView settingsScroll;
    /**
     * Every delayed or posted UI task goes through this one main-looper handler, so
     * removeCallbacksAndMessages(null) in showError and onDestroy cancels all of them at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts as the empty list, so the quality menu shows only "Auto" until updateVideoTracks
     * replaces it with the player's tracks.
     */
    public List qualityOptions = EmptyList.INSTANCE;
    public final PlayerSettings playerSettings = new PlayerSettings();
    public float restoreVolume = 1.0f;
    /**
     * Kept as one instance so removeCallbacks can cancel the pending auto-hide before a new one is
     * posted.
     */
    public final TvViewRunnable hideControlsRunnable = new TvViewRunnable(this, 0);
    /**
     * Cancelled by cancelLongPress; kept as a field so the same instance can be removed.
     */
    public final PlayerTickRunnable holdRunnable = new PlayerTickRunnable(this, 0);
    /**
     * Posted once at the end of a successful onCreate; removed only by clearing all handler
     * callbacks.
     */
    public final PlayerTickRunnable progressRunnable = new PlayerTickRunnable(this, 1);

    static {
        STABILITY = 0;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text, as a string, equals str;
     * returns on the first match. Intrinsics.areEqual is null-safe, so a TextView with null text
     * matches only a null str.
     */
    public static boolean containsText(ViewGroup viewGroup, String str) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextView) {
                CharSequence text = ((TextView) childAt).getText();
                if (Intrinsics.areEqual(text != null ? text.toString() : null, str)) {
                    return true;
                }
            }
            if ((childAt instanceof ViewGroup) && containsText((ViewGroup) childAt, str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the controls layer and stores play/pause, volume, time labels, seek bar and the
     * overlay itself in fields, which showControls, updateProgress and the key handling read
     * later. Every control routes through one TvPlayerControlActions bundle that calls back into
     * this activity.
     */
    public final FrameLayout buildControls() {
        PlayerLaunchArgs launchArgs = this.launchArgs;
        boolean z = isLive();
        PlayerClickAction playerClickAction = new PlayerClickAction(this, 10);
        PlayerValueAction2 playerValueAction = new PlayerValueAction2(this, 5);
        PlayerClickAction playerClickAction2 = new PlayerClickAction(this, 13);
        PlayerClickAction playerClickAction3 = new PlayerClickAction(this, 14);
        PlayerClickAction playerClickAction4 = new PlayerClickAction(this, 15);
        PlayerClickAction playerClickAction5 = new PlayerClickAction(this, 0);
        PlayerClickAction playerClickAction6 = new PlayerClickAction(this, 1);
        PlayerValueAction2 playerValueAction2 = new PlayerValueAction2(this, 0);
        PlayerValueAction2 playerValueAction3 = new PlayerValueAction2(this, 1);
        PlayerValueAction2 playerValueAction4 = new PlayerValueAction2(this, 2);
        PlayerClickAction playerClickAction7 = new PlayerClickAction(this, 11);
        PlayerClickAction playerClickAction8 = new PlayerClickAction(this, 12);
        TvPlayerControlActions tvPlayerControlActions = new TvPlayerControlActions(playerClickAction, playerValueAction, playerClickAction2, playerClickAction3, playerClickAction4, playerClickAction5, playerClickAction6, playerValueAction2, playerValueAction3, playerValueAction4, playerClickAction7, playerClickAction8);
        String str2 = launchArgs.title;
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Top and bottom gradient strips, 132dp and 166dp tall, darken the video behind the title
        // bar and the transport row.
        View view = new View(this);
        view.setBackground(ViewUtils.createShadowGradient(true));
        view.setLayoutParams(new FrameLayout.LayoutParams(-1, ViewUtils.dpToPx(this, 132), 48));
        frameLayout.addView(view);
        View view2 = new View(this);
        view2.setBackground(ViewUtils.createShadowGradient(false));
        view2.setLayoutParams(new FrameLayout.LayoutParams(-1, ViewUtils.dpToPx(this, 166), 80));
        frameLayout.addView(view2);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(ViewUtils.dpToPx(this, 24), ViewUtils.dpToPx(this, 24), ViewUtils.dpToPx(this, 24), ViewUtils.dpToPx(this, 28));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout2.addView(AppUtils.createIconButton(this, ControlIcon.BACK, 0, false, null, tvPlayerControlActions, new TvActionRunner(tvPlayerControlActions, 4), 14));
        TextView textView = new TextView(this);
        textView.setText(str2);
        textView.setTextColor(-1);
        textView.setTextSize(20.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setMaxLines(1);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        layoutParams.leftMargin = ViewUtils.dpToPx(this, 16);
        textView.setLayoutParams(layoutParams);
        linearLayout2.addView(textView);
        if (z) {
            linearLayout2.addView(FocusDrawables.createLiveBadge(this));
        }
        linearLayout.addView(linearLayout2);
        // Weighted empty view takes all free height, pushing the transport section to the bottom
        // while the title bar stays at the top.
        linearLayout.addView(new View(this), new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(1);
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        SeekBarView seekBarView;
        TextView e;
        TextView e2;
        // Only on-demand streams get a time row and seek bar. Because z is false in this branch,
        // the two ternaries always yield "00:00" and "--:--".
        if (!z) {
            e = FocusDrawables.createLabel(this, z ? "LIVE" : "00:00");
            e2 = FocusDrawables.createLabel(this, !z ? "--:--" : "LIVE");
            LinearLayout linearLayout4 = new LinearLayout(this);
            linearLayout4.setOrientation(0);
            linearLayout4.setGravity(16);
            linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            linearLayout4.addView(e);
            linearLayout4.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1.0f));
            linearLayout4.addView(e2);
            linearLayout3.addView(linearLayout4);
            seekBarView = new SeekBarView(this);
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(this, 18));
            layoutParams4.topMargin = ViewUtils.dpToPx(this, 4);
            layoutParams4.bottomMargin = ViewUtils.dpToPx(this, 18);
            seekBarView.setLayoutParams(layoutParams4);
            seekBarView.onPressed = playerClickAction6;
            seekBarView.onProgressChanged = playerValueAction2;
            seekBarView.onProgressEnded = playerValueAction3;
            linearLayout3.addView(seekBarView);
        } else {
            e = FocusDrawables.createLabel(this, "LIVE");
            e2 = FocusDrawables.createLabel(this, "LIVE");
            seekBarView = null;
        }
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(0);
        linearLayout5.setGravity(16);
        linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // The ±10000 ms seek buttons appear only for on-demand streams, on either side of
        // play/pause.
        if (!z) {
            linearLayout5.addView(AppUtils.createSeekButton(this, ControlIcon.FAST_REWIND, -10000L, tvPlayerControlActions));
        }
        ImageButton p2 = AppUtils.createIconButton(this, ControlIcon.PAUSE, 70, true, null, tvPlayerControlActions, new TvActionRunner(tvPlayerControlActions, 0), 8);
        linearLayout5.addView(p2);
        if (!z) {
            linearLayout5.addView(AppUtils.createSeekButton(this, ControlIcon.FAST_FORWARD, 10000L, tvPlayerControlActions));
        }
        linearLayout5.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1.0f));
        ImageButton p4 = AppUtils.createIconButton(this, ControlIcon.VOLUME_UP, 0, false, null, tvPlayerControlActions, new TvActionRunner(tvPlayerControlActions, 1), 14);
        linearLayout5.addView(p4);
        linearLayout5.addView(AppUtils.createIconButton(this, ControlIcon.RELOAD, 0, false, null, tvPlayerControlActions, new TvActionRunner(tvPlayerControlActions, 2), 14));
        linearLayout5.addView(AppUtils.createIconButton(this, ControlIcon.QUALITY, 0, false, "settings", tvPlayerControlActions, new TvActionRunner(tvPlayerControlActions, 3), 6));
        linearLayout3.addView(linearLayout5);
        linearLayout.addView(linearLayout3);
        frameLayout.addView(linearLayout);
        // Fields are filled only after the whole tree is built; before buildControls runs they are
        // null, and every reader null-checks them.
        this.playPauseButton = p2;
        this.volumeButton = p4;
        this.positionText = e;
        this.durationText = e2;
        this.seekBar = seekBarView;
        this.controlsOverlay = frameLayout;
        return frameLayout;
    }

    /**
     * Starts hidden (8 is View.GONE); updateLoadingState toggles it from playback state. Holds one
     * 70dp spinner centred with gravity 17.
     */
    public final FrameLayout buildLoadingOverlay() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setVisibility(8);
        frameLayout.setBackgroundColor(855638016);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        View loadingSpinnerView = new LoadingSpinnerView(this);
        loadingSpinnerView.setLayoutParams(new FrameLayout.LayoutParams(ViewUtils.dpToPx(this, 70), ViewUtils.dpToPx(this, 70), 17));
        frameLayout.addView(loadingSpinnerView);
        this.loadingOverlay = frameLayout;
        return frameLayout;
    }

    /**
     * Builds the hidden, focusable full-screen settings layer: a 440dp centred panel holding a
     * header, which stays hidden until showMenuHeader fills it, and a scroll view capped at 320dp
     * that wraps menuList. Submenus rebuild menuList rather than creating new panels.
     */
    public final FrameLayout buildSettingsOverlay() {
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setVisibility(8);
        frameLayout.setBackgroundColor(-1728053248);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        frameLayout.setFocusable(true);
        frameLayout.setOnClickListener(new ClickListener(5, this));
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(ViewUtils.dpToPx(this, 18), ViewUtils.dpToPx(this, 16), ViewUtils.dpToPx(this, 18), ViewUtils.dpToPx(this, 18));
        linearLayout.setBackground(ViewUtils.createStrokedDrawable(-234156784, 1308622847, ViewUtils.dpToPx(this, 20), ViewUtils.dpToPx(this, 1)));
        linearLayout.setElevation(ViewUtils.dpToPx(this, 14));
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewUtils.dpToPx(this, 440), -2, 17));
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(1);
        linearLayout2.setVisibility(8);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // 262144 is FOCUS_AFTER_DESCENDANTS, so rows inside the header and list take focus before
        // their containers.
        linearLayout2.setDescendantFocusability(262144);
        this.settingsHeader = linearLayout2;
        MaxHeightScrollView maxHeightScrollView = new MaxHeightScrollView(this);
        maxHeightScrollView.maxHeight = ViewUtils.dpToPx(this, 320);
        maxHeightScrollView.requestLayout();
        maxHeightScrollView.setFocusable(false);
        maxHeightScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        this.settingsScroll = maxHeightScrollView;
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(1);
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout3.setDescendantFocusability(262144);
        this.menuList = linearLayout3;
        maxHeightScrollView.addView(linearLayout3);
        linearLayout.addView(this.settingsHeader);
        linearLayout.addView(maxHeightScrollView);
        frameLayout.addView(linearLayout);
        this.settingsOverlay = frameLayout;
        return frameLayout;
    }

    /**
     * Touch and generic (hover) events are observed for the auto-show behaviour and then always
     * passed on unchanged.
     */
    @Override
    public final boolean dispatchGenericMotionEvent(MotionEvent event) {
        handleMotion(event);
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * Handles only key-down events (action 0); key-up and repeats of other kinds go straight to
     * the default dispatch. Standard Android key codes are used: 4 Back, 111 Escape, 23/62/66
     * centre/space/enter, 85 play-pause, 89/90 rewind/fast-forward, 126 play, 127 pause, 19–22
     * arrows.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() != 0) {
            return super.dispatchKeyEvent(event);
        }
        // The immersive flags are reapplied on every key-down, since system bars can reappear
        // after user interaction.
        Window window = getWindow();
        // immersive fullscreen flags
        window.getDecorView().setSystemUiVisibility(5894);
        int keyCode = event.getKeyCode();
        // Back and Escape both skip this block and fall through to the shared back handling at the
        // end of the method.
        if (keyCode != 4) {
            // Select-type keys: with settings open they act normally on the focused row. With
            // controls visible (or no attached controls, as after showError replaced the content)
            // they pass through, except play-pause, which clicks whichever view holds focus. With
            // controls hidden the first press only reveals them and focuses play/pause.
            if (keyCode == 23 || keyCode == 62 || keyCode == 66 || keyCode == 85) {
                View settingsOverlay = this.settingsOverlay;
                if (settingsOverlay != null && settingsOverlay.getVisibility() == 0) {
                    return super.dispatchKeyEvent(event);
                }
                View controlsOverlay = this.controlsOverlay;
                if (controlsOverlay == null || !controlsOverlay.isAttachedToWindow() || controlsOverlay.getVisibility() == 0) {
                    return keyCode == 85 && getWindow().getDecorView().findFocus() != null ? getWindow().getDecorView().findFocus().performClick() : super.dispatchKeyEvent(event);
                }
                showControls();
                View playPauseButton = this.playPauseButton;
                if (playPauseButton != null) {
                    playPauseButton.requestFocus();
                }
                return true;
            }
            if (keyCode != 111) {
                if (keyCode != 89) {
                    if (keyCode != 90) {
                        if (keyCode != 126) {
                            if (keyCode != 127) {
                                // Any other key that reaches here, including media keys not
                                // listed, is handled by the default dispatch after the arrow check
                                // below.
                                View controlsOverlay = this.controlsOverlay;
                                // Arrow keys pressed while the controls are hidden reveal them and
                                // focus play/pause instead of moving focus among invisible views.
                                // Once the controls or the settings are visible, arrows pass
                                // through for normal focus movement.
                                if (controlsOverlay != null && controlsOverlay.isAttachedToWindow() && controlsOverlay.getVisibility() != 0 && (this.settingsOverlay == null || this.settingsOverlay.getVisibility() != 0)) {
                                    int keyCode1 = event.getKeyCode();
                                    if (keyCode1 == 19 || keyCode1 == 20 || keyCode1 == 21 || keyCode1 == 22) {
                                        showControls();
                                        View playPauseButton = this.playPauseButton;
                                        if (playPauseButton != null) {
                                            playPauseButton.requestFocus();
                                        }
                                        return true;
                                    }
                                }
                                return super.dispatchKeyEvent(event);
                            }
                            // Pause also reveals the controls, so the user sees the changed
                            // play/pause icon.
                            PlayerBase player = this.player;
                            if (player != null) {
                                player.pause();
                            }
                            showControls();
                            return true;
                        }
                        // checkThread runs before updatePlayWhenReady, as in onCreate, which uses
                        // the same call pair to start playback.
                        MediaPlayer player = this.player;
                        if (player != null) {
                            player.checkThread();
                            player.updatePlayWhenReady(1, true);
                        }
                        showControls();
                        return true;
                    }
                    // Fast-forward and rewind jump 10000 ms through seekBy, which decides whether
                    // the jump applies.
                    seekBy(10000L);
                    return true;
                }
                seekBy(-10000L);
                return true;
            }
        }
        // Back closes one layer at a time: settings first, then the controls, and only when both
        // are hidden does it count toward leaving. Example: first press at t=10000 stores the time
        // and shows a toast; a second at t=11500 gives 1500 ≤ 2000 and finishes. Because
        // lastBackPressTime starts at 0, a first press never finishes.
        cancelLongPress(false);
        View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay != null && settingsOverlay.getVisibility() == 0) {
            hideSettings();
        } else {
            View controlsOverlay = this.controlsOverlay;
            if (controlsOverlay != null && controlsOverlay.getVisibility() == 0) {
                // The pending auto-hide is cancelled before fading out by hand, so it cannot fire
                // on already-hidden controls.
                this.handler.removeCallbacks(this.hideControlsRunnable);
                FrameLayout frameLayout = this.controlsOverlay;
                if (frameLayout != null) {
                    ViewUtils.fadeOut(frameLayout);
                }
                this.lastBackPressTime = 0L;
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - this.lastBackPressTime <= 2000L) {
                    finish();
                } else {
                    this.lastBackPressTime = currentTimeMillis;
                    Toast.makeText(this, "Press back again to leave", 0).show();
                }
            }
        }
        return true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        handleMotion(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Posts, on the menu list's queue, a task carrying the row label, so it runs after the rows
     * just added by the calling submenu; it does nothing before buildSettingsOverlay has run.
     */
    public final void focusMenuItem(String str) {
        View view = this.menuList;
        if (view != null) {
            view.post(new IndexedRunnable(this, 19, str));
        }
    }

    /**
     * Undoes showSettingsMenu: hides the panel and restores focus on the controls' children
     * (262144), then showControls re-arms the eight-second hide and focus returns to play/pause.
     */
    public final void hideSettings() {
        View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay != null) {
            settingsOverlay.setVisibility(8);
        }
        ViewGroup controlsOverlay = this.controlsOverlay;
        if (controlsOverlay != null) {
            controlsOverlay.setDescendantFocusability(262144);
        }
        showControls();
        View playPauseButton = this.playPauseButton;
        if (playPauseButton != null) {
            playPauseButton.requestFocus();
        }
    }

    public final boolean isLive() {
        return this.launchArgs.isLive;
    }

    /**
     * z forces the list back to the top; otherwise the caller's saved offset is restored. The
     * scroll is posted so it applies after the rebuilt rows are laid out, when the offset can be
     * reached.
     */
    public final void restoreScroll(int scrollY, boolean z) {
        if (z) {
            scrollY = 0;
        }
        View scrollView = this.settingsScroll;
        if (scrollView != null) {
            scrollView.post(new ScrollRunnable(this, scrollY, 2));
        }
    }

    /**
     * Ignored while settings are open. Masked actions 0, 1, 2, 7 and 9 are down, up, move,
     * hover-move and hover-enter; each re-hides the system bars and calls showControls, so
     * continuous motion keeps pushing back the auto-hide.
     */
    public final void handleMotion(MotionEvent event) {
        View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay != null && settingsOverlay.getVisibility() == 0) {
            return;
        }
        int actionMasked = event.getActionMasked();
        if (actionMasked == 0 || actionMasked == 1 || actionMasked == 2 || actionMasked == 7 || actionMasked == 9) {
            Window window = getWindow();
            ControlFactory.hideSystemBars(window);
            showControls();
        }
    }

    /**
     * The controls appear only when MediaUtils.seekRelative reports that it moved; with no player
     * nothing happens.
     */
    public final void seekBy(long j) {
        MediaPlayer player = this.player;
        if (player != null && MediaUtils.seekRelative(player, j, isLive())) {
            showControls();
        }
    }

    /**
     * Clears and rebuilds the header on every call, so switching submenus replaces rather than
     * stacks headers. The 42dp back button runs onBack through ForwardingAction, and a divider
     * separates the header from the list.
     */
    public final void showMenuHeader(String str, Function0 onBack) {
        LinearLayout linearLayout = this.settingsHeader;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.setVisibility(0);
            LinearLayout linearLayout2 = new LinearLayout(this);
            linearLayout2.setOrientation(0);
            linearLayout2.setGravity(16);
            linearLayout2.setMinimumHeight(ViewUtils.dpToPx(this, 42));
            linearLayout2.setPadding(0, 0, 0, ViewUtils.dpToPx(this, 1));
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            linearLayout2.addView(FocusDrawables.createIconButton(this, 42, new ForwardingAction(1, onBack)));
            TextView textView = new TextView(this);
            textView.setText(str);
            textView.setTextColor(-1);
            textView.setTextSize(16.0f);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            linearLayout2.addView(textView);
            linearLayout.addView(linearLayout2);
            linearLayout.addView(FocusDrawables.createDivider(this));
        }
    }

    /**
     * Resets the double-Back timer, then fades the controls in and (re)schedules the hide after
     * 8000 ms, both only while settings are closed. The old hide is always removed first, so
     * repeated calls never leave two timers, and with settings open no timer runs.
     */
    public final void showControls() {
        this.lastBackPressTime = 0L;
        FrameLayout frameLayout = this.controlsOverlay;
        if (frameLayout != null && (this.settingsOverlay == null || this.settingsOverlay.getVisibility() != 0)) {
            ViewUtils.fadeIn(frameLayout);
        }
        Handler handler = this.handler;
        TvViewRunnable tvViewRunnable = this.hideControlsRunnable;
        handler.removeCallbacks(tvViewRunnable);
        View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay == null || settingsOverlay.getVisibility() != 0) {
            handler.postDelayed(tvViewRunnable, 8000L);
        }
    }

    /**
     * Clears every handler task (including progress ticks and auto-hide), releases and forgets the
     * player, then replaces the whole content view. The overlay fields still point at the detached
     * views, which is why key handling checks isAttachedToWindow.
     */
    public final void showError(String str) {
        Log.w("ClearKeyTvPlayer", "Showing TV playback error: ".concat(str));
        this.handler.removeCallbacksAndMessages(null);
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.player = null;
        PlayerBinding playerBinding = this.playerView;
        if (playerBinding != null) {
            playerBinding.setPlayer(null);
        }
        setContentView(ButtonDrawables.createErrorView(this, new PlayerClickAction(this, 2), new PlayerClickAction(this, 3)));
    }

    /**
     * Submenu pattern shared by the screen-fit, quality, speed and subtitle menus: set the header,
     * read the current scroll offset before removing rows, rebuild one row per option, restore or
     * reset the scroll, then refocus the row whose label matches the first argument.
     */
    public final void showScreenFitMenu(String subtitle, boolean z) {
        ViewGroup linearLayout = this.menuList;
        if (linearLayout == null) {
            return;
        }
        showMenuHeader("Screen Fit", new PlayerClickAction(this, 5));
        View maxHeightScrollView = this.settingsScroll;
        int scrollY = maxHeightScrollView != null ? maxHeightScrollView.getScrollY() : 0;
        linearLayout.removeAllViews();
        restoreScroll(scrollY, z);
        for (MenuOption menuOption : (List<MenuOption>) this.playerSettings.getResizeOptions()) {
            String label = menuOption.label;
            ScaleSelectAction scaleSelectAction = new ScaleSelectAction(menuOption, this);
            linearLayout.addView(FocusDrawables.createOptionRow(this, label, menuOption.selected, scaleSelectAction));
        }
        focusMenuItem(subtitle);
    }

    /**
     * The "Auto" row always comes first and is marked selected when selectedQuality equals "Auto".
     * Each entry of qualityOptions then adds a row compared by label; with no tracks reported yet,
     * Auto is the only row.
     */
    public final void showQualityMenu(String str, boolean z) {
        ViewGroup linearLayout = this.menuList;
        if (linearLayout == null) {
            return;
        }
        String str2 = this.playerSettings.selectedQuality;
        showMenuHeader("Video Quality", new PlayerClickAction(this, 8));
        View maxHeightScrollView = this.settingsScroll;
        int scrollY = maxHeightScrollView != null ? maxHeightScrollView.getScrollY() : 0;
        linearLayout.removeAllViews();
        restoreScroll(scrollY, z);
        linearLayout.addView(FocusDrawables.createOptionRow(this, "Auto", Intrinsics.areEqual(str2, "Auto"), new PlayerClickAction(this, 9)));
        for (QualityOption qualityOption : (List<QualityOption>) this.qualityOptions) {
            String label = qualityOption.label;
            linearLayout.addView(FocusDrawables.createOptionRow(this, label, Intrinsics.areEqual(str2, label), new TrackSelectAction2(this, qualityOption)));
        }
        focusMenuItem(str);
    }

    /**
     * Order matters: launch arguments first (an empty URL aborts before any player exists), then
     * the layered views, so the fields used by listeners exist, then track selector, player,
     * listeners, media item, prepare and play. Any exception while building falls back to the
     * error screen.
     */
    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 0 requests landscape and window flag 128 is FLAG_KEEP_SCREEN_ON; the PlayerBinding also
        // keeps the screen on.
        setRequestedOrientation(0);
        getWindow().addFlags(128);
        Window window = getWindow();
        // immersive fullscreen flags
        window.getDecorView().setSystemUiVisibility(5894);
        // Launch arguments are parsed through two function references bound to this intent's
        // getStringExtra and getBooleanExtra, so parseLaunchArgs reads extras without touching the
        // Intent directly.
        this.launchArgs = MediaUtils.parseLaunchArgs(new MethodReference(1, getIntent(), Intent.class, "getStringExtra", "getStringExtra(Ljava/lang/String;)Ljava/lang/String;", 0, 4), new BooleanExtraReader(2, getIntent(), Intent.class, "getBooleanExtra", "getBooleanExtra(Ljava/lang/String;Z)Z", 0, 1));
        if (this.launchArgs.url.length() == 0) {
            showError("Missing stream URL");
            return;
        }
        try {
            FrameLayout frameLayout = new FrameLayout(this);
            frameLayout.setBackgroundColor(-16777216);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            PlayerBinding playerBinding = new PlayerBinding(this);
            playerBinding.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            playerBinding.hideController();
            playerBinding.setKeepScreenOn(true);
            int resizeMode = this.resizeMode;
            AspectRatioFrameLayout contentFrame = playerBinding.contentFrame;
            // Applies resizeMode to the content frame and requests layout only when it differs,
            // avoiding a needless relayout.
            if (contentFrame.resizeMode != resizeMode) {
                contentFrame.resizeMode = resizeMode;
                contentFrame.requestLayout();
            }
            this.playerView = playerBinding;
            frameLayout.addView(playerBinding);
            // Add order sets z-order: loading overlay above video, controls above it, and settings
            // topmost.
            frameLayout.addView(buildLoadingOverlay());
            frameLayout.addView(buildControls());
            frameLayout.addView(buildSettingsOverlay());
            setContentView(frameLayout);
            StreamTrackSelector trackSelector = new StreamTrackSelector(this);
            SelectionParamsBuilder paramsBuilder = trackSelector.newParamsBuilder();
            // One track type is disabled in the selector's parameters before the player is built
            // with that selector.
            paramsBuilder.setTrackTypeDisabled(3, true);
            trackSelector.setParams(new SelectionParams(paramsBuilder));
            this.trackSelector = trackSelector;
            MediaPlayer p2 = ViewUtils.buildRequestConfig(this, this.launchArgs, trackSelector);
            this.player = p2;
            playerBinding.setPlayer(p2);
            PlayerValueAction2 playerValueAction = new PlayerValueAction2(this, 3);
            ViewUtils.addListeners(new UpdatePlayButtonReference(0, this, ClearKeyTvPlayerActivity.class, "updatePlayButton", "updatePlayButton()V", 0, 3),
                    playerValueAction,
                    new MethodReference(1, this, ClearKeyTvPlayerActivity.class, "updateLoadingState", "updateLoadingState(I)V", 0, 5),
                    new PlayerValueAction2(this, 4),
                    new MethodReference(1, this, ClearKeyTvPlayerActivity.class, "updateVideoTracks", "updateVideoTracks(Landroidx/media3/common/Tracks;)V", 0, 6),
                    p2);
            PlayerLaunchArgs playerLaunchArgs2 = this.launchArgs;
            p2.setMediaItem(MediaItemFactory.create(playerLaunchArgs2.url, playerLaunchArgs2.title, playerLaunchArgs2.type));
            p2.prepare();
            p2.checkThread();
            p2.updatePlayWhenReady(1, true);
            // The loading overlay is set from the current state right away, not left to the first
            // listener callback.
            updateLoadingState(p2.getPlaybackState());
            showControls();
            View imageButton = this.playPauseButton;
            if (imageButton != null) {
                // Focus is requested by a post so it lands after the first layout.
                imageButton.post(imageButton::requestFocus);
            }
            this.handler.post(this.progressRunnable);
        } catch (Exception e) {
            Log.e("ClearKeyTvPlayer", "Unable to open TV stream", e);
            showError("Unable to open this stream. Please try another link.");
        }
    }

    /**
     * Cancels the hold task and all handler work before releasing, so no posted task runs against
     * a released player; the view is detached from the player before release.
     */
    @Override // android.app.Activity
    public final void onDestroy() {
        cancelLongPress(false);
        this.handler.removeCallbacksAndMessages(null);
        PlayerBinding playerBinding = this.playerView;
        if (playerBinding != null) {
            playerBinding.setPlayer(null);
        }
        MediaPlayer mediaPlayer = this.player;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        this.player = null;
        this.playerView = null;
        super.onDestroy();
    }

    /**
     * Only pauses; playback is not released here, so the player survives until onDestroy.
     */
    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        PlayerBase player = this.player;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Opens the top-level settings list: stops the auto-hide, lists each setting item with
     * dividers only between rows, shows the panel and hides the controls. The controls' children
     * are blocked from focus (393216 is FOCUS_BLOCK_DESCENDANTS) so D-pad movement cannot land on
     * invisible buttons.
     */
    public final void showSettingsMenu() {
        ViewGroup linearLayout = this.menuList;
        if (linearLayout == null) {
            return;
        }
        this.handler.removeCallbacks(this.hideControlsRunnable);
        showMenuHeader("Settings", new PlayerClickAction(this, 4));
        linearLayout.removeAllViews();
        restoreScroll(0, true);
        Iterator iterator = this.playerSettings.getSettingItems().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // Index overflow guard; index goes negative only after more than Integer.MAX_VALUE
            // items.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            SettingItem settingItem = (SettingItem) next;
            if (index > 0) {
                linearLayout.addView(FocusDrawables.createDivider(this));
            }
            String title = settingItem.title;
            TrackSelectAction2 trackSelectAction = new TrackSelectAction2(settingItem, this);
            linearLayout.addView(FocusDrawables.createSettingRow(this, title, settingItem.value, trackSelectAction));
            index = nextIndex;
        }
        View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay != null) {
            settingsOverlay.setVisibility(0);
        }
        FrameLayout frameLayout = this.controlsOverlay;
        if (frameLayout != null) {
            ViewUtils.hideView(frameLayout);
        }
        ViewGroup controlsOverlay = this.controlsOverlay;
        if (controlsOverlay != null) {
            controlsOverlay.setDescendantFocusability(393216);
        }
        ViewGroup menuList = this.menuList;
        if (menuList != null) {
            menuList.setDescendantFocusability(262144);
        }
        View view = this.menuList;
        if (view != null) {
            view.post(new TvViewRunnable(this, 1));
        }
    }

    /**
     * Same rebuild as the screen-fit menu, using the playback-speed options and the (this, option)
     * ScaleSelectAction constructor.
     */
    public final void showSpeedMenu(String subtitle, boolean z) {
        ViewGroup linearLayout = this.menuList;
        if (linearLayout == null) {
            return;
        }
        showMenuHeader("Playback Speed", new PlayerClickAction(this, 6));
        View maxHeightScrollView = this.settingsScroll;
        int scrollY = maxHeightScrollView != null ? maxHeightScrollView.getScrollY() : 0;
        linearLayout.removeAllViews();
        restoreScroll(scrollY, z);
        for (MenuOption menuOption : (ArrayList<MenuOption>) this.playerSettings.getPlaybackSpeedOptions()) {
            String label = menuOption.label;
            ScaleSelectAction scaleSelectAction = new ScaleSelectAction(this, menuOption);
            linearLayout.addView(FocusDrawables.createOptionRow(this, label, menuOption.selected, scaleSelectAction));
        }
        focusMenuItem(subtitle);
    }

    /**
     * Returns without changes if the track selector was never built, as after an early error,
     * since each row's action needs it.
     */
    public final void showSubtitleMenu(String subtitle, boolean z) {
        ViewGroup linearLayout = this.menuList;
        if (linearLayout == null) {
            return;
        }
        StreamTrackSelector trackSelector = this.trackSelector;
        if (trackSelector == null) {
            return;
        }
        showMenuHeader("Subtitles", new PlayerClickAction(this, 7));
        View maxHeightScrollView = this.settingsScroll;
        int scrollY = maxHeightScrollView != null ? maxHeightScrollView.getScrollY() : 0;
        linearLayout.removeAllViews();
        restoreScroll(scrollY, z);
        for (MenuOption menuOption : (List<MenuOption>) this.playerSettings.getSubtitleOptions()) {
            String label = menuOption.label;
            SettingsOptionAction trackOptionAction = new SettingsOptionAction(this, menuOption, trackSelector, 2);
            linearLayout.addView(FocusDrawables.createOptionRow(this, label, menuOption.selected, trackOptionAction));
        }
        focusMenuItem(subtitle);
    }

    /**
     * Stops a pending hold task and clears pendingSeekTime. With z true, and only when controls
     * are showing and settings closed, showControls restarts the eight-second hide; Back and
     * onDestroy pass false.
     */
    public final void cancelLongPress(boolean z) {
        this.handler.removeCallbacks(this.holdRunnable);
        this.pendingSeekTime = 0L;
        if (z) {
            View controlsOverlay = this.controlsOverlay;
            if (controlsOverlay != null && controlsOverlay.getVisibility() == 0) {
                View settingsOverlay = this.settingsOverlay;
                if (settingsOverlay == null || settingsOverlay.getVisibility() != 0) {
                    showControls();
                }
            }
        }
    }

    /**
     * Playback states 1 and 2 show the spinner overlay; every other state hides it.
     */
    public final void updateLoadingState(int i) {
        View frameLayout = this.loadingOverlay;
        if (frameLayout != null) {
            frameLayout.setVisibility(i != 1 && i != 2 ? 8 : 0);
        }
    }

    /**
     * Keeps the video tracks the player reported, for the Video Quality menu.
     */
    public final void updateVideoTracks(Tracks tracks) {
        this.qualityOptions = MediaUtils.videoQualityOptions(tracks);
    }

    /**
     * Picks one of two drawables by isPlaying; a missing player gets the not-playing drawable.
     * Called from the player listener wired in onCreate.
     */
    public final void updatePlayButton() {
        ImageView imageButton = this.playPauseButton;
        if (imageButton != null) {
            PlayerBase player = this.player;
            int icon;
            if (player != null && player.isPlaying()) {
                icon = 2131230985;
            } else {
                icon = 2131230987;
            }
            imageButton.setImageResource(icon);
        }
    }

    /**
     * Live streams show "LIVE" in both labels and disable the seek bar. On-demand streams with a
     * known duration (positive and not Long.MIN_VALUE + 1) show formatted position and duration
     * and set progress to position/duration clamped; e.g. 30000 ms of 120000 ms gives 0.25. With
     * an unknown duration only the position is shown, "--:--" replaces the duration, and the bar
     * is reset to 0 and disabled.
     */
    public final void updateProgress() {
        MediaPlayer player = this.player;
        if (player == null) {
            return;
        }
        if (isLive()) {
            TextView textView = this.positionText;
            if (textView != null) {
                textView.setText("LIVE");
            }
            TextView textView2 = this.durationText;
            if (textView2 != null) {
                textView2.setText("LIVE");
            }
            View seekBarView = this.seekBar;
            if (seekBarView != null) {
                seekBarView.setEnabled(false);
            }
            return;
        }
        long D = player.getDuration();
        long E = player.getCurrentPosition();
        if (D > 0L && D != -9223372036854775807L) {
            TextView textView3 = this.positionText;
            if (textView3 != null) {
                textView3.setText(ViewUtils.formatElapsed(E));
            }
            TextView textView4 = this.durationText;
            if (textView4 != null) {
                textView4.setText(ViewUtils.formatElapsed(D));
            }
            SeekBarView seekBarView3 = this.seekBar;
            if (seekBarView3 != null) {
                seekBarView3.setProgress(AppUtils.clampFraction((float) E / D));
            }
            View seekBarView4 = this.seekBar;
            if (seekBarView4 != null) {
                seekBarView4.setEnabled(true);
            }
        } else {
            TextView textView5 = this.positionText;
            if (textView5 != null) {
                textView5.setText(ViewUtils.formatElapsed(E));
            }
            TextView textView6 = this.durationText;
            if (textView6 != null) {
                textView6.setText("--:--");
            }
            SeekBarView seekBarView5 = this.seekBar;
            if (seekBarView5 != null) {
                seekBarView5.setProgress(0.0f);
            }
            View seekBarView6 = this.seekBar;
            if (seekBarView6 != null) {
                seekBarView6.setEnabled(false);
            }
        }
    }
}
