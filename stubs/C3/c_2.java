// Stand-in for Firebase components' Component: the provided types (b), the dependencies (c) and
// the type e (0 a single value, 1 a set contribution).
package C3;

import java.util.Set;

public final class c_2 {
    public final Set<u_2> b;
    public final Set<l_2> c;
    public final int e;

    public c_2(Set<u_2> b, Set<l_2> c, int e) {
        this.b = b;
        this.c = c;
        this.e = e;
    }

    @Override
    public String toString() {
        return "Component<" + b + ">{" + e + ", deps=" + c + "}";
    }
}
