// Stand-in for the media library's track selection parameters builder: starts from given parameters.
package trackselection;

import androidx.media3.common.TrackSelectionOverride;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SelectionParamsBuilder {
    public final Set<Integer> disabledTrackTypes = new HashSet<>();
    public final List<TrackSelectionOverride> overrides = new ArrayList<>();

    /** base may be null for empty parameters. */
    public SelectionParamsBuilder(SelectionParams base) {
        if (base != null) {
            disabledTrackTypes.addAll(base.disabledTrackTypes);
            overrides.addAll(base.overrides);
        }
    }

    public SelectionParamsBuilder setTrackTypeDisabled(int type, boolean disabled) {
        if (disabled) {
            disabledTrackTypes.add(type);
        } else {
            disabledTrackTypes.remove(type);
        }
        return this;
    }

    public SelectionParamsBuilder clearOverridesOfType(int type) {
        overrides.removeIf(o -> o.group.type == type);
        return this;
    }

    /** Replaces any override of the same track type. */
    public SelectionParamsBuilder addOverride(TrackSelectionOverride override) {
        clearOverridesOfType(override.group.type);
        overrides.add(override);
        return this;
    }
}
