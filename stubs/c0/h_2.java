// Stand-in for DataStore preferences' edit step: copies the preferences, lets the transform change
// the copy, and returns the copy.
package c0;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import prefs.Preferences;

public final class h_2 implements Function2<Object, Continuation<Object>, Object> {
    public final Function2<Object, Object, Object> transform;
    public final Continuation<Object> completion;

    public h_2(Function2 transform, Continuation<Object> completion) {
        this.transform = transform;
        this.completion = completion;
    }

    @Override
    public Object invoke(Object preferences, Continuation<Object> frame) {
        Preferences copy = new Preferences();
        copy.values.putAll(((Preferences) preferences).values);
        transform.invoke(copy, frame);
        return copy;
    }
}
