// Stand-in for okio's socket sources: kind 1 reads from an InputStream; kind 0 is the outer layer
// that reads through an inner source under the socket's timeout.
package f5;

import java.io.IOException;
import java.io.InputStream;

public final class d_2 {
    public final int kind;
    public final v_2 timeout;
    public final InputStream in;
    public final d_2 inner;

    public d_2(v_2 timeout, int kind, d_2 inner) {
        this.kind = kind;
        this.timeout = timeout;
        this.in = null;
        this.inner = inner;
    }

    public d_2(InputStream in, int kind, v_2 timeout) {
        this.kind = kind;
        this.timeout = timeout;
        this.in = in;
        this.inner = null;
    }

    /** Reads up to length bytes; -1 at the end of the stream. */
    public int read(byte[] bytes, int offset, int length) throws IOException {
        return inner != null ? inner.read(bytes, offset, length) : in.read(bytes, offset, length);
    }

    public void close() throws IOException {
        if (inner != null) {
            inner.close();
        } else {
            in.close();
        }
    }
}
