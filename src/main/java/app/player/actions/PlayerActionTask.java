/*
 * Bundles the player screen's no-argument actions into one Function0, with actionId choosing the
 * action. The branches read and write state shared on the activity: the locked flag, which also
 * gates the controls fade and is cleared by the unlock click; the seeking flag set when a drag
 * starts and cleared by PlayerValueAction; the muted flag with its restore volume; and the
 * handler's pending hide-controls task. Every branch but id 1 returns Unit; id 1 returns the
 * locked flag as a Boolean.
 */
package app.player.actions;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import app.player.controls.ControlIcon;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import com.welderix.live.app.player.util.MediaUtils;

import com.welderix.live.app.player.state.ToggleState;

import kotlin.jvm.functions.Function0;

import app.ui.theme.ViewUtils;

import player.MediaPlayer;

public final class PlayerActionTask implements Function0<Object> {
    public final int actionId;
    public final ClearKeyPlayerActivity activity;

    public PlayerActionTask(ClearKeyPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        // Ids 0 to 12 have their own cases; any other id, such as 13, takes the default back
        // action.
        switch (actionId) {
            case 0:
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.showControls();
                return unit;
            case 1:
                // The only branch with a non-Unit result, so a caller using id 1 must read it as a
                // Boolean.
                return Boolean.valueOf(clearKeyPlayerActivity.locked);
            case 2:
                // Locking hides the controls overlay at once. HideControlsRunnable also skips its
                // fade while locked is true.
                clearKeyPlayerActivity.locked = true;
                FrameLayout frameLayout = clearKeyPlayerActivity.controlsOverlay;
                if (frameLayout != null) {
                    ViewUtils.hideView(frameLayout);
                }
                // PlayerClickListener id 0 undoes this state: it clears locked, hides the hint and
                // shows the controls.
                clearKeyPlayerActivity.showUnlockHint();
                return unit;
            case 3:
                WeakReference weakReference2 = ClearKeyPlayerActivity.activityRef;
                MediaPlayer player = clearKeyPlayerActivity.player;
                // With no player nothing happens, and the play button is not refreshed either.
                if (player != null) {
                    // Playing pauses, anything else resumes; the play button is then redrawn from
                    // the new state.
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.checkThread();
                        player.updatePlayWhenReady(1, true);
                    }
                    clearKeyPlayerActivity.updatePlayButton();
                }
                return unit;
            case 4:
                WeakReference weakReference3 = ClearKeyPlayerActivity.activityRef;
                // The loading state is set before the reload, even when no player exists.
                clearKeyPlayerActivity.updateLoadingState(2);
                MediaPlayer player2 = clearKeyPlayerActivity.player;
                if (player2 != null) {
                    // Reloads the item rebuilt from the activity's current arguments into the
                    // existing player, then shows the controls.
                    MediaUtils.loadMedia(player2, clearKeyPlayerActivity.buildMediaItem());
                    clearKeyPlayerActivity.showControls();
                }
                return unit;
            case 5:
                // Drops any pending auto-hide so it cannot act on the overlay while settings are
                // open.
                clearKeyPlayerActivity.handler.removeCallbacks(clearKeyPlayerActivity.hideControlsTask);
                FrameLayout frameLayout2 = clearKeyPlayerActivity.controlsOverlay;
                if (frameLayout2 != null) {
                    ViewUtils.hideView(frameLayout2);
                }
                LinearLayout linearLayout = clearKeyPlayerActivity.settingsList;
                if (linearLayout != null) {
                    // The menu is rebuilt at the top level on each open and laid out before it
                    // becomes visible.
                    clearKeyPlayerActivity.populateSettingsMenu(linearLayout);
                    clearKeyPlayerActivity.updateSettingsLayout();
                    // The settings overlay is shown only when the settings list exists.
                    View view = clearKeyPlayerActivity.settingsOverlay;
                    if (view != null) {
                        view.setVisibility(0);
                    }
                }
                return unit;
            case 6:
                MediaPlayer player3 = clearKeyPlayerActivity.player;
                if (player3 != null) {
                    // toggleMute gets the current muted flag and restore volume and returns both
                    // new values, which are written back so the next toggle starts from them.
                    ToggleState toggleState = MediaUtils.toggleMute(player3, clearKeyPlayerActivity.muted, clearKeyPlayerActivity.restoreVolume);
                    boolean muted = clearKeyPlayerActivity.muted = toggleState.muted;
                    clearKeyPlayerActivity.restoreVolume = toggleState.restoreVolume;
                    ImageView imageView = clearKeyPlayerActivity.volumeButton;
                    if (imageView != null) {
                        int iconRes;
                        if (muted) {
                            ControlIcon controlIcon = ControlIcon.BACK;
                            iconRes = 2131230993;
                        } else {
                            ControlIcon controlIcon2 = ControlIcon.BACK;
                            iconRes = 2131230994;
                        }
                        // The icon follows the new muted flag.
                        imageView.setImageResource(iconRes);
                    }
                }
                return unit;
            case 7:
                WeakReference weakReference4 = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.enterPictureInPicture();
                return unit;
            case 8:
                WeakReference weakReference5 = ClearKeyPlayerActivity.activityRef;
                // Switch between landscape and portrait
                clearKeyPlayerActivity.setRequestedOrientation(clearKeyPlayerActivity.getResources().getConfiguration().orientation == 2 ? 1 : 0);
                return unit;
            case 9:
                // A seek drag starts here and the controls auto-hide is cancelled.
                // PlayerValueAction's default case clears seeking when the drag ends.
                clearKeyPlayerActivity.seeking = true;
                clearKeyPlayerActivity.handler.removeCallbacks(clearKeyPlayerActivity.hideControlsTask);
                return unit;
            case 10:
                WeakReference weakReference6 = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.setRequestedOrientation(1);
                clearKeyPlayerActivity.finish();
                return unit;
            case 11:
                WeakReference weakReference7 = ClearKeyPlayerActivity.activityRef;
                // recreate rebuilds the activity, so state held only in its fields is lost unless
                // it is saved.
                clearKeyPlayerActivity.recreate();
                return unit;
            case 12:
                WeakReference weakReference8 = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.hideSettingsOverlay();
                return unit;
            default:
                WeakReference weakReference9 = ClearKeyPlayerActivity.activityRef;
                // Finish from portrait, otherwise go back to portrait first
                if (clearKeyPlayerActivity.getResources().getConfiguration().orientation != 2) {
                    clearKeyPlayerActivity.setRequestedOrientation(1);
                    clearKeyPlayerActivity.finish();
                } else {
                    clearKeyPlayerActivity.lastBackPressTime = 0L;
                    clearKeyPlayerActivity.setRequestedOrientation(1);
                }
                return unit;
        }
    }
}
