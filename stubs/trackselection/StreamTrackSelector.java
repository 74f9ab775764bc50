// Stand-in for the media library's default track selector: parameters are built upon the current ones.
package trackselection;

import android.content.Context;

import selection.TrackChooser;

public final class StreamTrackSelector extends TrackChooser {
    public StreamTrackSelector(Context context) {
    }

    public SelectionParamsBuilder newParamsBuilder() {
        return new SelectionParamsBuilder(params);
    }

    public void setParams(SelectionParams params) {
        this.params = params;
        invalidate();
    }
}
