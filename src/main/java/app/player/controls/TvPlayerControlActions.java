/*
 * Immutable bundle of the twelve callbacks a TV player control surface calls, with value-style
 * equals, hashCode and toString over all of them. TvActionRunner, SeekPositionAction and
 * SeekLongClickListener pick callbacks from it. TvKeyListener and PlayerTouchListener call
 * onStopContinuousSeek on release, and PlayerClickListener calls onInteracted after each click.
 * Every field is required non-null, which equals and hashCode rely on.
 */
package app.player.controls;

import app.player.actions.PlayerClickAction;
import app.player.actions.PlayerValueAction2;

import androidx.annotation.NonNull;

@SuppressWarnings("PackageVisibleField")
public final class TvPlayerControlActions {
    @NonNull public final PlayerClickAction onBack;
    /**
     * onSeek, onScrubMove, onScrubStop and onStartContinuousSeek take a value; SeekPositionAction
     * passes onSeek a stored long, and SeekLongClickListener passes one to onStartContinuousSeek.
     */
    @NonNull public final PlayerValueAction2 onSeek;
    @NonNull public final PlayerClickAction onPlayPause;
    @NonNull public final PlayerClickAction onToggleVolume;
    @NonNull public final PlayerClickAction onReload;
    @NonNull public final PlayerClickAction onShowSettings;
    @NonNull public final PlayerClickAction onScrubStart;
    @NonNull public final PlayerValueAction2 onScrubMove;
    @NonNull public final PlayerValueAction2 onScrubStop;
    /**
     * onStartContinuousSeek and onStopContinuousSeek work as a pair: a long click starts the seek,
     * and releasing the select key or lifting a touch stops it.
     */
    @NonNull public final PlayerValueAction2 onStartContinuousSeek;
    @NonNull public final PlayerClickAction onStopContinuousSeek;
    @NonNull public final PlayerClickAction onInteracted;

    /**
     * Arguments are stored as given with no null checks, so a null slipped past the annotations
     * would throw in equals or hashCode.
     */
    public TvPlayerControlActions(@NonNull PlayerClickAction onBack, @NonNull PlayerValueAction2 onSeek, @NonNull PlayerClickAction onPlayPause, @NonNull PlayerClickAction onToggleVolume, @NonNull PlayerClickAction onReload, @NonNull PlayerClickAction onShowSettings, @NonNull PlayerClickAction onScrubStart, @NonNull PlayerValueAction2 onScrubMove, @NonNull PlayerValueAction2 onScrubStop, @NonNull PlayerValueAction2 onStartContinuousSeek, @NonNull PlayerClickAction onStopContinuousSeek, @NonNull PlayerClickAction onInteracted) {
        this.onBack = onBack;
        this.onSeek = onSeek;
        this.onPlayPause = onPlayPause;
        this.onToggleVolume = onToggleVolume;
        this.onReload = onReload;
        this.onShowSettings = onShowSettings;
        this.onScrubStart = onScrubStart;
        this.onScrubMove = onScrubMove;
        this.onScrubStop = onScrubStop;
        this.onStartContinuousSeek = onStartContinuousSeek;
        this.onStopContinuousSeek = onStopContinuousSeek;
        this.onInteracted = onInteracted;
    }

