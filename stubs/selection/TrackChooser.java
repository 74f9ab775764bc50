// Stand-in for the media library's track selector base: holds the selection parameters and tells the player
// when they change.
package selection;

import trackselection.SelectionParams;

public abstract class TrackChooser {
    public SelectionParams params = SelectionParams.DEFAULT;
    /** Set by the player that uses this selector. */
    public Runnable invalidationListener;

    protected final void invalidate() {
        if (invalidationListener != null) {
            invalidationListener.run();
        }
    }
}
