/*
 * Plays a single stream full screen, with every view built in code. onCreate reads the launch
 * arguments from the intent and stacks the player surface, loading spinner, control overlay,
 * settings overlay and unlock hint. It then creates the track selector and player and restores the
 * saved position, play state and orientation. Player listeners call back into updatePlayButton,
 * updateLoadingState and updateVideoTracks. Touches, keys and back presses first pass the locked
 * flag and the overlay visibility checks, and a main-thread handler runs the delayed hide tasks. A
 * static weak reference lets onCreate close an older instance, and the stop, destroy and error
 * paths release the player.
 */
package com.welderix.live.app.player;

import playerui.PlayerBinding;

import trackselection.SelectionParams;
import trackselection.SelectionParamsBuilder;
import trackselection.StreamTrackSelector;

import playback.PlayerBase;

import holders.ActivityHolder;

import tasks.IndexedRunnable;

import references.MethodReference;

import scrolling.ScrollRunnable;

import app.ui.theme.ButtonDrawables;
import app.ui.theme.ViewUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import references.UpdatePlayButtonReference;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Tracks;
import androidx.media3.ui.AspectRatioFrameLayout;

import app.player.actions.AspectRatioAction;
import app.player.actions.BooleanExtraReader;
import app.player.actions.ForwardingAction;
import app.player.actions.HideControlsRunnable;
import app.player.actions.LayoutRefreshAction;
import app.player.actions.PlayerActionTask;
import app.player.actions.PlayerClickListener;
import app.player.actions.PlayerLaunchArgs;
import app.player.actions.PlayerValueAction;
import app.player.actions.SettingsOptionAction;
import app.player.actions.TrackSelectAction;
import app.player.actions.WindowInsetsHandler;

import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.MenuOption;
import com.welderix.live.app.player.settings.QualityOption;
import com.welderix.live.app.player.settings.SettingItem;

import app.player.controls.ControlIcon;
import app.player.controls.LoadingSpinnerView;
import app.player.controls.MaxHeightScrollView;
import app.player.controls.MobileActionRunner;
import app.player.controls.MobilePlayerControlActions;
import app.player.controls.SeekBarView;

import kotlin.collections.EmptyList;

import app.player.util.AppUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import androidx.media3.common.VideoSize;

import com.welderix.live.app.player.util.MediaUtils;

import kotlin.jvm.functions.Function0;

import player.MediaPlayer;

import com.welderix.live.app.player.controls.ControlFactory;

import com.welderix.live.app.player.util.MediaItemFactory;

import compat.BackDispatcher;
import compat.BackPressCallback;

import drawables.FocusDrawables;

import pip.PipUtils;

public final class ClearKeyPlayerActivity extends Activity {

    // Volume keys keep working while the controls are locked.
    public static final Set<Integer> unlockKeyCodes;
    /**
     * Points at the newest instance: onCreate replaces it after closing the previous one, and
     * onDestroy clears it only when it still points at the instance being destroyed. Being weak,
     * it does not keep a finished activity reachable.
     */
    public static WeakReference<ClearKeyPlayerActivity> activityRef;
    public final ActivityHolder activityHolder;
    public PlayerBinding playerView;
    public MediaPlayer player;
    public LoadingSpinnerView loadingIndicator;
    public FrameLayout controlsOverlay;
    public LinearLayout controlsPanel;
    public LinearLayout unlockHint;
    public ImageButton playPauseButton;
    public TextView timeLabel;
    public TextView liveLabel;
    public SeekBarView seekBar;
    public ImageButton volumeButton;
    public StreamTrackSelector trackSelector;
    /**
     * Raw list that populateQualityMenu casts to QualityOption items. It starts as an empty list
     * so the Video Quality menu can iterate before any tracks are reported, and updateVideoTracks
     * replaces it.
     */
    public List videoTracks;
    public FrameLayout settingsOverlay;
    public LinearLayout settingsPanel;
    public MaxHeightScrollView settingsScroll;
    public LinearLayout settingsList;
    /**
     * Bound to the main looper, so every posted or delayed task (hide timers, setupTask) runs on
     * the UI thread. onDestroy and showError drop all its pending work with
     * removeCallbacksAndMessages(null).
     */
    public final Handler handler;
    public final PlayerSettings menuOptions;
    /**
     * Copied into the player view's content frame in onCreate and again in onConfigurationChanged;
     * the default is 0 until something else sets it.
     */
    public int resizeMode;
    /**
     * While true, dispatchTouchEvent swallows touches outside the unlock hint, onKeyDown swallows
     * non-volume keys, handleBackPress only shows the hint, showControls returns early and
     * enterPictureInPicture does nothing.
     */
    public boolean locked;
    /**
     * When true, updateProgress leaves the seek bar's progress alone so a periodic refresh does
     * not move the bar under the user's finger.
     */
    public boolean seeking;
    public float restoreVolume;
    /**
     * Window inset sizes in pixels. applyControlPadding and updateSettingsLayout add them to their
     * dp margins, so both must run again after they change.
     */
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public final HideControlsRunnable hideControlsTask;
    public final HideControlsRunnable hideUnlockTask;
    public final IndexedRunnable setupTask;
    /**
     * Time of the first back press in portrait, in milliseconds. 0 means none pending, and
     * showControls and the landscape back path reset it, so any shown controls restart the
     * double-press window.
     */
    public long lastBackPressTime;
    /**
     * Set true on entering picture-in-picture and false on leaving. onStop reads it to decide
     * whether a stop should release the player and finish.
     */
    public boolean leftPictureInPicture;
    public PlayerLaunchArgs launchArgs;
    public boolean muted;

    public ClearKeyPlayerActivity() {
        // An immutable empty list, so reading it before updateVideoTracks runs is fine, but adding
        // items to it would throw.
        final List trackList = EmptyList.INSTANCE;
        this.videoTracks = trackList;
        this.handler = new Handler(Looper.getMainLooper());
        this.menuOptions = new PlayerSettings();
        // Volume level starts at full scale (1.0).
        this.restoreVolume = 1.0f;
        this.activityHolder = new ActivityHolder(this);
        // The two hide runnables are kept as fields so that removeCallbacks can cancel exactly the
        // pending instance before a new delay is posted.
        this.hideControlsTask = new HideControlsRunnable(this, 0);
        this.hideUnlockTask = new HideControlsRunnable(this, 1);
        // Posted once at the end of a successful onCreate; being a field, it is also removed by
        // the handler-wide clears in showError and onDestroy.
        this.setupTask = new IndexedRunnable(13, this);
    }

    /**
     * Pads the control column by the current insets plus 10 dp left and right and 8 dp top and
     * bottom. This keeps buttons clear of system bars and cutouts; it does nothing before
     * buildControls assigns controlsPanel.
     */
    public final void applyControlPadding() {
        LinearLayout linearLayout = this.controlsPanel;
        if (linearLayout != null) {
            linearLayout.setPadding(this.insetLeft + ViewUtils.dpToPx(this, 10), this.insetTop + ViewUtils.dpToPx(this, 8), this.insetRight + ViewUtils.dpToPx(this, 10), this.insetBottom + ViewUtils.dpToPx(this, 8));
        }
    }

