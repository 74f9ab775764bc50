// Stand-in for the media library's load error policy: how often a failed load is tried again.
package upstream;

public final class RetryPolicy {
    public final int minRetryCount;

    public RetryPolicy(int minRetryCount) {
        this.minRetryCount = minRetryCount;
    }
}
