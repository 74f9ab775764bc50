// Stand-in for okio's socket sinks: kind 1 writes to an OutputStream; kind 0 is the outer layer
// that passes writes to an inner sink under the socket's timeout.
package f5;

import java.io.IOException;
import java.io.OutputStream;

public final class c_2 {
    public final int kind;
    public final v_2 timeout;
    public final OutputStream out;
    public final c_2 inner;

    public c_2(v_2 timeout, int kind, c_2 inner) {
        this.kind = kind;
        this.timeout = timeout;
        this.out = null;
        this.inner = inner;
    }

    public c_2(OutputStream out, int kind, v_2 timeout) {
        this.kind = kind;
        this.timeout = timeout;
        this.out = out;
        this.inner = null;
    }

    public void write(byte[] bytes, int offset, int length) throws IOException {
        if (inner != null) {
            inner.write(bytes, offset, length);
        } else {
            out.write(bytes, offset, length);
        }
    }

    public void flush() throws IOException {
        if (inner != null) {
            inner.flush();
        } else {
            out.flush();
        }
    }

    public void close() throws IOException {
        if (inner != null) {
            inner.close();
        } else {
            out.close();
        }
    }
}
