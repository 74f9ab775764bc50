// Stand-in for Kotlin's coroutine ContinuationImpl: a continuation that is wrapped once by its
// context's ContinuationInterceptor, the wrapper being kept for later calls.
package coroutineimpl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;

public abstract class ContinuationImpl implements Continuation<Object> {
    private Continuation<Object> intercepted;

    public Continuation<Object> intercepted() {
        Continuation<Object> result = intercepted;
        if (result == null) {
            ContinuationInterceptor interceptor = getContext().get(ContinuationInterceptor.Key);
            result = interceptor == null ? this : interceptor.interceptContinuation(this);
            intercepted = result;
        }
        return result;
    }
}
