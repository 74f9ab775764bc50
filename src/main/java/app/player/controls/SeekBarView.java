/*
 * Horizontal seek bar that draws a rounded track, a filled part up to progress and a haloed thumb,
 * and turns touches into a fraction along the track. Drawing and touch handling share the same
 * geometry, inset from both ends by 35% of the height, so a touch lands under the thumb. Callers
 * hook in through three nullable function fields: onPressed on press, onProgressChanged on press
 * and on each move, and onProgressEnded on release or cancel.
 */
package app.player.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.player.util.AppUtils;

@SuppressLint("ViewConstructor")
public final class SeekBarView extends View {

    public final Paint trackPaint;
    public final Paint fillPaint;
    public final Paint thumbPaint;
    public final Paint shadowPaint;
    public final RectF trackRect;
    /**
     * setProgress stores this after passing it through AppUtils.clampFraction and requests a
     * redraw.
     */
    public float progress;

    /**
     * Any of these may be left null; each is checked before it is called.
     */
    public Function0<?> onPressed;
    public Function1<? super Float, ?> onProgressChanged;
    public Function1<? super Float, ?> onProgressEnded;

    public SeekBarView(Activity activity) {
        super(activity);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x3DFFFFFF);
        paint.setStyle(Paint.Style.FILL);

        trackPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF64BFFF);
        paint.setStyle(Paint.Style.FILL);
        fillPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        thumbPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x5564BFFF);
        paint.setStyle(Paint.Style.FILL);
        shadowPaint = paint;

        trackRect = new RectF();
    }

    public final void setProgress(float value) {
        progress = AppUtils.clampFraction(value);
        invalidate();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // For a view 40 px tall and 400 px wide the inset is 14, so the track spans 14 to 386 with
        // height 9.6 and corner radius 4.8; at progress 0.5 the thumb centre sits at 200.
        float horizontalPadding = getHeight() * 0.35F;
        float trackHeight = getHeight() * 0.24F;
        float centerY = getHeight() / 2F;
        float trackRight = getWidth() - horizontalPadding;
        float trackLeft = horizontalPadding;
        float trackRadius = trackHeight / 2F;
        float progressX = trackLeft + ((trackRight - trackLeft) * progress);

        trackRect.set(trackLeft, centerY - trackRadius, trackRight, centerY + trackRadius);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);

        // The second rect reuses trackRect; Math.max keeps its right edge from falling left of
        // trackLeft, which would invert the rectangle.
        trackRect.set(trackLeft, centerY - trackRadius, Math.max(trackLeft, progressX), centerY + trackRadius);
        canvas.drawRoundRect(trackRect, trackRadius, trackRadius, fillPaint);

        float thumbRadius = getHeight() * 0.22F;
        // The shadow circle is 1.45 times the thumb radius and is drawn first so the thumb sits on
        // top of it.
        canvas.drawCircle(progressX, centerY, thumbRadius * 1.45F, shadowPaint);
        canvas.drawCircle(progressX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public final boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false while disabled lets the touch pass on to other views.
        if (!isEnabled()) {
            return false;
        } else {
            float horizontalPadding = getHeight() * 0.35F;
            float trackRight = getWidth() - horizontalPadding;
            float trackLeft = horizontalPadding;
            float fraction;
            // A view no wider than 0.7 times its height leaves no usable track, so the fraction
            // falls back to 0 instead of dividing by zero or by a negative span.
            if (trackRight <= trackLeft) {
                fraction = 0F;
            } else {
                // In the 400 by 40 example, a touch at x 107 gives (107 - 14) / 372 = 0.25.
                fraction = (event.getX() - trackLeft) / (trackRight - trackLeft);
                fraction = AppUtils.clampFraction(fraction);
            }

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Keep scrolling parents from stealing the drag
                    ViewParent parentDown = getParent();
                    if (parentDown != null) {
                        parentDown.requestDisallowInterceptTouchEvent(true);
                    }

                    // The bar moves before onPressed and onProgressChanged run.
                    setProgress(fraction);
                    Function0<?> pressedAction = onPressed;
                    if (pressedAction != null) {
                        pressedAction.invoke();
                    }

                    Function1<? super Float, ?> progressAction = onProgressChanged;
                    if (progressAction != null) {
                        progressAction.invoke(fraction);
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    setProgress(fraction);
                    Function1<? super Float, ?> moveAction = onProgressChanged;
                    if (moveAction != null) {
                        moveAction.invoke(fraction);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cancel is handled like release: the final fraction is committed and
                    // reported, and then the parent may intercept touches again.
                    setProgress(fraction);
                    Function1<? super Float, ?> endAction = onProgressEnded;
                    if (endAction != null) {
                        endAction.invoke(fraction);
                    }

                    ViewParent parentUp = getParent();
                    if (parentUp != null) {
                        parentUp.requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                default:
                    // Other actions, such as extra pointers, are consumed without changing
                    // progress.
                    return true;
            }
        }
    }
}
