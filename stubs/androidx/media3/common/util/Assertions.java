// Stand-in for media3's Assertions: checkArgument.
package androidx.media3.common.util;

/**
 * Always checks, unlike media3, which skips the check when ASSERTIONS_ENABLED is off.
 */
public final class Assertions {
    private Assertions() {
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
