// Stand-in for DataStore: holds the current data; a(transform, frame) replaces it with what the
// transform returns for it and returns the new data.
package Y;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public class j {
    public Object data;

    public j(Object data) {
        this.data = data;
    }

    public synchronized Object a(Function2<Object, Continuation<Object>, Object> transform, Continuation<Object> frame) {
        data = transform.invoke(data, frame);
        return data;
    }
}
