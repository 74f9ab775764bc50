// Stand-in for the media library's playback exception: what failed, with the underlying cause.
package q0;

public final class F_2 extends Exception {
    public F_2(String message, Throwable cause) {
        super(message, cause);
    }
}
