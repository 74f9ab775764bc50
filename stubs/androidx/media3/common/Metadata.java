// Stand-in for media3's Metadata: only the type a decoder returns.
package androidx.media3.common;

public class Metadata {
}
