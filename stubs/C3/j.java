// Stand-in for Firebase components' ComponentNode: a component (a) with the nodes it depends on
// (b) and the nodes that depend on it (c).
package C3;

import java.util.HashSet;
import java.util.Set;

public final class j {
    public final c_2 a;
    public final Set<j> b = new HashSet<>();
    public final Set<j> c = new HashSet<>();

    public j(c_2 a) {
        this.a = a;
    }
}
