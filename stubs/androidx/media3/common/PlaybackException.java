// Stand-in for the media library's playback exception: what failed, with the underlying cause.
package androidx.media3.common;

public final class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
