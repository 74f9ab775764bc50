// Stand-in for the media library's player builder: the suppliers a player is made from.
package player;

import android.content.Context;

import source.Provider;

public final class PlayerBuilder {
    public final Context context;
    public boolean built;
    /** Supplies the player settings (HttpConfig). */
    public Provider rendererSupplier;
    /** Supplies the track selector (a selection.TrackChooser). */
    public Provider selectorSupplier;
    /** Supplies the media source pipeline (a source.SourcePipeline). */
    public Provider sourceSupplier;

    public PlayerBuilder(Context context) {
        this.context = context;
    }
}
