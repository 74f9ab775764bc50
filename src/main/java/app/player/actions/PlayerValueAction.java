/*
 * Handles player events that carry one value and routes each to the activity: a seek offset, a
 * playback error, a playback state, or a seek bar fraction. Fractions become a time by multiplying
 * by the player's duration, used only when the duration is above 0. Case 3 only shows that time in
 * the label, while the default case performs the seek and clears the seeking flag set by
 * PlayerActionTask id 9.
 */
package app.player.actions;

import android.util.Log;
import android.widget.TextView;

import com.welderix.live.app.player.ClearKeyPlayerActivity;

import kotlin.Unit;

import java.lang.ref.WeakReference;

import com.welderix.live.app.player.util.MediaItemFactory;

import androidx.media3.common.PlaybackException;

import kotlin.jvm.functions.Function1;

import app.ui.theme.ViewUtils;

import app.player.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import playback.PlayerBase;

import player.MediaPlayer;

/**
 * Player callbacks that take one value. The type of obj depends on actionId: Long for 0, PlaybackException for
 * 1, Integer for 2 and Float for the rest. A wrong type throws ClassCastException.
 */
public final class PlayerValueAction implements Function1<Object, Object> {
    public final int actionId;
    public final ClearKeyPlayerActivity activity;

    public PlayerValueAction(ClearKeyPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Stays null unless a player exists and reports a duration above 0; null skips the time
        // work below.
        Long duration = null;
        Unit unit = Unit.INSTANCE;
        ClearKeyPlayerActivity clearKeyPlayerActivity = this.activity;
        switch (actionId) {
            case 0:
                // The value is unboxed, so a null Long throws NullPointerException.
                long longValue = (Long) obj;
                WeakReference weakReference = ClearKeyPlayerActivity.activityRef;
                clearKeyPlayerActivity.seekBy(longValue);
                return unit;
            case 1:
                PlaybackException playbackException = (PlaybackException) obj;
                WeakReference weakReference2 = ClearKeyPlayerActivity.activityRef;
                // Rejects a null error before it is logged.
                Intrinsics.checkNotNullParameter(playbackException, "error");
                Log.e("ClearKeyPlayer", "Player failed", playbackException);
                PlayerLaunchArgs playerLaunchArgs = clearKeyPlayerActivity.launchArgs;
                // launchArgs must be set before a player error arrives. If the throwing helper returns, throw
                // null still ends in a NullPointerException.
                if (playerLaunchArgs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("launchArgs");
                    throw null;
                }
                // Whether the stream counts as DASH comes from the MIME type resolved from the URL
                // and declared type.
                boolean isDash = Intrinsics.areEqual(MediaItemFactory.resolveMimeType(playerLaunchArgs.url, playerLaunchArgs.type), "application/dash+xml");
                PlayerLaunchArgs playerLaunchArgs2 = clearKeyPlayerActivity.launchArgs;
                if (playerLaunchArgs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("launchArgs");
                    throw null;
                }
                // launchArgs is read a second time with the same guard; the message depends on the
                // error, the DASH result and what hasClearKey returns for the kid and key.
                clearKeyPlayerActivity.showError(AppUtils.describePlaybackError(playbackException, isDash, MediaItemFactory.hasClearKey(playerLaunchArgs2.kid, playerLaunchArgs2.key)));
                return unit;
            case 2:
                int intValue = (Integer) obj;
                WeakReference weakReference3 = ClearKeyPlayerActivity.activityRef;
                // The play button and progress are refreshed before the loading state, on every
                // state change.
                clearKeyPlayerActivity.updatePlayButton();
                clearKeyPlayerActivity.updateProgress();
                clearKeyPlayerActivity.updateLoadingState(intValue);
                return unit;
            case 3:
                float fFloatValue = (Float) obj;
                MediaPlayer player = clearKeyPlayerActivity.player;
                if (player != null) {
                    long durationMs = player.getDuration();
                    // A zero or negative duration leaves duration null, so the label is not
                    // touched.
                    if (durationMs > 0L) {
                        duration = durationMs;
                    }
                }
                if (duration != null) {
                    TextView textView = clearKeyPlayerActivity.timeLabel;
                    if (textView != null) {
                        // E.g. duration 200000 ms and fraction 0.25 give 50000 ms, shown as the
                        // elapsed text, a slash and the total; the long cast cuts the product
                        // toward zero.
                        textView.setText(ViewUtils.formatElapsed((long) (duration.longValue() * fFloatValue)) + " / " + ViewUtils.formatElapsed(duration.longValue()));
                    }
                }
                return unit;
            default:
                float fFloatValue2 = (Float) obj;
                MediaPlayer player2 = clearKeyPlayerActivity.player;
                if (player2 != null) {
                    long durationMs2 = player2.getDuration();
                    if (durationMs2 > 0L) {
                        duration = durationMs2;
                    }
                }
                if (duration != null) {
                    // The player is read again, as a PlayerBase, to call seekTo.
                    PlayerBase basePlayer = clearKeyPlayerActivity.player;
                    if (basePlayer != null) {
                        // Same math as case 3: 0.25 of 200000 ms seeks to 50000 ms; with no
                        // duration no seek is made.
                        basePlayer.seekTo((long) (duration.longValue() * fFloatValue2), 5);
                    }
                }
                // This is cleared even when no seek happened, so the end of a drag always ends the
                // seeking state set in PlayerActionTask case 9.
                clearKeyPlayerActivity.seeking = false;
                clearKeyPlayerActivity.showControls();
                return unit;
        }
    }
}
