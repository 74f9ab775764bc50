// Stand-in for Firebase components' CycleDetector.Dep: a provided type with a set flag, used as a
// map key.
package C3;

public final class k {
    public final u_2 type;
    public final boolean set;

    public k(u_2 type, boolean set) {
        this.type = type;
        this.set = set;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof k && ((k) other).type.equals(type) && ((k) other).set == set;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + (set ? 1 : 0);
    }
}
