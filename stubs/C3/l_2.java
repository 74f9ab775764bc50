// Stand-in for Firebase components' Dependency: a needed type (a), its kind b (0 optional,
// 1 required, 2 set) and its injection c (0 direct, 1 provider, 2 deferred).
package C3;

public final class l_2 {
    public final u_2 a;
    public final int b;
    public final int c;

    public l_2(u_2 a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public String toString() {
        return "Dependency{anInterface=" + a + ", type=" + b + ", injection=" + c + "}";
    }
}
