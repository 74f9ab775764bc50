/*
 * Immutable bundle of the fourteen callbacks a mobile player control surface calls, with
 * value-style equals, hashCode and toString over all of them. MobileActionRunner maps button
 * indexes to these callbacks. PlayerClickListener calls isLocked, casts the result to Boolean, and
 * calls onInteracted only when that result is false. Callbacks are fixed at construction and every
 * field is required non-null, which equals and hashCode depend on.
 */
package app.player.controls;

import app.player.actions.PlayerActionTask;
import app.player.actions.PlayerValueAction;

import androidx.annotation.NonNull;

@SuppressWarnings("PackageVisibleField")
public final class MobilePlayerControlActions {
    @NonNull public final PlayerActionTask onBack;
    @NonNull public final PlayerActionTask onLock;
    /**
     * onSeek, onScrubMove and onScrubStop take a value; MobileActionRunner passes onSeek a long
     * such as -10 000.
     */
    @NonNull public final PlayerValueAction onSeek;
    @NonNull public final PlayerActionTask onPlayPause;
    @NonNull public final PlayerActionTask onReload;
    @NonNull public final PlayerActionTask onShowQuality;
    @NonNull public final PlayerActionTask onToggleVolume;
    @NonNull public final PlayerActionTask onEnterPictureInPicture;
    @NonNull public final PlayerActionTask onRotate;
    @NonNull public final PlayerActionTask onScrubStart;
    @NonNull public final PlayerValueAction onScrubMove;
    @NonNull public final PlayerValueAction onScrubStop;
    @NonNull public final PlayerActionTask onInteracted;
    /**
     * Despite its callback type, PlayerClickListener reads its result as a Boolean, so a null or
     * non-Boolean result fails there.
     */
    @NonNull public final PlayerActionTask isLocked;

    /**
     * Arguments are stored as given with no null checks, so a null slipped past the annotations
     * would later throw NullPointerException in equals or hashCode.
     */
    public MobilePlayerControlActions(@NonNull PlayerActionTask onBack, @NonNull PlayerActionTask onLock, @NonNull PlayerValueAction onSeek, @NonNull PlayerActionTask onPlayPause, @NonNull PlayerActionTask onReload, @NonNull PlayerActionTask onShowQuality, @NonNull PlayerActionTask onToggleVolume, @NonNull PlayerActionTask onEnterPictureInPicture, @NonNull PlayerActionTask onRotate, @NonNull PlayerActionTask onScrubStart, @NonNull PlayerValueAction onScrubMove, @NonNull PlayerValueAction onScrubStop, @NonNull PlayerActionTask onInteracted, @NonNull PlayerActionTask isLocked) {
        this.onBack = onBack;
        this.onLock = onLock;
        this.onSeek = onSeek;
        this.onPlayPause = onPlayPause;
        this.onReload = onReload;
        this.onShowQuality = onShowQuality;
        this.onToggleVolume = onToggleVolume;
        this.onEnterPictureInPicture = onEnterPictureInPicture;
        this.onRotate = onRotate;
        this.onScrubStart = onScrubStart;
        this.onScrubMove = onScrubMove;
        this.onScrubStop = onScrubStop;
        this.onInteracted = onInteracted;
        this.isLocked = isLocked;
    }

