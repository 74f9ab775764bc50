// Stand-in for okhttp's TaskRunner logger: the java.util.logging logger that task events go to.
package logging;

import java.util.logging.Logger;

public final class Logs {
    public static final Logger logger = Logger.getLogger("okhttp3.internal.concurrent.TaskRunner");

    private Logs() {
    }
}
