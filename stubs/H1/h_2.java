// Stand-in for the holder object a view keeps under a tag key: only its type.
package H1;

public class h_2 {
}
