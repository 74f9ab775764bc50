// Stand-in for Play services' blocking task waiter: a latch released by any outcome of the task.
package tasks;

import java.util.concurrent.CountDownLatch;

public final class TaskWaiter implements Task.OnSuccessListener<Object>, Task.OnFailureListener, Task.OnCanceledListener {
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
    }

    @Override
    public void onFailure(Exception exception) {
        latch.countDown();
    }

    @Override
    public void onCanceled() {
        latch.countDown();
    }
}
