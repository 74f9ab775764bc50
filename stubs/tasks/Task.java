// Stand-in for Play services' Task: the result of work that completes later, with listeners.
package tasks;

import java.util.concurrent.Executor;

/**
 * Declares the task contract of completion state, result or exception, and success and failure
 * listeners run on an executor.
 */
public abstract class Task<T> {
    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception exception);
    }

    public interface OnCanceledListener {
        void onCanceled();
    }

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener);

    public abstract Task<T> addOnFailureListener(Executor executor, OnFailureListener listener);
}
