// Stand-in for Play services' queued cancel listener: tells the listener, on its executor, that the
// task was canceled.
package tasks;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class ListenerCallback implements Consumer<TaskImpl> {
    public final Executor executor;
    public final Task.OnCanceledListener listener;

    public ListenerCallback(Executor executor, Task.OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void accept(TaskImpl task) {
        if (task.canceled) {
            executor.execute(listener::onCanceled);
        }
    }
}
