// Stand-in for Play services' TaskExecutors: the executor that runs a listener on the calling thread.
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor directExecutor = Runnable::run;

    private TaskExecutors() {
    }
}
