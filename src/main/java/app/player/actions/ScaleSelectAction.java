/*
 * Applies a choice from the screen-fit or playback-speed menu, chosen by which constructor built
 * the instance. The constructor taking (MenuOption, activity) sets code 0 for screen fit, and
 * (activity, MenuOption) sets code 1, which reaches the speed branch. Screen fit maps the label to
 * a stored setting and a resize mode, pushes the mode to the player view's content frame, and
 * redraws the fit menu. Speed stores the label, parses it, applies it to the player keeping pitch,
 * and redraws the speed menu.
 */
package app.player.actions;

import androidx.media3.ui.AspectRatioFrameLayout;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;
import com.welderix.live.app.player.settings.MenuOption;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.settings.SpeedParser;
import playerui.PlayerBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.PlaybackParameters;

import player.MediaPlayer;

public final class ScaleSelectAction implements Function0<Object> {

    /**
     * 0 from the (MenuOption, activity) constructor, 1 from the (activity, MenuOption) one;
     * argument order alone decides the branch.
     */
    public final int action;

    public final ClearKeyTvPlayerActivity activity;

    public final MenuOption option;

    public ScaleSelectAction(ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, MenuOption menuOption) {
        this.action = 1;
        this.activity = clearKeyTvPlayerActivity;
        this.option = menuOption;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int selectedAction = this.action;
        MenuOption menuOption = this.option;
        ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = this.activity;
        switch (selectedAction) {
            case 0:
                int stability0 = ClearKeyTvPlayerActivity.STABILITY;
                // Crop maps to mode 4 and Fill to 3; any other label, null included, falls back to
                // Auto with mode 0.
                String label = menuOption.label;
                if (Intrinsics.areEqual(label, "Crop")) {
                    clearKeyTvPlayerActivity.playerSettings.screenFit = "Crop";
                    // The activity's resizeMode is stored even when no player view exists yet.
                    clearKeyTvPlayerActivity.resizeMode = 4;
                    PlayerBinding playerBinding = clearKeyTvPlayerActivity.playerView;
                    if (playerBinding != null) {
                        AspectRatioFrameLayout frame = playerBinding.contentFrame;
                        frame.getClass();
                        // Layout is requested only when the mode actually changes, avoiding a
                        // redundant pass.
                        if (frame.resizeMode != 4) {
                            frame.resizeMode = 4;
                            frame.requestLayout();
                        }
                    }
                } else if (Intrinsics.areEqual(label, "Fill")) {
                    clearKeyTvPlayerActivity.playerSettings.screenFit = "Fill";
                    clearKeyTvPlayerActivity.resizeMode = 3;
                    PlayerBinding playerBinding = clearKeyTvPlayerActivity.playerView;
                    if (playerBinding != null) {
                        AspectRatioFrameLayout frame = playerBinding.contentFrame;
                        frame.getClass();
                        if (frame.resizeMode != 3) {
                            frame.resizeMode = 3;
                            frame.requestLayout();
                        }
                    }
                } else {
                    clearKeyTvPlayerActivity.playerSettings.screenFit = "Auto";
                    clearKeyTvPlayerActivity.resizeMode = 0;
                    PlayerBinding playerBinding = clearKeyTvPlayerActivity.playerView;
                    if (playerBinding != null) {
                        AspectRatioFrameLayout frame = playerBinding.contentFrame;
                        frame.getClass();
                        if (frame.resizeMode != 0) {
                            frame.resizeMode = 0;
                            frame.requestLayout();
                        }
                    }
                }
                // Redraws with the label as given, which for an unknown label differs from the
                // Auto just stored.
                clearKeyTvPlayerActivity.showScreenFitMenu(label, false);
                break;
            default:
                PlayerSettings playerSettings = clearKeyTvPlayerActivity.playerSettings;
                playerSettings.getClass();
                String speedLabel = menuOption.label;
                // A null label throws here before anything is stored.
                Intrinsics.checkNotNullParameter(speedLabel, "<set-?>");
                playerSettings.playbackSpeed = speedLabel;
                MediaPlayer mediaPlayer = clearKeyTvPlayerActivity.player;
                if (mediaPlayer != null) {
                    Float parse = SpeedParser.parse(speedLabel);
                    // An unparseable label leaves the new label stored but returns early, so the
                    // player keeps its speed and the menu is not redrawn.
                    if (parse == null) {
                        return unit;
                    }
                    float floatValue = parse.floatValue();
                    // Thread check comes before reading playbackInfo, whose pitch is reused below.
                    mediaPlayer.checkThread();
                    // keep the current pitch, change only the speed
                    PlaybackParameters parameters = mediaPlayer.playbackInfo.playbackParameters;
                    mediaPlayer.setPlaybackParameters(new PlaybackParameters(floatValue, parameters.pitch));
                }
                // Also runs when no player exists, so the menu reflects the stored label.
                clearKeyTvPlayerActivity.showSpeedMenu(speedLabel, false);
                break;
        }
        return unit;
    }

    public ScaleSelectAction(MenuOption menuOption, ClearKeyTvPlayerActivity clearKeyTvPlayerActivity) {
        this.action = 0;
        this.option = menuOption;
        this.activity = clearKeyTvPlayerActivity;
    }
}
