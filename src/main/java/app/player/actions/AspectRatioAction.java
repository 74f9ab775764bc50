/*
 * Runs one option picked from a player menu, with the branch fixed by which constructor built it.
 * Id 0 applies a screen-fit choice: it stores the label in the activity's settings, sets the
 * activity's resize mode and, when a player view exists, updates its content frame. Id 1 applies a
 * playback speed to the player and stores the label. Both branches then rebuild their own submenu
 * in the given layout, passing false.
 */
package app.player.actions;

import android.widget.LinearLayout;

import androidx.media3.ui.AspectRatioFrameLayout;

import playerui.PlayerBinding;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import androidx.media3.common.PlaybackParameters;

import com.welderix.live.app.player.settings.MenuOption;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.SpeedParser;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import player.MediaPlayer;

/**
 * A Kotlin Function0, so menu code can call invoke() on a click; every path returns Unit.
 */
public final class AspectRatioAction implements Function0<Object> {
    public final int actionId;
    public final ClearKeyPlayerActivity activity;
    public final MenuOption option;
    public final LinearLayout layout;

    /**
     * This argument order, activity first, sets id 1 and so the speed branch; the other
     * constructor, with option first, sets id 0.
     */
    public AspectRatioAction(ClearKeyPlayerActivity activity, MenuOption option, LinearLayout layout) {
        this.actionId = 1;
        this.activity = activity;
        this.option = option;
        this.layout = layout;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LinearLayout linearLayout = this.layout;
        MenuOption menuOption = this.option;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        // Id 0 is the screen-fit path; every other id falls to the speed path.
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                String str = menuOption.label;
                // Labels other than Crop and Fill, including null, fall through to Auto with mode
                // 0.
                if (Intrinsics.areEqual(str, "Crop")) {
                    clearKeyPlayerActivity.menuOptions.screenFit = "Crop";
                    // The activity's own resizeMode is set even when no player view is bound yet.
                    clearKeyPlayerActivity.resizeMode = 4;
                    PlayerBinding playerView = clearKeyPlayerActivity.playerView;
                    if (playerView != null) {
                        AspectRatioFrameLayout aspectRatioFrameLayout = playerView.contentFrame;
                        // getClass() throws NullPointerException if the binding has no content
                        // frame.
                        aspectRatioFrameLayout.getClass();
                        // Only a real change triggers requestLayout, so picking the current mode
                        // again costs no layout pass.
                        if (aspectRatioFrameLayout.resizeMode != 4) {
                            aspectRatioFrameLayout.resizeMode = 4;
                            aspectRatioFrameLayout.requestLayout();
                        }
                    }
                } else if (Intrinsics.areEqual(str, "Fill")) {
                    clearKeyPlayerActivity.menuOptions.screenFit = "Fill";
                    clearKeyPlayerActivity.resizeMode = 3;
                    PlayerBinding playerView2 = clearKeyPlayerActivity.playerView;
                    if (playerView2 != null) {
                        AspectRatioFrameLayout aspectRatioFrameLayout2 = playerView2.contentFrame;
                        aspectRatioFrameLayout2.getClass();
                        if (aspectRatioFrameLayout2.resizeMode != 3) {
                            aspectRatioFrameLayout2.resizeMode = 3;
                            aspectRatioFrameLayout2.requestLayout();
                        }
                    }
                } else {
                    clearKeyPlayerActivity.menuOptions.screenFit = "Auto";
                    clearKeyPlayerActivity.resizeMode = 0;
                    PlayerBinding playerView3 = clearKeyPlayerActivity.playerView;
                    if (playerView3 != null) {
                        AspectRatioFrameLayout aspectRatioFrameLayout3 = playerView3.contentFrame;
                        aspectRatioFrameLayout3.getClass();
                        if (aspectRatioFrameLayout3.resizeMode != 0) {
                            aspectRatioFrameLayout3.resizeMode = 0;
                            aspectRatioFrameLayout3.requestLayout();
                        }
                    }
                }
                // Rebuilds the screen-fit submenu after any of the three labels.
                clearKeyPlayerActivity.populateResizeMenu(linearLayout, false);
                return unit;
            default:
                MediaPlayer player = clearKeyPlayerActivity.player;
                String str2 = menuOption.label;
                // With no player the speed is not applied, but the label below is still stored and
                // the menu rebuilt.
                if (player != null) {
                    // An unparsable label returns at once, leaving settings and menu untouched;
                    // e.g. if parse gives 1.5, the player gets speed 1.5 with its existing pitch.
                    Float speed = SpeedParser.parse(str2);
                    if (speed == null) {
                        return unit;
                    }
                    float fFloatValue = speed;
                    player.checkThread();
                    // Keep the current pitch, change only the speed
                    PlaybackParameters playbackParams = player.playbackInfo.playbackParameters;
                    player.setPlaybackParameters(new PlaybackParameters(fFloatValue, playbackParams.pitch));
                }
                PlayerSettings playerSettings = clearKeyPlayerActivity.menuOptions;
                playerSettings.getClass();
                // Throws if the label is null, before the settings field is written.
                Intrinsics.checkNotNullParameter(str2, "<set-?>");
                playerSettings.playbackSpeed = str2;
                // The speed submenu is rebuilt on the no-player path too.
                clearKeyPlayerActivity.populatePlaybackSpeedMenu(linearLayout, false);
                return unit;
        }
    }

    public AspectRatioAction(MenuOption option, ClearKeyPlayerActivity activity, LinearLayout layout) {
        this.actionId = 0;
        this.option = option;
        this.activity = activity;
        this.layout = layout;
    }
}
