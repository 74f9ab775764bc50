// Stand-in for the media library's track list: the track groups of the loaded content.
package androidx.media3.common;

import java.util.Collections;
import java.util.List;

public final class Tracks {
    public static final Tracks EMPTY = new Tracks(Collections.emptyList());

    public final List<Group> groups;

    public Tracks(List<Group> groups) {
        this.groups = Collections.unmodifiableList(groups);
    }

    /** Tracks of one type (2 video, 1 audio, 3 text) that the player can switch between. */
    public static final class Group {
        public final int type;
        public final int length;
        private final List<Format> formats;

        public Group(int type, List<Format> formats) {
            this.type = type;
            this.length = formats.size();
            this.formats = formats;
        }

        public Format getTrackFormat(int index) {
            return formats.get(index);
        }
    }
}
