package hashing;

public final class HashCombiner {
    /**
     * Folds s into a running hash: (acc + s.hashCode()) * factor.
     */
    public static int combine(int acc, String s, int factor) {
        return (acc + s.hashCode()) * factor;
    }
}
