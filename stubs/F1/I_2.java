// Stand-in for RecyclerView.LayoutManager: the laid-out children of a host view (v() counts them)
// and each child's adapter position (H(view)), kept in the child's layout params.
package F1;

import android.view.View;
import android.view.ViewGroup;

public class I_2 {
    /** Layout params that carry the adapter position of the child they belong to. */
    public static class Params extends ViewGroup.LayoutParams {
        public final int position;

        public Params(int width, int height, int position) {
            super(width, height);
            this.position = position;
        }
    }

    public final ViewGroup host;

    public I_2(ViewGroup host) {
        this.host = host;
    }

    public int v() {
        return host.getChildCount();
    }

    public static int H(View view) {
        return ((Params) view.getLayoutParams()).position;
    }
}