    /**
     * Equal when all twelve callbacks are pairwise equal by their own equals, checked in
     * declaration order with an early false at the first mismatch.
     */
    public final boolean equals(Object other) {
        // Identity skips the field checks, so an instance always equals itself.
        boolean same = this == other;
        if (!same) {
            // instanceof rejects null and other types before the casts; the class is final, so
            // equality stays symmetric.
            boolean sameType = other instanceof TvPlayerControlActions;
            if (!sameType)
                return false;
            PlayerClickAction thisOnBack = this.onBack;
            PlayerClickAction otherOnBack = ((TvPlayerControlActions) other).onBack;
            // Each check relies on the callback's own equals, so distinct callback instances may
            // compare unequal even when they behave alike.
            if (!thisOnBack.equals(otherOnBack))
                return false;
            PlayerValueAction2 thisOnSeek = this.onSeek;
            PlayerValueAction2 otherOnSeek = ((TvPlayerControlActions) other).onSeek;
            if (!thisOnSeek.equals(otherOnSeek))
                return false;
            PlayerClickAction thisOnPlayPause = this.onPlayPause;
            PlayerClickAction otherOnPlayPause = ((TvPlayerControlActions) other).onPlayPause;
            if (!thisOnPlayPause.equals(otherOnPlayPause))
                return false;
            PlayerClickAction thisOnToggleVolume = this.onToggleVolume;
            PlayerClickAction otherOnToggleVolume = ((TvPlayerControlActions) other).onToggleVolume;
            if (!thisOnToggleVolume.equals(otherOnToggleVolume))
                return false;
            PlayerClickAction thisOnReload = this.onReload;
            PlayerClickAction otherOnReload = ((TvPlayerControlActions) other).onReload;
            if (!thisOnReload.equals(otherOnReload))
                return false;
            PlayerClickAction thisOnShowSettings = this.onShowSettings;
            PlayerClickAction otherOnShowSettings = ((TvPlayerControlActions) other).onShowSettings;
            if (!thisOnShowSettings.equals(otherOnShowSettings))
                return false;
            PlayerClickAction thisOnScrubStart = this.onScrubStart;
            PlayerClickAction otherOnScrubStart = ((TvPlayerControlActions) other).onScrubStart;
            if (!thisOnScrubStart.equals(otherOnScrubStart))
                return false;
            PlayerValueAction2 thisOnScrubMove = this.onScrubMove;
            PlayerValueAction2 otherOnScrubMove = ((TvPlayerControlActions) other).onScrubMove;
            if (!thisOnScrubMove.equals(otherOnScrubMove))
                return false;
            PlayerValueAction2 thisOnScrubStop = this.onScrubStop;
            PlayerValueAction2 otherOnScrubStop = ((TvPlayerControlActions) other).onScrubStop;
            if (!thisOnScrubStop.equals(otherOnScrubStop))
                return false;
            PlayerValueAction2 thisOnStartContinuousSeek = this.onStartContinuousSeek;
            PlayerValueAction2 otherOnStartContinuousSeek = ((TvPlayerControlActions) other).onStartContinuousSeek;
            if (!thisOnStartContinuousSeek.equals(otherOnStartContinuousSeek))
                return false;
            PlayerClickAction thisOnStopContinuousSeek = this.onStopContinuousSeek;
            PlayerClickAction otherOnStopContinuousSeek = ((TvPlayerControlActions) other).onStopContinuousSeek;
            if (!thisOnStopContinuousSeek.equals(otherOnStopContinuousSeek))
                return false;
            PlayerClickAction thisOnInteracted = this.onInteracted;
            PlayerClickAction otherOnInteracted = ((TvPlayerControlActions) other).onInteracted;
            // onInteracted is the last field checked; passing it means every field matched.
            if (!thisOnInteracted.equals(otherOnInteracted))
                return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals with the multiply-by-31 scheme, so equal
     * bundles hash alike. For example, hashes of 1, 2 and 3 for the first three fields give 1,
     * then 33, then 31 * 33 + 3 = 1026; larger values wrap around int.
     */
    public final int hashCode() {
        int result = this.onBack.hashCode();
        result = 31 * result + this.onSeek.hashCode();
        result = 31 * result + this.onPlayPause.hashCode();
        result = 31 * result + this.onToggleVolume.hashCode();
        result = 31 * result + this.onReload.hashCode();
        result = 31 * result + this.onShowSettings.hashCode();
        result = 31 * result + this.onScrubStart.hashCode();
        result = 31 * result + this.onScrubMove.hashCode();
        result = 31 * result + this.onScrubStop.hashCode();
        result = 31 * result + this.onStartContinuousSeek.hashCode();
        result = 31 * result + this.onStopContinuousSeek.hashCode();
        result = 31 * result + this.onInteracted.hashCode();
        return result;
    }

    /**
     * Names every callback in declaration order, each shown through its own toString.
     */
    public final String toString() {
        return "TvPlayerControlActions(onBack=" + this.onBack + ", onSeek=" + this.onSeek + ", onPlayPause=" + this.onPlayPause + ", onToggleVolume=" + this.onToggleVolume + ", onReload=" + this.onReload + ", onShowSettings=" + this.onShowSettings + ", onScrubStart=" + this.onScrubStart + ", onScrubMove=" + this.onScrubMove + ", onScrubStop=" + this.onScrubStop + ", onStartContinuousSeek=" + this.onStartContinuousSeek + ", onStopContinuousSeek=" + this.onStopContinuousSeek + ", onInteracted=" + this.onInteracted + ')';
    }
}
