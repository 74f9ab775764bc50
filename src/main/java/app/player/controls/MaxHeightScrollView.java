/*
 * ScrollView whose measured height is bounded by the public maxHeight field, which defaults to
 * Integer.MAX_VALUE.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

@SuppressLint("ViewConstructor")
public final class MaxHeightScrollView extends ScrollView {
    public int maxHeight = Integer.MAX_VALUE;

    public MaxHeightScrollView(@NonNull Activity activity) {
        super(activity);
    }

    // The height is always capped at maxHeight, whatever the parent asks for
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        // heightMeasureSpec is not consulted; AT_MOST lets the content choose any height up to
        // maxHeight.
        heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
