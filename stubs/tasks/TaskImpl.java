// Stand-in for Play services' task implementation: completes once with a result, an exception
// or a cancel, and runs its queued listeners when complete.
package tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Completes at most once under the lock; each add method queues a listener and then dispatches, so
 * a listener added after completion runs at once, and every listener is removed before it runs.
 */
public final class TaskImpl extends Task<Object> {
    public final Object lock = new Object();
    public final ArrayDeque<Consumer<TaskImpl>> listenerQueue = new ArrayDeque<>();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // A canceled task has no exception, so this stub returns a null result for it, unlike
            // Play services, which throws CancellationException.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            result = value;
        }
        dispatchCompletion();
    }

    public void setException(Exception error) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            exception = error;
        }
        dispatchCompletion();
    }

    public void setCanceled() {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            canceled = true;
        }
        dispatchCompletion();
    }

    private void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    @Override
    public Task<Object> addOnSuccessListener(Executor executor, OnSuccessListener<? super Object> listener) {
        listenerQueue.add(task -> {
            if (task.isSuccessful()) {
                executor.execute(() -> listener.onSuccess(task.getResult()));
            }
        });
        dispatchCompletion();
        return this;
    }

    @Override
    public Task<Object> addOnFailureListener(Executor executor, OnFailureListener listener) {
        listenerQueue.add(task -> {
            Exception error = task.getException();
            if (error != null) {
                executor.execute(() -> listener.onFailure(error));
            }
        });
        dispatchCompletion();
        return this;
    }

    /** Runs and removes every queued listener once the task is complete. */
    public void dispatchCompletion() {
        while (true) {
            Consumer<TaskImpl> next;
            synchronized (lock) {
                if (!complete || listenerQueue.isEmpty()) {
                    return;
                }
                next = listenerQueue.poll();
            }
            next.accept(this);
        }
    }
}
