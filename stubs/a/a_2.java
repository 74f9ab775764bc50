// Stand-in for media3's Assertions: k(condition) is checkArgument.
package a;

public final class a_2 {
    private a_2() {
    }

    public static void k(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
