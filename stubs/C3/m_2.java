// Stand-in for Firebase components' DependencyCycleException.
package C3;

public final class m_2 extends RuntimeException {
    public m_2(String message) {
        super(message);
    }
}
