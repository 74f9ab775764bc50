package com.welderix.live.app.player.settings;

import androidx.media3.common.Tracks;

/**
 * A video track the player reported: its label, its track group and its index in that group.
 */
public final class QualityOption {
    public final String label;
    public final Tracks.Group trackGroup;
    public final int trackIndex;

    public QualityOption(String label, Tracks.Group trackGroup, int trackIndex) {
        this.label = label;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }
}
