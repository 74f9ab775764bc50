// Stand-in for media3's DecoderInputBuffer: the data to decode.
package androidx.media3.decoder;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    public ByteBuffer data;
}
