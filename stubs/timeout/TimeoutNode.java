// Stand-in for okio's AsyncTimeout queue: a list of nodes ordered by deadline under one lock, with
// the condition the watchdog waits on.
package timeout;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class TimeoutNode {
    public static final ReentrantLock lock = new ReentrantLock();
    public static final Condition idle = lock.newCondition();
    public static long idleMillis = 60_000L;
    public static long idleThresholdNanos = TimeUnit.MILLISECONDS.toNanos(60_000L);
    public static TimeoutNode head;

    public TimeoutNode next;
    public long timeoutAt;
}