    /**
     * Sizes the settings card for the current screen and orientation and caps its scroll height.
     * It returns early until buildSettingsOverlay has assigned settingsPanel.
     */
    public final void updateSettingsLayout() {
        LinearLayout settingsPanel = this.settingsPanel;
        if (settingsPanel == null) {
            return;
        }
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE, which gets wider side
        // margins (32 dp versus 24 dp) and a wider preferred card (320 dp versus 300 dp).
        boolean z = getResources().getConfiguration().orientation == 2;
        int dpToPx = z ? ViewUtils.dpToPx(this, 32) : ViewUtils.dpToPx(this, 24);
        int dpToPx2 = ViewUtils.dpToPx(this, z ? 320 : 300);
        // The card never exceeds the screen width minus both side margins. At 2 px per dp, a 600
        // px portrait screen allows 600 - 96 = 504 px, so the 600 px preferred width shrinks to
        // 504.
        int i = widthPixels - (dpToPx * 2);
        if (dpToPx2 > i) {
            dpToPx2 = i;
        }
        // The vertical margin is 24 dp plus both vertical insets. The scroll cap is the screen
        // height minus twice that margin minus 72 dp for the header, floored at 180 dp. At 2 px
        // per dp with no insets, 800 - 96 - 144 = 560 px, which stays above the 360 px floor.
        int dpToPx3 = ViewUtils.dpToPx(this, 24) + this.insetTop + this.insetBottom;
        int dpToPx4 = (heightPixels - (dpToPx3 * 2)) - ViewUtils.dpToPx(this, 72);
        int dpToPx5 = ViewUtils.dpToPx(this, 180);
        if (dpToPx4 < dpToPx5) {
            dpToPx4 = dpToPx5;
        }
        // Width from above, wrap-content height, gravity 17 (Gravity.CENTER), so the card sits in
        // the middle of the full-screen scrim.
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(dpToPx2, -2, 17);
        layoutParams.leftMargin = dpToPx;
        layoutParams.rightMargin = dpToPx;
        layoutParams.topMargin = dpToPx3;
        layoutParams.bottomMargin = dpToPx3;
        settingsPanel.setLayoutParams(layoutParams);
        MaxHeightScrollView settingsScroll = this.settingsScroll;
        if (settingsScroll != null) {
            // The cap is written straight into the scroll view's field, so requestLayout is needed
            // for the new limit to take effect.
            settingsScroll.maxHeight = dpToPx4;
            settingsScroll.requestLayout();
        }
    }

