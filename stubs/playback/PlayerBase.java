// Stand-in for the media library's base player: the calls every player answers the same way.
package playback;

public abstract class PlayerBase {
    public abstract int getPlaybackState();

    public abstract boolean getPlayWhenReady();

    public abstract void pause();

    public abstract void seekTo(long positionMs, int command);

    /** Ready (3) and meant to play. */
    public final boolean isPlaying() {
        return getPlaybackState() == 3 && getPlayWhenReady();
    }
}
