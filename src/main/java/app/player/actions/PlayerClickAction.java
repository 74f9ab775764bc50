/*
 * Carries out one of many player-screen actions as a no-argument callback, chosen by the integer
 * code given to the constructor and dispatched in invoke against the held activity. Most codes
 * forward to a single activity call, such as opening the settings menu, finishing, recreating or
 * showing controls. A few do more in place: 9 resets quality to Auto through the track selector,
 * 13 toggles play and pause, and 14 toggles mute and swaps the volume icon. Any code outside 0 to
 * 14 applies the live-stream setting; every path returns Unit.INSTANCE.
 */
package app.player.actions;

import trackselection.SelectionParams;
import trackselection.SelectionParamsBuilder;
import trackselection.StreamTrackSelector;

import android.widget.ImageView;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;
import app.player.controls.ControlIcon;
import com.welderix.live.app.player.settings.PlayerSettings;
import com.welderix.live.app.player.state.ToggleState;
import com.welderix.live.app.player.util.MediaUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import player.MediaPlayer;

public final class PlayerClickAction implements Function0<Object> {

    /**
     * Fixed at construction, so one instance performs the same branch each time it is invoked;
     * values 0 to 14 have their own cases and any other value reaches the default.
     */
    public final int action;

    /**
     * The activity whose fields and methods every branch reads or changes.
     */
    public final ClearKeyTvPlayerActivity activity;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                int stability0 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.showSettingsMenu();
                break;
            case 1:
                // Only cancels the scheduled auto-hide, so the controls are not hidden by that
                // pending runnable.
                clearKeyTvPlayerActivity.handler.removeCallbacks(clearKeyTvPlayerActivity.hideControlsRunnable);
                break;
            case 2:
                int stability2 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.finish();
                break;
            case 3:
                int stability3 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.recreate();
                break;
            case 4:
                int stability4 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.hideSettings();
                break;
            // Codes 0, 5, 6, 7 and 8 all end in the same settings-menu call.
            case 5:
                int stability5 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.showSettingsMenu();
                break;
            case 6:
                int stability6 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.showSettingsMenu();
                break;
            case 7:
                int stability7 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.showSettingsMenu();
                break;
            case 8:
                int stability8 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.showSettingsMenu();
                break;
            case 9:
                PlayerSettings playerSettings = clearKeyTvPlayerActivity.playerSettings;
                playerSettings.getClass();
                // The label is stored before the selector is touched, so settings read Auto even
                // when no track selector exists yet.
                playerSettings.selectedQuality = "Auto";
                StreamTrackSelector trackSelector = clearKeyTvPlayerActivity.trackSelector;
                // With no selector, only the stored label changes and the menu is redrawn.
                if (trackSelector != null) {
                    SelectionParamsBuilder buildUponParameters = trackSelector.newParamsBuilder();
                    // Removing every override for track type 2 and re-enabling that type undoes
                    // the single-track pin that TrackSelectAction2 adds for a chosen quality.
                    buildUponParameters.clearOverridesOfType(2);
                    buildUponParameters.setTrackTypeDisabled(2, false);
                    // The builder's changes take effect only once wrapped in a new SelectionParams
                    // and handed back to the selector.
                    trackSelector.setParams(new SelectionParams(buildUponParameters));
                }
                // Redraws with false, the flag every applied choice passes, whereas opening a
                // submenu from the settings list passes true.
                clearKeyTvPlayerActivity.showQualityMenu("Auto", false);
                break;
            case 10:
                int stability10 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.finish();
                break;
            case 11:
                int stability11 = ClearKeyTvPlayerActivity.STABILITY;
                // Passes true here, while the seek-hold start in PlayerValueAction2 passes false
                // before it begins a new hold.
                clearKeyTvPlayerActivity.cancelLongPress(true);
                break;
            case 12:
                int stability12 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.showControls();
                break;
            case 13:
                MediaPlayerToggle:
                {
                    MediaPlayer mediaPlayer = clearKeyTvPlayerActivity.player;
                    // Without a player, the toggle and the button refresh are both skipped.
                    if (mediaPlayer != null) {
                        // toggle between pause and play
                        boolean isPlaying = mediaPlayer.isPlaying();
                        if (isPlaying) {
                            mediaPlayer.pause();
                        } else if (!isPlaying) {
                            mediaPlayer.checkThread();
                            mediaPlayer.updatePlayWhenReady(1, true);
                        }
                        // Refreshed after either branch so the button follows the new playing
                        // state.
                        clearKeyTvPlayerActivity.updatePlayButton();
                        break MediaPlayerToggle;
                    }
                }
                break;
            case 14:
                MediaPlayer currentPlayer = clearKeyTvPlayerActivity.player;
                // Without a player nothing changes, neither the muted flag nor the icon.
                if (currentPlayer != null) {
                    // Both resolved values are written back before the icon is picked, so the icon
                    // always matches the stored muted flag.
                    ToggleState toggleState = MediaUtils.toggleMute(currentPlayer, clearKeyTvPlayerActivity.muted, clearKeyTvPlayerActivity.restoreVolume);
                    boolean muted = toggleState.muted;
                    clearKeyTvPlayerActivity.muted = muted;
                    clearKeyTvPlayerActivity.restoreVolume = toggleState.restoreVolume;
                    ImageView imageView = clearKeyTvPlayerActivity.volumeButton;
                    if (imageView != null) {
                        ControlIcon controlIcon = ControlIcon.BACK;
                        // Picks one of two drawable resources by the new muted flag; a missing
                        // volume button skips only this icon update.
                        imageView.setImageResource(muted ? 2131230993 : 2131230994);
                        break;
                    }
                }
                break;
            default:
                MediaPlayer livePlayer = clearKeyTvPlayerActivity.player;
                if (livePlayer != null) {
                    // Hands the activity's live flag to MediaUtils.applyLiveStream, then shows
                    // controls; both are skipped when no player exists.
                    MediaUtils.applyLiveStream(livePlayer, clearKeyTvPlayerActivity.isLive());
                    clearKeyTvPlayerActivity.showControls();
                    break;
                }
                break;
        }
        return unit;
    }

    public PlayerClickAction(ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, int action) {
        this.action = action;
        this.activity = clearKeyTvPlayerActivity;
    }
}
