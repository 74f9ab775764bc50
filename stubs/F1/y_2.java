// Stand-in for RecyclerView's vertical OrientationHelper: a child's top (e) and bottom (b), the
// start after padding (k) and the space between the paddings (l) of the layout manager's host.
package F1;

import android.view.View;

public class y_2 {
    public final I_2 layoutManager;

    public y_2(I_2 layoutManager) {
        this.layoutManager = layoutManager;
    }

    public int b(View view) {
        return view.getBottom();
    }

    public int e(View view) {
        return view.getTop();
    }

    public int k() {
        return layoutManager.host.getPaddingTop();
    }

    public int l() {
        return layoutManager.host.getHeight() - layoutManager.host.getPaddingTop() - layoutManager.host.getPaddingBottom();
    }
}
