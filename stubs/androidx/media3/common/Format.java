// Stand-in for the media library's track format: the size and bitrate of one representation.
package androidx.media3.common;

public final class Format {
    public final int width;
    public final int height;
    public final int bitrate;

    public Format(int width, int height, int bitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }
}
