// Stand-in for the media library's component supplier: hands out the one component it was given.
package source;

import java.util.function.Supplier;

public final class Provider implements Supplier<Object> {
    public final int kind;
    public final Object value;

    public Provider(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