    /**
     * Two instances are equal when all fourteen callbacks are pairwise equal by their own equals;
     * the checks follow declaration order and return false at the first mismatch.
     */
    public final boolean equals(Object other) {
        // Identity skips the field checks, so an instance always equals itself.
        boolean same = this == other;
        if (!same) {
            // instanceof rejects null and other types before any cast; the class is final, so no
            // subclass can break symmetry.
            boolean sameType = other instanceof MobilePlayerControlActions;
            if (!sameType)
                return false;
            PlayerActionTask thisOnBack = this.onBack;
            PlayerActionTask otherOnBack = ((MobilePlayerControlActions) other).onBack;
            // Comparison delegates to the callback's own equals, so two separately created
            // callbacks that behave alike may still compare unequal.
            if (!thisOnBack.equals(otherOnBack))
                return false;
            PlayerActionTask thisOnLock = this.onLock;
            PlayerActionTask otherOnLock = ((MobilePlayerControlActions) other).onLock;
            if (!thisOnLock.equals(otherOnLock))
                return false;
            PlayerValueAction thisOnSeek = this.onSeek;
            PlayerValueAction otherOnSeek = ((MobilePlayerControlActions) other).onSeek;
            if (!thisOnSeek.equals(otherOnSeek))
                return false;
            PlayerActionTask thisOnPlayPause = this.onPlayPause;
            PlayerActionTask otherOnPlayPause = ((MobilePlayerControlActions) other).onPlayPause;
            if (!thisOnPlayPause.equals(otherOnPlayPause))
                return false;
            PlayerActionTask thisOnReload = this.onReload;
            PlayerActionTask otherOnReload = ((MobilePlayerControlActions) other).onReload;
            if (!thisOnReload.equals(otherOnReload))
                return false;
            PlayerActionTask thisOnShowQuality = this.onShowQuality;
            PlayerActionTask otherOnShowQuality = ((MobilePlayerControlActions) other).onShowQuality;
            if (!thisOnShowQuality.equals(otherOnShowQuality))
                return false;
            PlayerActionTask thisOnToggleVolume = this.onToggleVolume;
            PlayerActionTask otherOnToggleVolume = ((MobilePlayerControlActions) other).onToggleVolume;
            if (!thisOnToggleVolume.equals(otherOnToggleVolume))
                return false;
            PlayerActionTask thisOnEnterPictureInPicture = this.onEnterPictureInPicture;
            PlayerActionTask otherOnEnterPictureInPicture = ((MobilePlayerControlActions) other).onEnterPictureInPicture;
            if (!thisOnEnterPictureInPicture.equals(otherOnEnterPictureInPicture))
                return false;
            PlayerActionTask thisOnRotate = this.onRotate;
            PlayerActionTask otherOnRotate = ((MobilePlayerControlActions) other).onRotate;
            if (!thisOnRotate.equals(otherOnRotate))
                return false;
            PlayerActionTask thisOnScrubStart = this.onScrubStart;
            PlayerActionTask otherOnScrubStart = ((MobilePlayerControlActions) other).onScrubStart;
            if (!thisOnScrubStart.equals(otherOnScrubStart))
                return false;
            PlayerValueAction thisOnScrubMove = this.onScrubMove;
            PlayerValueAction otherOnScrubMove = ((MobilePlayerControlActions) other).onScrubMove;
            if (!thisOnScrubMove.equals(otherOnScrubMove))
                return false;
            PlayerValueAction thisOnScrubStop = this.onScrubStop;
            PlayerValueAction otherOnScrubStop = ((MobilePlayerControlActions) other).onScrubStop;
            if (!thisOnScrubStop.equals(otherOnScrubStop))
                return false;
            PlayerActionTask thisOnInteracted = this.onInteracted;
            PlayerActionTask otherOnInteracted = ((MobilePlayerControlActions) other).onInteracted;
            if (!thisOnInteracted.equals(otherOnInteracted))
                return false;
            PlayerActionTask thisIsLocked = this.isLocked;
            PlayerActionTask otherIsLocked = ((MobilePlayerControlActions) other).isLocked;
            // Getting past the last check without a mismatch falls through to true.
            if (!thisIsLocked.equals(otherIsLocked))
                return false;
        }
        return true;
    }

    /**
     * Combines the fields' hash codes in the same order as equals, using the multiply-by-31
     * scheme, so equal instances hash alike. If onBack hashes to 1 and onLock to 2, the first two
     * steps give 1 and then 31 * 1 + 2 = 33. Later steps may overflow int and wrap around, which
     * does no harm for hashing.
     */
    public final int hashCode() {
        int result = this.onBack.hashCode();
        result = 31 * result + this.onLock.hashCode();
        result = 31 * result + this.onSeek.hashCode();
        result = 31 * result + this.onPlayPause.hashCode();
        result = 31 * result + this.onReload.hashCode();
        result = 31 * result + this.onShowQuality.hashCode();
        result = 31 * result + this.onToggleVolume.hashCode();
        result = 31 * result + this.onEnterPictureInPicture.hashCode();
        result = 31 * result + this.onRotate.hashCode();
        result = 31 * result + this.onScrubStart.hashCode();
        result = 31 * result + this.onScrubMove.hashCode();
        result = 31 * result + this.onScrubStop.hashCode();
        result = 31 * result + this.onInteracted.hashCode();
        // isLocked is folded in last, matching its place at the end of equals.
        result = 31 * result + this.isLocked.hashCode();
        return result;
    }

    /**
     * Lists every callback by name in declaration order, each shown through its own toString.
     */
    public final String toString() {
        return "MobilePlayerControlActions(onBack=" + this.onBack + ", onLock=" + this.onLock + ", onSeek=" + this.onSeek + ", onPlayPause=" + this.onPlayPause + ", onReload=" + this.onReload + ", onShowQuality=" + this.onShowQuality + ", onToggleVolume=" + this.onToggleVolume + ", onEnterPictureInPicture=" + this.onEnterPictureInPicture + ", onRotate=" + this.onRotate + ", onScrubStart=" + this.onScrubStart + ", onScrubMove=" + this.onScrubMove + ", onScrubStop=" + this.onScrubStop + ", onInteracted=" + this.onInteracted + ", isLocked=" + this.isLocked + ')';
    }
}
