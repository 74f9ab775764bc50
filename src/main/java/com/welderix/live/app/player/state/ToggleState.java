package com.welderix.live.app.player.state;

/**
 * The result of a mute toggle: the new muted flag and the volume to restore.
 */
public final class ToggleState {
    public final boolean muted;
    public final float restoreVolume;

    public ToggleState(boolean muted, float restoreVolume) {
        this.muted = muted;
        this.restoreVolume = restoreVolume;
    }
}
