// Stand-in for the media library's in-memory DRM licence: the licence bytes (ClearKey JSON).
package keydata;

public final class ByteData {
    public final byte[] data;

    public ByteData(byte[] data) {
        this.data = data;
    }
}
