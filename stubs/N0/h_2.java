// Stand-in for media3's LoadErrorHandlingPolicy.FallbackOptions: location and track counts.
package N0;

/**
 * Unlike media3's FallbackOptions, this stub has no isFallbackAvailable check.
 */
public final class h_2 {
    public final int numberOfLocations;
    public final int numberOfExcludedLocations;
    public final int numberOfTracks;
    public final int numberOfExcludedTracks;

    public h_2(int numberOfLocations, int numberOfExcludedLocations, int numberOfTracks, int numberOfExcludedTracks) {
        this.numberOfLocations = numberOfLocations;
        this.numberOfExcludedLocations = numberOfExcludedLocations;
        this.numberOfTracks = numberOfTracks;
        this.numberOfExcludedTracks = numberOfExcludedTracks;
    }
}
