// Stand-in for media3's Metadata: only the type a decoder returns.
package q0;

public class C_2 {
}
