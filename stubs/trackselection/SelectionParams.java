// Stand-in for the media library's track selection parameters: disabled track types and track overrides.
package trackselection;

import androidx.media3.common.TrackSelectionOverride;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Immutable copy of a builder's sets; DEFAULT comes from an empty builder.
 */
public final class SelectionParams {
    public static final SelectionParams DEFAULT = new SelectionParams(new SelectionParamsBuilder(null));

    public final Set<Integer> disabledTrackTypes;
    public final List<TrackSelectionOverride> overrides;

    public SelectionParams(SelectionParamsBuilder builder) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(builder.disabledTrackTypes));
        this.overrides = Collections.unmodifiableList(new ArrayList<>(builder.overrides));
    }
}