    /**
     * Builds the control overlay and stores its key views in fields for later updates. It reads
     * launchArgs, so it must run after onCreate has parsed them. Live streams get a live badge, a
     * reload button in the bottom row and no seek bar; other streams get a time label, reload and
     * quality buttons above the seek bar, plus rewind and forward buttons.
     */
    public final FrameLayout buildControls() {
        final PlayerLaunchArgs launchArgs = this.launchArgs;
        final PlayerActionTask seekStartAction;
        final PlayerValueAction seekChangeAction;
        final PlayerValueAction seekEndAction;
        // One shared action bundle feeds every button. Each MobileActionRunner picks its entry by
        // the index passed in, and the seek bar's three callbacks are kept in locals so they can
        // be attached directly below.
        final MobilePlayerControlActions mobilePlayerControlActions = new MobilePlayerControlActions(new PlayerActionTask(this, 13), new PlayerActionTask(this, 2), new PlayerValueAction(this, 0), new PlayerActionTask(this, 3), new PlayerActionTask(this, 4), new PlayerActionTask(this, 5), new PlayerActionTask(this, 6), new PlayerActionTask(this, 7), new PlayerActionTask(this, 8), seekStartAction = new PlayerActionTask(this, 9), seekChangeAction = new PlayerValueAction(this, 3), seekEndAction = new PlayerValueAction(this, 4), new PlayerActionTask(this, 0), new PlayerActionTask(this, 1));
        final String title = launchArgs.title;
        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        final View view = new View(this);
        // Two gradient strips, 150 dp pinned to the top (gravity 48) and 190 dp pinned to the
        // bottom (gravity 80). They are added to the frame before the control column, so they draw
        // behind it.
        view.setBackground(ViewUtils.createShadowGradient(true));
        view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, ViewUtils.dpToPx(this, 150), 48));
        final View view2 = new View(this);
        view2.setBackground(ViewUtils.createShadowGradient(false));
        view2.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, ViewUtils.dpToPx(this, 190), 80));
        final LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout2.addView(ControlFactory.createControlButton(this, ControlIcon.BACK, ViewUtils.dpToPx(this, 48), mobilePlayerControlActions, new MobileActionRunner(mobilePlayerControlActions, 3)));
        final TextView textView = new TextView(this);
        textView.setText(title);
        textView.setTextColor(-1);
        textView.setTextSize(20.0f);
        textView.setMaxLines(1);
        textView.setGravity(16);
        textView.setPadding(ViewUtils.dpToPx(this, 16), ViewUtils.dpToPx(this, 8), ViewUtils.dpToPx(this, 14), ViewUtils.dpToPx(this, 8));
        // A width of 0 with weight 1 lets the title take all space left between the back and lock
        // buttons. setMaxLines(1) keeps a long title from growing the bar.
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        linearLayoutParams.leftMargin = ViewUtils.dpToPx(this, 8);
        linearLayoutParams.rightMargin = ViewUtils.dpToPx(this, 12);
        textView.setLayoutParams(linearLayoutParams);
        linearLayout2.addView(textView);
        linearLayout2.addView(ControlFactory.createControlButton(this, ControlIcon.LOCK, ViewUtils.dpToPx(this, 48), mobilePlayerControlActions, new MobileActionRunner(mobilePlayerControlActions, 4)));
        final TextView label = FocusDrawables.createLabel(this, "00:00");
        // The LIVE label is created and kept in liveLabel for updateProgress to write into, but it
        // is not added to this layout here.
        final TextView label2 = FocusDrawables.createLabel(this, "LIVE");
        final LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(1);
        linearLayout3.setPadding(ViewUtils.dpToPx(this, 6), ViewUtils.dpToPx(this, 4), ViewUtils.dpToPx(this, 6), ViewUtils.dpToPx(this, 4));
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        final LinearLayout linearLayout4 = new LinearLayout(this);
        linearLayout4.setOrientation(0);
        linearLayout4.setGravity(16);
        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        if (launchArgs.isLive) {
            linearLayout4.addView(FocusDrawables.createLiveBadge(this));
            // A zero-width view with weight 1 acts as a flexible spacer that pushes the following
            // items to the end of the row. The same trick is used in the other rows.
            linearLayout4.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1.0f));
            linearLayout3.addView(linearLayout4);
        }
        else {
            // Starts with an unknown duration; updateProgress overwrites the text once the player
            // reports one.
            label.setText("00:00 / --:--");
            linearLayout4.addView(label);
            linearLayout4.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1.0f));
            linearLayout4.addView(ControlFactory.createTaggedControlButton(this, ControlIcon.RELOAD, ViewUtils.dpToPx(this, 38), false, ViewUtils.dpToPx(this, 1), null, mobilePlayerControlActions, new MobileActionRunner(mobilePlayerControlActions, 5)));
            linearLayout4.addView(ControlFactory.createTaggedControlButton(this, ControlIcon.QUALITY, ViewUtils.dpToPx(this, 38), false, ViewUtils.dpToPx(this, 1), "settings", mobilePlayerControlActions, new MobileActionRunner(mobilePlayerControlActions, 6)));
            linearLayout3.addView(linearLayout4);
        }
        final SeekBarView seekBarView = new SeekBarView(this);
        final LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(-1, ViewUtils.dpToPx(this, 18));
        linearLayoutParams2.topMargin = ViewUtils.dpToPx(this, 2);
        linearLayoutParams2.bottomMargin = ViewUtils.dpToPx(this, 8);
        seekBarView.setLayoutParams(linearLayoutParams2);
        // The seek bar is always wired and stored in seekBar, but it is attached to the layout
        // only for non-live streams.
        seekBarView.onPressed = seekStartAction;
        seekBarView.onProgressChanged = seekChangeAction;
        seekBarView.onProgressEnded = seekEndAction;
        if (!launchArgs.isLive) {
            linearLayout3.addView(seekBarView);
        }
        final LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(0);
        linearLayout5.setGravity(16);
        linearLayout5.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        if (!launchArgs.isLive) {
            linearLayout5.addView(ControlFactory.createPlaybackButton(this, ControlIcon.REWIND_10, mobilePlayerControlActions, 0, null, new MobileActionRunner(mobilePlayerControlActions, 7), 12));
        }
        // Starts with the PAUSE icon; updatePlayButton swaps the image as playback starts and
        // stops.
        final ImageButton playbackButton = ControlFactory.createPlaybackButton(this, ControlIcon.PAUSE, mobilePlayerControlActions, ViewUtils.dpToPx(this, 50), null, new MobileActionRunner(mobilePlayerControlActions, 8), 8);
        linearLayout5.addView(playbackButton);
        if (!launchArgs.isLive) {
            linearLayout5.addView(ControlFactory.createPlaybackButton(this, ControlIcon.FORWARD_10, mobilePlayerControlActions, 0, null, new MobileActionRunner(mobilePlayerControlActions, 9), 12));
        }
        linearLayout5.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1.0f));
        final ImageButton playbackButton2 = ControlFactory.createPlaybackButton(this, ControlIcon.VOLUME_UP, mobilePlayerControlActions, 0, null, new MobileActionRunner(mobilePlayerControlActions, 10), 12);
        linearLayout5.addView(playbackButton2);
        if (launchArgs.isLive) {
            linearLayout5.addView(ControlFactory.createPlaybackButton(this, ControlIcon.RELOAD, mobilePlayerControlActions, 0, null, new MobileActionRunner(mobilePlayerControlActions, 11), 12));
        }
        linearLayout5.addView(ControlFactory.createPlaybackButton(this, ControlIcon.PICTURE_IN_PICTURE, mobilePlayerControlActions, 0, null, new MobileActionRunner(mobilePlayerControlActions, 0), 12));
        linearLayout5.addView(ControlFactory.createPlaybackButton(this, ControlIcon.ROTATE, mobilePlayerControlActions, 0, null, new MobileActionRunner(mobilePlayerControlActions, 1), 12));
        if (launchArgs.isLive) {
            linearLayout5.addView(ControlFactory.createPlaybackButton(this, ControlIcon.QUALITY, mobilePlayerControlActions, 0, "settings", new MobileActionRunner(mobilePlayerControlActions, 2), 4));
        }
        linearLayout3.addView(linearLayout5);
        linearLayout.addView(linearLayout2);
        // A weighted spacer with 0 height between the top bar and the bottom block keeps the two
        // pinned to opposite edges of the screen.
        linearLayout.addView(new View(this), new LinearLayout.LayoutParams(-1, 0, 1.0f));
        linearLayout.addView(linearLayout3);
        frameLayout.addView(view);
        frameLayout.addView(view2);
        frameLayout.addView(linearLayout);
        this.controlsOverlay = frameLayout;
        this.controlsPanel = linearLayout;
        this.playPauseButton = playbackButton;
        this.timeLabel = label;
        this.liveLabel = label2;
        this.seekBar = seekBarView;
        this.volumeButton = playbackButton2;
        // Applied once here with whatever insets are known; later inset changes must call it
        // again.
        this.applyControlPadding();
        return frameLayout;
    }

    /**
     * Builds the settings layer, hidden (visibility 8, GONE) until a menu is shown. A full-screen
     * scrim holds a centered card with a height-capped scroll view and an empty vertical list that
     * the populate methods fill.
     */
    public final FrameLayout buildSettingsOverlay() {
        final FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setVisibility(8);
        frameLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        frameLayout.setBackgroundColor(-1728053248);
        // Taps on the dim backdrop go to this listener. The card below is marked clickable, so
        // taps on the card are consumed there and never reach the backdrop.
        frameLayout.setOnClickListener(new PlayerClickListener(this, 1));
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(ViewUtils.dpToPx(this, 18), ViewUtils.dpToPx(this, 16), ViewUtils.dpToPx(this, 18), ViewUtils.dpToPx(this, 16));
        linearLayout.setBackground(ViewUtils.createStrokedDrawable(-267316975, 587202559, ViewUtils.dpToPx(this, 20), ViewUtils.dpToPx(this, 1)));
        linearLayout.setElevation(ViewUtils.dpToPx(this, 18));
        linearLayout.setClickable(true);
        // The fields are assigned before updateSettingsLayout at the end, because that method
        // returns early while settingsPanel is null and writes its cap into settingsScroll.
        this.settingsPanel = linearLayout;
        final MaxHeightScrollView settingsScroll = new MaxHeightScrollView(this);
        settingsScroll.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        settingsScroll.setFillViewport(false);
        this.settingsScroll = settingsScroll;
        final LinearLayout settingsList = new LinearLayout(this);
        settingsList.setOrientation(1);
        this.settingsList = settingsList;
        settingsScroll.addView(settingsList);
        linearLayout.addView(settingsScroll);
        frameLayout.addView(linearLayout);
        this.settingsOverlay = frameLayout;
        this.updateSettingsLayout();
        return frameLayout;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A locked screen consumes every event, returning true, except those inside the visible
        // unlock hint's on-screen bounds. The bounds include both edges: a hint at (400, 300)
        // measuring 200 by 80 accepts x from 400 to 600 and y from 300 to 380.
        if (this.locked) {
            // Touches on the unlock hint itself go through; everything else is swallowed.
            final LinearLayout unlockHint = this.unlockHint;
            if (unlockHint != null && unlockHint.getVisibility() == 0) {
                final int[] array = new int[2];
                unlockHint.getLocationOnScreen(array);
                final int n = (int)motionEvent.getRawX();
                final int n2 = (int)motionEvent.getRawY();
                final int n3 = array[0];
                if (n >= n3 && n <= unlockHint.getWidth() + n3) {
                    final int n4 = array[1];
                    if (n2 >= n4 && n2 <= unlockHint.getHeight() + n4) {
                        return super.dispatchTouchEvent(motionEvent);
                    }
                }
            }
            // Action 1 is MotionEvent.ACTION_UP. Each finished tap outside the hint toggles it: a
            // visible hint is hidden and its pending auto-hide cancelled, and a hidden one is
            // shown with a fresh 5 s timer.
            if (motionEvent.getAction() == 1) {
                final LinearLayout unlockHint2 = this.unlockHint;
                if (unlockHint2 != null && unlockHint2.getVisibility() == 0) {
                    this.handler.removeCallbacks(this.hideUnlockTask);
                    final LinearLayout unlockHint3 = this.unlockHint;
                    if (unlockHint3 != null) {
                        unlockHint3.setVisibility(8);
                    }
                }
                else {
                    this.showUnlockHint();
                }
            }
            return true;
        }
        // When unlocked, each ACTION_UP toggles the overlay, fading it out if visible and showing
        // it otherwise. The event is still passed on to super, so buttons under the finger receive
        // it too.
        if (motionEvent.getAction() == 1) {
            final FrameLayout controlsOverlay = this.controlsOverlay;
            if (controlsOverlay != null && controlsOverlay.getVisibility() == 0) {
                if (!this.locked) {
                    final FrameLayout controlsOverlay2 = this.controlsOverlay;
                    if (controlsOverlay2 != null) {
                        ViewUtils.fadeOut(controlsOverlay2);
                    }
                }
            }
            else {
                this.showControls();
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Builds the centered pill shown while locked, initially hidden (GONE). Its click goes to
     * PlayerClickListener index 0, and the returned view is also stored in unlockHint for the
     * visibility checks elsewhere.
     */
    public final LinearLayout buildUnlockHint() {
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        linearLayout.setVisibility(8);
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);
        linearLayout.setPadding(ViewUtils.dpToPx(this, 18), ViewUtils.dpToPx(this, 12), ViewUtils.dpToPx(this, 20), ViewUtils.dpToPx(this, 12));
        linearLayout.setBackground(ViewUtils.createSolidRoundedDrawable(-1291845632, ViewUtils.dpToPx(this, 28)));
        linearLayout.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-2, -2, 17));
        linearLayout.setOnClickListener(new PlayerClickListener(this, 0));
        final ImageView imageView = new ImageView(this);
        // The icon's color filter of -1 (white) tints it to match the white label text.
        imageView.setImageResource(2131230975);
        imageView.setColorFilter(-1);
        final LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(this, 22), ViewUtils.dpToPx(this, 22));
        linearLayoutParams.rightMargin = ViewUtils.dpToPx(this, 10);
        imageView.setLayoutParams(linearLayoutParams);
        linearLayout.addView(imageView);
        final TextView textView = new TextView(this);
        textView.setText("Unlock First");
        textView.setTextColor(-1);
        textView.setTextSize(15.0f);
        textView.setGravity(17);
        linearLayout.addView(textView);
        return this.unlockHint = linearLayout;
    }

    /**
     * Requests picture-in-picture using the video's aspect ratio. Below API 26 it shows a toast
     * instead. Otherwise it needs a player and acts only when the controls are unlocked and the
     * settings overlay is not visible; in any other case it silently does nothing.
     */
    public final void enterPictureInPicture() {
        final MediaPlayer player = this.player;
        VideoSize videoSize = null;
        if (player != null) {
            // checkThread is called before reading the player's stored videoSize, as in the other
            // places here that touch player state directly.
            player.checkThread();
            videoSize = player.videoSize;
        }
        final MediaPlayer player2 = this.player;
        final boolean b = player2 != null;
        final boolean locked = this.locked;
        final View settingsOverlay = this.settingsOverlay;
        final boolean b2 = settingsOverlay != null && settingsOverlay.getVisibility() == 0;
        final int videoWidth = (videoSize != null) ? videoSize.width : 0;
        final int videoHeight = (videoSize != null) ? videoSize.height : 0;
        final ActivityHolder activityHolder = this.activityHolder;
        // Uses the activity held by activityHolder, which the constructor builds from this
        // instance, both for the toast and for entering the mode.
        final ClearKeyPlayerActivity activity = (ClearKeyPlayerActivity) activityHolder.activity;
        if (Build.VERSION.SDK_INT < 26) {
            Toast.makeText(activity, "Picture-in-picture is not supported on this device", 0).show();
        }
        else if (b && !locked && !b2) {
            // Hides the overlays first so the small window shows only the video.
            this.hideControls();
            // Falls back to 16:9 while the video size is unknown.
            final int n = (videoWidth > 0) ? videoWidth : 16;
            final int n2 = (videoHeight > 0) ? videoHeight : 9;
            // For example, a 1920×1080 video requests a ratio of 1920/1080. The platform accepts
            // 100:239 to 239:100 only, so wider or taller videos request the nearest bound.
            Rational ratio = new Rational(n, n2);
            if (ratio.compareTo(new Rational(239, 100)) > 0) {
                ratio = new Rational(239, 100);
            }
            else if (ratio.compareTo(new Rational(100, 239)) < 0) {
                ratio = new Rational(100, 239);
            }
            PipUtils.enterMode(activity, PipUtils.newBuilder().setAspectRatio(ratio).build());
        }
    }

    /**
     * Back handling: when locked it only shows the hint; an open settings overlay is closed; in
     * landscape the screen returns to portrait (requested orientation 1). In portrait a second
     * press within 2000 ms finishes, for example presses at 10 000 ms and 11 500 ms (a 1 500 ms
     * gap), while a 2 500 ms gap shows the toast again and restarts the window.
     */
    public final void handleBackPress() {
        if (this.locked) {
            this.showUnlockHint();
            return;
        }
        final View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay != null && settingsOverlay.getVisibility() == 0) {
            this.hideSettingsOverlay();
            return;
        }
        if (this.getResources().getConfiguration().orientation != 2) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.lastBackPressTime <= 2000L) {
                this.setRequestedOrientation(1);
                this.finish();
            }
            else {
                this.lastBackPressTime = currentTimeMillis;
                Toast.makeText(this, "Press back again to leave", 0).show();
            }
        }
        else {
            // Resetting here means the first back press after rotating to portrait only shows the
            // toast and never finishes at once.
            this.lastBackPressTime = 0L;
            this.setRequestedOrientation(1);
        }
    }

    /**
     * Cancels both pending hide timers before hiding, so a timer already queued cannot fire after
     * the views are gone. The settings overlay and unlock hint are hidden at once, while the
     * control overlay goes through ViewUtils.hideView.
     */
    public final void hideControls() {
        this.handler.removeCallbacks(this.hideControlsTask);
        this.handler.removeCallbacks(this.hideUnlockTask);
        final View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay != null) {
            settingsOverlay.setVisibility(8);
        }
        final LinearLayout unlockHint = this.unlockHint;
        if (unlockHint != null) {
            unlockHint.setVisibility(8);
        }
        final FrameLayout controlsOverlay = this.controlsOverlay;
        if (controlsOverlay != null) {
            ViewUtils.hideView(controlsOverlay);
        }
    }

    /**
     * Closes settings, brings the controls back, and then calls showControls, which also restarts
     * the 5 s auto-hide. That call only proceeds because the overlay was hidden first; with it
     * still visible, showControls would return early.
     */
    public final void hideSettingsOverlay() {
        final View settingsOverlay = this.settingsOverlay;
        if (settingsOverlay != null) {
            settingsOverlay.setVisibility(8);
        }
        final FrameLayout controlsOverlay = this.controlsOverlay;
        if (controlsOverlay != null) {
            ViewUtils.fadeIn(controlsOverlay);
        }
        this.showControls();
    }

    /**
     * Reads launchArgs without a null check, so it relies on onCreate having parsed the launch
     * arguments first.
     */
    public final boolean isLiveStream() {
        final PlayerLaunchArgs launchArgs = this.launchArgs;
        return launchArgs.isLive;
    }

    /**
     * Detaches the player from the view before pausing, stopping and releasing it, then nulls the
     * field. A second call finds null and skips the player calls, which lets the stop, destroy,
     * error and new-instance paths all call it.
     */
    public final void releasePlayer() {
        final PlayerBinding playerView = this.playerView;
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        final MediaPlayer player = this.player;
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }
        this.player = null;
    }

    /**
     * Rebuilds the menu list with the Screen Fit header and one row per resize option, checked
     * when the option's selected flag is set. The current scroll offset is captured before
     * removeAllViews; passing true for b resets the list to the top instead.
     */
    public final void populateResizeMenu(final LinearLayout linearLayout, final boolean b) {
        final MaxHeightScrollView settingsScroll = this.settingsScroll;
        int scrollY;
        if (settingsScroll != null) {
            scrollY = settingsScroll.getScrollY();
        }
        else {
            scrollY = 0;
        }
        linearLayout.removeAllViews();
        // The scroll is posted by scrollMenuTo, so it runs after the new rows below have been
        // added and laid out, not against the emptied list.
        this.scrollMenuTo(scrollY, b);
        linearLayout.addView(this.createMenuRow("Screen Fit", new LayoutRefreshAction(this, linearLayout, 1)));
        linearLayout.addView(FocusDrawables.createDivider(this));
        for (final MenuOption obj : (List<MenuOption>) this.menuOptions.getResizeOptions()) {
            final String title = obj.label;
            final AspectRatioAction onSelect = new AspectRatioAction(obj, this, linearLayout);
            linearLayout.addView(FocusDrawables.createOptionRow(this, title, obj.selected, onSelect));
        }
    }

    /**
     * Lists Auto plus one row per reported video track. A row is checked when its label equals
     * menuOptions.selectedQuality. Objects.equals leaves every row unchecked when that value is
     * null, and the method does nothing until a track selector exists.
     */
    public final void populateQualityMenu(final LinearLayout linearLayout, final boolean b) {
        final StreamTrackSelector trackSelector = this.trackSelector;
        if (trackSelector == null) {
            return;
        }
        final String selectedQuality = this.menuOptions.selectedQuality;
        final MaxHeightScrollView settingsScroll = this.settingsScroll;
        int scrollY;
        if (settingsScroll != null) {
            scrollY = settingsScroll.getScrollY();
        }
        else {
            scrollY = 0;
        }
        linearLayout.removeAllViews();
        this.scrollMenuTo(scrollY, b);
        linearLayout.addView(this.createMenuRow("Video Quality", new LayoutRefreshAction(this, linearLayout, 3)));
        linearLayout.addView(FocusDrawables.createDivider(this));
        // Auto uses SettingsOptionAction index 1 with the track selector, while each track row
        // gets a TrackSelectAction carrying its own QualityOption.
        linearLayout.addView(FocusDrawables.createOptionRow(this, "Auto", Objects.equals(selectedQuality, "Auto"), new SettingsOptionAction(trackSelector, this, linearLayout, 1)));
        for (final QualityOption qualityOption : (List<QualityOption>) this.videoTracks) {
            final String label = qualityOption.label;
            linearLayout.addView(FocusDrawables.createOptionRow(this, label, Objects.equals(selectedQuality, label), new TrackSelectAction(qualityOption, trackSelector, this, linearLayout)));
        }
    }

    /**
     * Builds the top-level settings list: a header, then one row per setting item showing its
     * title and current value. A divider goes between items but not before the first, since the
     * header divider already separates it. The list always scrolls to the top.
     */
    public final void populateSettingsMenu(final LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        this.scrollMenuTo(0, true);
        linearLayout.addView(this.createMenuRow("Settings", new PlayerActionTask(this, 12)));
        linearLayout.addView(FocusDrawables.createDivider(this));
        int i = 0;
        for (final Object next : this.menuOptions.getSettingItems()) {
            final SettingItem settingItem = (SettingItem) next;
            if (i > 0) {
                linearLayout.addView(FocusDrawables.createDivider(this));
            }
            final String title = settingItem.title;
            final SettingsOptionAction onSelect = new SettingsOptionAction(settingItem, this, linearLayout, 0);
            linearLayout.addView(FocusDrawables.createSettingRow(this, title, settingItem.value, onSelect));
            i++;
        }
    }

    /**
     * Same rebuild pattern as the resize menu, listing playback speed options. The menu option and
     * activity are passed to AspectRatioAction in the reverse order from the resize menu.
     */
    public final void populatePlaybackSpeedMenu(final LinearLayout linearLayout, final boolean b) {
        final MaxHeightScrollView settingsScroll = this.settingsScroll;
        int scrollY;
        if (settingsScroll != null) {
            scrollY = settingsScroll.getScrollY();
        }
        else {
            scrollY = 0;
        }
        linearLayout.removeAllViews();
        this.scrollMenuTo(scrollY, b);
        linearLayout.addView(this.createMenuRow("Playback Speed", new LayoutRefreshAction(this, linearLayout, 2)));
        linearLayout.addView(FocusDrawables.createDivider(this));
        for (final MenuOption obj : (ArrayList<MenuOption>) this.menuOptions.getPlaybackSpeedOptions()) {
            final String title = obj.label;
            final AspectRatioAction onSelect = new AspectRatioAction(this, obj, linearLayout);
            linearLayout.addView(FocusDrawables.createOptionRow(this, title, obj.selected, onSelect));
        }
    }

    @Override
    public final void onBackPressed() {
        this.handleBackPress();
    }

    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        final Window window = this.getWindow();
        // Immersive full-screen flags.
        window.getDecorView().setSystemUiVisibility(5894);
        // Asks for the window insets again so the content view's WindowInsetsHandler sees the new
        // layout after a rotation.
        this.getWindow().getDecorView().requestApplyInsets();
        final PlayerBinding playerView = this.playerView;
        if (playerView != null) {
            final int resizeMode = this.resizeMode;
            final AspectRatioFrameLayout contentFrame = playerView.contentFrame;
            // The resize mode is written only when it differs, so an unchanged mode does not
            // trigger an extra layout pass.
            if (contentFrame.resizeMode != resizeMode) {
                contentFrame.resizeMode = resizeMode;
                contentFrame.requestLayout();
            }
        }
        // The settings card and scroll cap depend on orientation and screen size, and the labels
        // are refreshed from the player's current position.
        this.updateSettingsLayout();
        this.updateProgress();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        int int1;
        // Restores the orientation saved by onSaveInstanceState. A fresh launch requests 1,
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        if (bundle != null) {
            int1 = bundle.getInt("orientation");
        }
        else {
            int1 = 1;
        }
        this.setRequestedOrientation(int1);
        // Flag 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which stops the display from
        // sleeping during playback.
        this.getWindow().addFlags(128);
        final Window window = this.getWindow();
        window.getDecorView().setSystemUiVisibility(5894);
        if (Build.VERSION.SDK_INT >= 33) {
            BackDispatcher.register(this.getOnBackInvokedDispatcher(), new BackPressCallback(1, this));
        }
        // Only one player screen stays open; an older instance is closed.
        final WeakReference<ClearKeyPlayerActivity> activityRef = ClearKeyPlayerActivity.activityRef;
        if (activityRef != null) {
            final ClearKeyPlayerActivity clearKeyPlayerActivity = activityRef.get();
            if (clearKeyPlayerActivity != null && clearKeyPlayerActivity != this) {
                clearKeyPlayerActivity.releasePlayer();
                clearKeyPlayerActivity.finish();
            }
        }
        ClearKeyPlayerActivity.activityRef = new WeakReference<ClearKeyPlayerActivity>(this);
        // The intent's getStringExtra and getBooleanExtra are handed over as method references,
        // and MediaUtils.parseLaunchArgs reads the URL, title, type and live flag through them.
        final PlayerLaunchArgs launchArgs = MediaUtils.parseLaunchArgs(
                new MethodReference(1, this.getIntent(), Intent.class, "getStringExtra", "getStringExtra(Ljava/lang/String;)Ljava/lang/String;", 0, 1),
                new BooleanExtraReader(2, this.getIntent(), Intent.class, "getBooleanExtra", "getBooleanExtra(Ljava/lang/String;Z)Z", 0, 0));
        this.launchArgs = launchArgs;
        // An empty URL shows the error screen and returns before any player or control views are
        // built, so most view fields stay null.
        if (launchArgs.url.length() == 0) {
            this.showError("Missing stream URL");
            return;
        }
        try {
            long long1;
            if (bundle != null) {
                long1 = bundle.getLong("position_ms", 0L);
            }
            else {
                long1 = 0L;
            }
            boolean boolean1;
            if (bundle != null) {
                boolean1 = bundle.getBoolean("play_when_ready", true);
            }
            else {
                boolean1 = true;
            }
            // The views are added in drawing order: the player surface first, then spinner,
            // controls, settings overlay, and the unlock hint last so it sits on top of
            // everything.
            final FrameLayout contentView = new FrameLayout(this);
            contentView.setBackgroundColor(-16777216);
            contentView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
            contentView.setOnApplyWindowInsetsListener(new WindowInsetsHandler(this));
            final PlayerBinding playerView2 = new PlayerBinding(this);
            playerView2.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
            playerView2.hideController();
            playerView2.setKeepScreenOn(true);
            final int resizeMode = this.resizeMode;
            final AspectRatioFrameLayout contentFrame = playerView2.contentFrame;
            if (contentFrame.resizeMode != resizeMode) {
                contentFrame.resizeMode = resizeMode;
                contentFrame.requestLayout();
            }
            this.playerView = playerView2;
            contentView.addView(playerView2);
            final LoadingSpinnerView loadingIndicator = new LoadingSpinnerView(this);
            loadingIndicator.setVisibility(8);
            loadingIndicator.setClickable(false);
            loadingIndicator.setLayoutParams(new android.widget.FrameLayout.LayoutParams(ViewUtils.dpToPx(this, 72), ViewUtils.dpToPx(this, 72), 17));
            this.loadingIndicator = loadingIndicator;
            contentView.addView(loadingIndicator);
            contentView.addView(this.buildControls());
            contentView.addView(this.buildSettingsOverlay());
            contentView.addView(this.buildUnlockHint());
            this.setContentView(contentView);
            contentView.requestApplyInsets();
            final StreamTrackSelector trackSelector = new StreamTrackSelector(this);
            final SelectionParamsBuilder parametersBuilder = trackSelector.newParamsBuilder();
            // Track type 3 is Media3's C.TRACK_TYPE_TEXT, so text tracks start out disabled until
            // the subtitle menu changes the selection.
            parametersBuilder.setTrackTypeDisabled(3, true);
            trackSelector.setParams(new SelectionParams(parametersBuilder));
            this.trackSelector = trackSelector;
            final PlayerLaunchArgs launchArgs2 = this.launchArgs;
            final MediaPlayer player2 = ViewUtils.buildRequestConfig(this, launchArgs2, trackSelector);
            this.player = player2;
            playerView2.setPlayer(player2);
            // Connects player events to this activity: the method references route play state,
            // playback state and track changes into updatePlayButton, updateLoadingState and
            // updateVideoTracks. The two PlayerValueAction entries handle further callbacks by
            // index.
            ViewUtils.addListeners(new UpdatePlayButtonReference(0, this, ClearKeyPlayerActivity.class, "updatePlayButton", "updatePlayButton()V", 0, 2), new PlayerValueAction(this, 1), new MethodReference(1, this, ClearKeyPlayerActivity.class, "updateLoadingState", "updateLoadingState(I)V", 0, 2), new PlayerValueAction(this, 2), new MethodReference(1, this, ClearKeyPlayerActivity.class, "updateVideoTracks", "updateVideoTracks(Landroidx/media3/common/Tracks;)V", 0, 3), player2);
            final PlayerLaunchArgs launchArgs3 = this.launchArgs;
            player2.setMediaItem(MediaItemFactory.create(launchArgs3.url, launchArgs3.title, launchArgs3.type));
            // Seeks only when a saved position above 0 exists, so a fresh launch starts wherever
            // the player starts by default.
            if (long1 > 0L) {
                player2.seekTo(long1, 5);
            }
            player2.prepare();
            player2.checkThread();
            // Play-when-ready defaults to true on a fresh launch; after recreation it uses the
            // value onSaveInstanceState stored.
            player2.updatePlayWhenReady(1, boolean1);
            // Syncs the spinner with the state the player has right after prepare, because the
            // listener only reports later changes.
            this.updateLoadingState(player2.getPlaybackState());
            this.showControls();
            final Handler handler = this.handler;
            final IndexedRunnable setupTask = this.setupTask;
            handler.post(setupTask);
        }
        catch (Exception exception) {
            Log.e("ClearKeyPlayer", "Unable to open stream", exception);
            this.showError("Unable to open this stream. Please try another link.");
        }
    }

    @Override
    public final void onDestroy() {
        // Drops every pending hide timer and setupTask so none runs against a destroyed screen,
        // and only then releases the player.
        this.handler.removeCallbacksAndMessages(null);
        this.releasePlayer();
        final Reference<ClearKeyPlayerActivity> activityRef = ClearKeyPlayerActivity.activityRef;
        ClearKeyPlayerActivity current = null;
        if (activityRef != null) {
            current = activityRef.get();
        }
        // A newer instance may already have replaced the reference in its own onCreate, so it is
        // cleared only when it still points here.
        if (current == this) {
            ClearKeyPlayerActivity.activityRef = null;
        }
        this.playerView = null;
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // While locked, only the volume keys reach the switch; everything else is consumed and
        // shows the unlock hint.
        if (this.locked && !ClearKeyPlayerActivity.unlockKeyCodes.contains(n)) {
            this.showUnlockHint();
            return true;
        }
        switch (n) {
            default: {
                return super.onKeyDown(n, keyEvent);
            }
            // Key codes 23, 62, 66 and 85 are DPAD_CENTER, SPACE, ENTER and MEDIA_PLAY_PAUSE. Each
            // toggles playback, refreshes the button icon and shows the controls, even when no
            // player exists.
            case 23:
            case 62:
            case 66:
            case 85: {
                final MediaPlayer player = this.player;
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    else {
                        player.checkThread();
                        player.updatePlayWhenReady(1, true);
                    }
                    this.updatePlayButton();
                }
                this.showControls();
                return true;
            }
            // Codes 22 and 90 (DPAD_RIGHT, MEDIA_FAST_FORWARD) jump 10 000 ms ahead, and 21 and 89
            // (DPAD_LEFT, MEDIA_REWIND) jump 10 000 ms back. Live streams skip the seek but still
            // show the controls and consume the key.
            case 22:
            case 90: {
                if (!this.isLiveStream()) {
                    this.seekBy(10000L);
                }
                this.showControls();
                return true;
            }
            case 21:
            case 89: {
                if (!this.isLiveStream()) {
                    this.seekBy(-10000L);
                }
                this.showControls();
                return true;
            }
            // Code 4 is KEYCODE_BACK. It is handled here and consumed without calling super.
            case 4: {
                this.handleBackPress();
                return true;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Playback keeps running through a rotation and while in picture-in-picture, where the
        // floating window still shows video. Any other pause stops playback.
        if (!this.isChangingConfigurations() && !((ClearKeyPlayerActivity)this.activityHolder.activity).isInPictureInPictureMode()) {
            final PlayerBase player = this.player;
            if (player != null) {
                player.pause();
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean systemUiVisibility, final Configuration configuration) {
        super.onPictureInPictureModeChanged(systemUiVisibility, configuration);
        // The first argument is true when entering picture-in-picture.
        if (systemUiVisibility) {
            // Recorded so that onStop can tell this screen is in picture-in-picture.
            this.leftPictureInPicture = true;
            this.hideControls();
        }
        else {
            final Window window = this.getWindow();
            // Leaving picture-in-picture restores the system UI and brings the controls back.
            // A dismissed window has already been stopped by now, so clearing the flag here only
            // keeps a later ordinary stop of the expanded screen from releasing the player.
            this.leftPictureInPicture = false;
            ControlFactory.hideSystemBars(window);
            this.showControls();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        final MediaPlayer player = this.player;
        if (player != null) {
            // These keys must match the ones onCreate reads back: position_ms, play_when_ready and
            // orientation.
            bundle.putLong("position_ms", player.getCurrentPosition());
            bundle.putBoolean("play_when_ready", player.getPlayWhenReady());
        }
        // The requested orientation is saved even without a player, so a recreated error screen
        // keeps the same rotation.
        bundle.putInt("orientation", this.getRequestedOrientation());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A rotation never releases the player here, even in picture-in-picture.
        final boolean changingConfigurations = this.isChangingConfigurations();
        final boolean leftPictureInPicture = this.leftPictureInPicture;
        boolean b = false;
        if (!changingConfigurations) {
            b = leftPictureInPicture;
        }
        // While in picture-in-picture, any stop that is not a configuration change, such as
        // dismissing the floating window, releases the player and closes the screen.
        if (b) {
            this.releasePlayer();
            this.finish();
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        final PlayerBase player = this.player;
        // Leaving the app enters picture-in-picture only when player.isPlaying() returns true.
        // enterPictureInPicture then applies its own checks.
        if (player != null && player.isPlaying()) {
            this.enterPictureInPicture();
        }
    }

    public final void populateSubtitleMenu(final LinearLayout linearLayout, final boolean b) {
        final StreamTrackSelector trackSelector = this.trackSelector;
        if (trackSelector == null) {
            return;
        }
        final MaxHeightScrollView settingsScroll = this.settingsScroll;
        int scrollY;
        if (settingsScroll != null) {
            scrollY = settingsScroll.getScrollY();
        }
        else {
            scrollY = 0;
        }
        linearLayout.removeAllViews();
        this.scrollMenuTo(scrollY, b);
        linearLayout.addView(this.createMenuRow("Subtitles", new LayoutRefreshAction(this, linearLayout, 0)));
        linearLayout.addView(FocusDrawables.createDivider(this));
        for (final MenuOption obj : (List<MenuOption>) this.menuOptions.getSubtitleOptions()) {
            final String title = obj.label;
            final TrackSelectAction onSelect = new TrackSelectAction(trackSelector, obj, this, linearLayout);
            linearLayout.addView(FocusDrawables.createOptionRow(this, title, obj.selected, onSelect));
        }
    }

    /**
     * Chooses the target offset: 0 when b is true, otherwise the given offset. Posting to the
     * scroll view defers the jump until after pending layout, so it lands on the rebuilt rows.
     */
    public final void scrollMenuTo(final int n, final boolean b) {
        final int n2 = b ? 0 : n;
        final MaxHeightScrollView settingsScroll = this.settingsScroll;
        if (settingsScroll != null) {
            settingsScroll.post(new ScrollRunnable(this, n2, 1));
        }
    }

    /**
     * Delegates the jump to MediaUtils.seekRelative and refreshes the labels and bar only when it
     * returns true; with no player it does nothing.
     */
    public final void seekBy(final long n) {
        final MediaPlayer player = this.player;
        if (player != null && MediaUtils.seekRelative(player, n, this.isLiveStream())) {
            this.updateProgress();
        }
    }

    /**
     * Builds a menu header: an icon button that runs the given command through ForwardingAction,
     * followed by a bold title. The title's weight of 1 makes it fill the rest of the row, and the
     * row is at least 40 dp tall.
     */
    public final LinearLayout createMenuRow(final String s, final Function0 command) {
        final LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setMinimumHeight(ViewUtils.dpToPx(this, 40));
        linearLayout.setPadding(0, 0, 0, ViewUtils.dpToPx(this, 2));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.addView(FocusDrawables.createIconButton(this, 34, new ForwardingAction(0, command)));
        final TextView textView = new TextView(this);
        textView.setText(s);
        textView.setTextColor(-1);
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setGravity(16);
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Does nothing while locked or while settings are open, so settings menus are not covered by
     * the controls. Otherwise it fades the controls in and restarts the 5000 ms auto-hide;
     * removing the old callback first means repeated calls push the deadline back instead of
     * stacking hides.
     */
    public final void showControls() {
        if (this.locked || (this.settingsOverlay != null && this.settingsOverlay.getVisibility() == 0)) {
            return;
        }
        // Any visible interaction cancels a pending double-press exit.
        this.lastBackPressTime = 0L;
        final FrameLayout controlsOverlay = this.controlsOverlay;
        if (controlsOverlay != null) {
            ViewUtils.fadeIn(controlsOverlay);
        }
        this.handler.removeCallbacks(this.hideControlsTask);
        this.handler.postDelayed(this.hideControlsTask, 5000L);
    }

    /**
     * Replaces the whole screen with an error view that offers two actions. Pending tasks are
     * cleared and the lock and seeking flags are reset first, so no queued hide or locked-touch
     * handling outlives the old layout.
     */
    public final void showError(final String str) {
        Log.w("ClearKeyPlayer", "Showing playback error: " + str);
        this.handler.removeCallbacksAndMessages(null);
        this.locked = false;
        this.seeking = false;
        // The overlay and settings fields are nulled because setContentView discards their views,
        // and the methods that use them skip null fields.
        this.controlsOverlay = null;
        this.controlsPanel = null;
        this.unlockHint = null;
        this.settingsOverlay = null;
        this.settingsPanel = null;
        this.settingsScroll = null;
        this.settingsList = null;
        this.releasePlayer();
        this.setContentView(ButtonDrawables.createErrorView(this, new PlayerActionTask(this, 10), new PlayerActionTask(this, 11)));
    }

    /**
     * Shows the hint and restarts its 5000 ms auto-hide. The old callback is removed first, so
     * repeated taps or key presses extend the timer rather than queueing several hides.
     */
    public final void showUnlockHint() {
        final LinearLayout unlockHint = this.unlockHint;
        if (unlockHint != null) {
            unlockHint.setVisibility(0);
        }
        this.handler.removeCallbacks(this.hideUnlockTask);
        this.handler.postDelayed(this.hideUnlockTask, 5000L);
    }

    /**
     * Shows the spinner (visibility 0) only when the reported state is 2 and hides it (visibility
     * 8) for every other value.
     */
    public final void updateLoadingState(final int n) {
        final LoadingSpinnerView loadingIndicator = this.loadingIndicator;
        if (loadingIndicator != null) {
            int visibility;
            if (n == 2) {
                visibility = 0;
            }
            else {
                visibility = 8;
            }
            loadingIndicator.setVisibility(visibility);
        }
    }

    /**
     * Picks between two drawables depending on whether isPlaying returns true; a missing player
     * gets the same image as a paused one.
     */
    public final void updatePlayButton() {
        final ImageButton playPauseButton = this.playPauseButton;
        if (playPauseButton != null) {
            final PlayerBase player = this.player;
            playPauseButton.setImageResource((player != null && player.isPlaying()) ? 2131230985 : 2131230987);
        }
    }

    /**
     * Refreshes the time text and the seek bar from the player. With no player it returns at once.
     */
    public final void updateProgress() {
        final MediaPlayer player = this.player;
        if (player == null) {
            return;
        }
        final long duration = player.getDuration();
        final long currentPosition = player.getCurrentPosition();
        // -9223372036854775807 marks an unknown duration.
        final boolean b = duration <= 0L || duration == -9223372036854775807L;
        // With a known duration the bar shows the played fraction, clamped by
        // AppUtils.clampFraction. For example, 30 000 ms into a 120 000 ms stream gives 0.25, and
        // the bar is enabled for dragging.
        if (!b) {
            final TextView liveLabel = this.liveLabel;
            if (liveLabel != null) {
                liveLabel.setText(ViewUtils.formatElapsed(duration));
            }
            final TextView timeLabel = this.timeLabel;
            if (timeLabel != null) {
                timeLabel.setText(ViewUtils.formatElapsed(currentPosition) + " / " + ViewUtils.formatElapsed(duration));
            }
            if (!this.seeking) {
                final SeekBarView seekBar = this.seekBar;
                if (seekBar != null) {
                    seekBar.setProgress(AppUtils.clampFraction(currentPosition / (float)duration));
                }
            }
            final SeekBarView seekBar2 = this.seekBar;
            if (seekBar2 != null) {
                seekBar2.setEnabled(true);
            }
        }
        else {
            final TextView liveLabel2 = this.liveLabel;
            if (liveLabel2 != null) {
                final PlayerLaunchArgs launchArgs = this.launchArgs;
                String text;
                if (launchArgs.isLive) {
                    text = "LIVE";
                }
                else {
                    text = "--:--";
                }
                liveLabel2.setText(text);
            }
            final TextView timeLabel2 = this.timeLabel;
            if (timeLabel2 != null) {
                final PlayerLaunchArgs launchArgs2 = this.launchArgs;
                String text2;
                if (!launchArgs2.isLive) {
                    text2 = ViewUtils.formatElapsed(currentPosition) + " / --:--";
                }
                else {
                    text2 = "LIVE";
                }
                timeLabel2.setText(text2);
            }
            final SeekBarView seekBar3 = this.seekBar;
            if (seekBar3 != null) {
                seekBar3.setProgress(1.0f);
            }
            final SeekBarView seekBar4 = this.seekBar;
            if (seekBar4 != null) {
                seekBar4.setEnabled(false);
            }
        }
    }

    /**
     * The item onCreate builds from the launch arguments; reload plays it again.
     */
    public final MediaItem buildMediaItem() {
        // Reads launchArgs directly, so it must only be called after onCreate has parsed the
        // launch arguments.
        final PlayerLaunchArgs launchArgs = this.launchArgs;
        return MediaItemFactory.create(launchArgs.url, launchArgs.title, launchArgs.type);
    }

    /**
     * Keeps the video tracks the player reported, for the Video Quality menu.
     */
    public final void updateVideoTracks(final Tracks tracks) {
        // Called from the player's track-change listener. It replaces the whole list, and an open
        // quality menu shows the new entries only after it is rebuilt.
        this.videoTracks = MediaUtils.videoQualityOptions(tracks);
    }

    static {
        // Built once when the class loads. The codes are Android's VOLUME_DOWN (25), VOLUME_MUTE
        // (164) and VOLUME_UP (24), and onKeyDown checks the raw key code against this set.
        unlockKeyCodes = ButtonDrawables.setOf(new Integer[]{25, 164, 24});
    }
}
