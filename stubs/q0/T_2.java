// Stand-in for the media library's track selection override: a track group and the chosen track indices in it.
package q0;

import androidx.media3.common.Tracks;

import java.util.List;

public final class T_2 {
    public final Tracks.Group group;
    public final List<Integer> indices;

    public T_2(Tracks.Group group, List<Integer> indices) {
        this.group = group;
        this.indices = indices;
    }
}
