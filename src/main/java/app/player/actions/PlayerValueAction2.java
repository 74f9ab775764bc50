/*
 * Routes one-argument player callbacks to the activity, chosen by action code. These callbacks
 * seek to a fraction of the duration, show controls, start a held seek on non-live streams, report
 * a playback error, refresh the UI on a state change, or seek once by a delta. Case 2 seeds
 * pendingSeekTime, the field that PlayerTickRunnable's code 0 grows on each tick and stops on when
 * it is 0. Every path returns Unit except case 3 when launchArgs is missing, which throws.
 */
package app.player.actions;

import android.os.Handler;
import android.util.Log;

import com.welderix.live.app.player.ClearKeyTvPlayerActivity;
import com.welderix.live.app.player.util.MediaItemFactory;
import app.player.util.AppUtils;

import kotlin.Unit;
import playback.PlayerBase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.PlaybackException;

import player.MediaPlayer;

/**
 * One-argument callback chosen by action code. The argument's runtime type must fit the code:
 * Float for 0 and 1, Long for 2 and the default, PlaybackException for 3, Integer for 4. Any other type throws
 * ClassCastException.
 */
public final class PlayerValueAction2 implements Function1<Object, Object> {

    /**
     * Fixed at construction; selects the branch and so the argument type invoke casts to.
     */
    public final int action;

    public final ClearKeyTvPlayerActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        ClearKeyTvPlayerActivity clearKeyTvPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                // The float is a fraction of the duration: 0.25 on a 200000 ms stream seeks to
                // 50000 ms.
                float floatValue = ((Float) obj).floatValue();
                MediaPlayer mediaPlayer = clearKeyTvPlayerActivity.player;
                Long knownDuration = null;
                if (mediaPlayer != null) {
                    long duration = mediaPlayer.getDuration();
                    // -9223372036854775807 marks an unknown duration
                    if (duration > 0 && duration != -9223372036854775807L) {
                        knownDuration = duration;
                    }
                }
                // Nothing happens when there is no player or the duration is unknown or not
                // positive.
                if (knownDuration != null) {
                    long durationMs = knownDuration.longValue();
                    // The same player field is read again, typed as PlayerBase, for the seek call.
                    PlayerBase playbackService = clearKeyTvPlayerActivity.player;
                    if (playbackService != null) {
                        playbackService.seekTo((long) (((float) durationMs) * floatValue), 5);
                        break;
                    }
                }
                break;
            case 1:
                ((Float) obj).floatValue();
                int stability1 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.showControls();
                break;
            case 2:
                long seekStep = ((Long) obj).longValue();
                int stability2 = ClearKeyTvPlayerActivity.STABILITY;
                // Live streams ignore the hold entirely, leaving pendingSeekTime as it was.
                if (!clearKeyTvPlayerActivity.isLive()) {
                    clearKeyTvPlayerActivity.cancelLongPress(false);
                    // Set before the first seekBy so a later tick continues from this step.
                    clearKeyTvPlayerActivity.pendingSeekTime = seekStep;
                    clearKeyTvPlayerActivity.seekBy(seekStep);
                    Handler handler = clearKeyTvPlayerActivity.handler;
                    // The auto-hide is cancelled so the controls stay up, and holdRunnable
                    // runs 400 ms later.
                    handler.removeCallbacks(clearKeyTvPlayerActivity.hideControlsRunnable);
                    handler.postDelayed(clearKeyTvPlayerActivity.holdRunnable, 400);
                    break;
                }
                break;
            case 3:
                PlaybackException playbackException = (PlaybackException) obj;
                int stability3 = ClearKeyTvPlayerActivity.STABILITY;
                // The null check runs before logging, so a null error throws at once.
                Intrinsics.checkNotNullParameter(playbackException, "error");
                Log.e("ClearKeyTvPlayer", "TV player failed", playbackException);
                PlayerLaunchArgs launchArgs = clearKeyTvPlayerActivity.launchArgs;
                if (launchArgs != null) {
                    // True only when the resolved MIME type is DASH; this and whether a ClearKey
                    // pair is present shape the message from describePlaybackError.
                    boolean areEqual = Intrinsics.areEqual(MediaItemFactory.resolveMimeType(launchArgs.url, launchArgs.type), "application/dash+xml");
                    PlayerLaunchArgs clearKeyArgs = clearKeyTvPlayerActivity.launchArgs;
                    if (clearKeyArgs != null) {
                        clearKeyTvPlayerActivity.showError(AppUtils.describePlaybackError(playbackException, areEqual, MediaItemFactory.hasClearKey(clearKeyArgs.kid, clearKeyArgs.key)));
                        break;
                    } else {
                        // A missing launchArgs throws the Kotlin uninitialized-property exception
                        // instead of showing an error.
                        Intrinsics.throwUninitializedPropertyAccessException("launchArgs");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("launchArgs");
                    throw null;
                }
            case 4:
                // The state reaches updateLoadingState only after the button and progress are
                // refreshed.
                int state = ((Integer) obj).intValue();
                int stability4 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.updatePlayButton();
                clearKeyTvPlayerActivity.updateProgress();
                clearKeyTvPlayerActivity.updateLoadingState(state);
                break;
            default:
                // Unlike case 2, this seeks once, with no live check and no hold scheduled.
                long seekDelta = ((Long) obj).longValue();
                int stability5 = ClearKeyTvPlayerActivity.STABILITY;
                clearKeyTvPlayerActivity.seekBy(seekDelta);
                break;
        }
        return unit;
    }

    public PlayerValueAction2(ClearKeyTvPlayerActivity clearKeyTvPlayerActivity, int action) {
        this.action = action;
        this.activity = clearKeyTvPlayerActivity;
    }
}
