// Stand-in for the view that pan and zoom are applied to: only its type.
package n3;

public class t_2 {
}
