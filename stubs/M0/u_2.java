// Stand-in for media3's ExoTrackSelection: its track count (length()) and whether a track is
// excluded at a given time (s(nowMs, index)).
package M0;

public class u_2 {
    /** Per track, the elapsed-realtime ms until which it is excluded (0: never excluded). */
    public final long[] excludedUntilMs;

    public u_2(int length) {
        this.excludedUntilMs = new long[length];
    }

    public int length() {
        return excludedUntilMs.length;
    }

    public boolean s(long nowMs, int index) {
        return excludedUntilMs[index] > nowMs;
    }
}
