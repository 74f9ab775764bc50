// Stand-in for the media library's track selection override: a track group and the chosen track indices in it.
package androidx.media3.common;

import java.util.List;

public final class TrackSelectionOverride {
    public final Tracks.Group group;
    public final List<Integer> indices;

    public TrackSelectionOverride(Tracks.Group group, List<Integer> indices) {
        this.group = group;
        this.indices = indices;
    }
}
