// Stand-in for okio's SocketAsyncTimeout: the timeout object bound to one socket, shared by the
// layers of that socket's sink or source.
package f5;

import java.net.Socket;

public final class v_2 {
    public final Socket socket;

    public v_2(Socket socket) {
        this.socket = socket;
    }
}
