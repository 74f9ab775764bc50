package com.welderix.live.app.player.state;

/**
 * The result of a mute toggle: primary is the new muted flag, secondary the volume to restore.
 */
public final class ToggleState {
    public final boolean primary;
    public final float secondary;

    public ToggleState(boolean primary, float secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
