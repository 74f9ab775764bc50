// Stand-in for media3's DecoderInputBuffer: the data to decode (q).
package a1;

import java.nio.ByteBuffer;

public class a_2 {
    public ByteBuffer q;
}
