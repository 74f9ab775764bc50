// Stand-in for Play services' task runnable: runs the callable and completes the task with its
// result or the exception it threw.
package runner;

import java.util.concurrent.Callable;

import tasks.TaskImpl;

public final class CallableRunnable implements Runnable {
    public final TaskImpl task;
    public final Callable<?> callable;
    public final int kind;
    public final boolean flag;

    public CallableRunnable(TaskImpl task, Callable<?> callable, int kind, boolean flag) {
        this.task = task;
        this.callable = callable;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        } catch (Throwable t) {
            task.setException(new RuntimeException(t));
        }
    }
}
