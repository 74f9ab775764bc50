// Stand-in for the media library's media item: what to play.
package androidx.media3.common;

public final class MediaItem {
    public final String uri;
    public final String title;
    public final String mimeType;

    public MediaItem(String uri, String title, String mimeType) {
        this.uri = uri;
        this.title = title;
        this.mimeType = mimeType;
    }
}
