// Stand-in for okio's Okio (JVM) file: holds the logger okio reports socket faults to.
package f5;

import java.util.logging.Logger;

public final class n_2 {
    public static final Logger a = Logger.getLogger("okio.Okio");

    private n_2() {
    }
}
