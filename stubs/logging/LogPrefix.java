// Stand-in for okhttp's TaskQueue as its logger sees it: the queue's name.
package logging;

public final class LogPrefix {
    public final String name;

    public LogPrefix(String name) {
        this.name = name;
    }
}
