/*
 * Holds the immutable inputs the player screen starts from: stream url, title, key id and key,
 * stream type, referer, user agent and a live flag. Equality compares all eight fields with
 * null-tolerant string checks, and hashCode folds the same fields in the same order with
 * multiplier 31, so equal instances hash alike. toString lists every field by name.
 */
package app.player.actions;

import hashing.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerLaunchArgs {
    public final String kid;
    public final String key;
    public final boolean isLive;
    public final String referer;
    public final String title;
    public final String type;
    public final String url;
    public final String userAgent;

    public PlayerLaunchArgs(String url, String title, String kid, String key, String type, String referer, String userAgent, boolean isLive) {
        this.url = url;
        this.title = title;
        this.kid = kid;
        this.key = key;
        this.type = type;
        this.referer = referer;
        this.userAgent = userAgent;
        this.isLive = isLive;
    }

    /**
     * Checks identity, then type, then each field; the first mismatch returns false, and two null
     * strings count as equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlayerLaunchArgs)) {
            return false;
        }
        PlayerLaunchArgs playerLaunchArgs = (PlayerLaunchArgs) obj;
        if (!Intrinsics.areEqual(this.url, playerLaunchArgs.url) || !Intrinsics.areEqual(this.title, playerLaunchArgs.title) || !Intrinsics.areEqual(this.kid, playerLaunchArgs.kid) || !Intrinsics.areEqual(this.key, playerLaunchArgs.key) || !Intrinsics.areEqual(this.type, playerLaunchArgs.type) || !Intrinsics.areEqual(this.referer, playerLaunchArgs.referer) || !Intrinsics.areEqual(this.userAgent, playerLaunchArgs.userAgent) || this.isLive != playerLaunchArgs.isLive) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // url is dereferenced directly, so hashCode throws NullPointerException when url is null
        // even though equals accepts it; title, kid and key are folded through
        // HashCombiner.combine with factor 31.
        int combined = HashCombiner.combine(HashCombiner.combine(HashCombiner.combine(this.url.hashCode() * 31, this.title, 31), this.kid, 31), this.key, 31);
        String typeValue = this.type;
        int userAgentHash = 0;
        // Each of type, referer and userAgent adds 0 when null, then the running sum is multiplied
        // by 31.
        int hashCode = (combined + (typeValue == null ? 0 : typeValue.hashCode())) * 31;
        String refererValue = this.referer;
        int hashCode2 = (hashCode + (refererValue == null ? 0 : refererValue.hashCode())) * 31;
        String userAgentValue = this.userAgent;
        if (userAgentValue != null) {
            userAgentHash = userAgentValue.hashCode();
        }
        // isLive is added last without another multiply: with h as the sum before it, the result
        // is h * 31 + Boolean.hashCode(isLive), which is 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isLive) + ((hashCode2 + userAgentHash) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("PlayerLaunchArgs(url=");
        builder.append(this.url);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", kid=");
        builder.append(this.kid);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", referer=");
        builder.append(this.referer);
        builder.append(", userAgent=");
        builder.append(this.userAgent);
        builder.append(", isLive=");
        builder.append(this.isLive);
        builder.append(")");
        return builder.toString();
    }
}
