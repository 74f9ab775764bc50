// Stand-in for okhttp's concurrent Task as its logger sees it: the task's name.
package logging;

public final class LogEntry {
    public final String text;

    public LogEntry(String text) {
        this.text = text;
    }
}
