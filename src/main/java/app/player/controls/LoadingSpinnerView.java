/*
 * Draws a loading spinner made of a filled halo, a faint full ring, a partial arc turned by angle,
 * and a centre dot, all sized from the view's smaller side. A repeating linear animator runs from
 * 0 to 360 every 900 ms and feeds SpinnerUpdateListener. The lifecycle hooks let it run only while
 * the view is attached and visible, and cancel it otherwise.
 */
package app.player.controls;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import anim.SpinnerUpdateListener;

@SuppressLint("ViewConstructor")
public final class LoadingSpinnerView extends View {

    public final Paint backgroundPaint;
    public final Paint trackPaint;
    public final Paint arcPaint;
    public final Paint dotPaint;
    public final RectF arcBounds;
    public final ValueAnimator spinAnimator;
    /**
     * Rotation in degrees applied to the arc; this class only reads it, in onDraw.
     */
    public float angle;

    public LoadingSpinnerView(Activity activity) {
        super(activity);

        arcBounds = new RectF();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x52000000);
        paint.setStyle(Paint.Style.FILL);
        backgroundPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x3064BFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFF64BFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xE6FFFFFF);
        paint.setStyle(Paint.Style.FILL);
        dotPaint = paint;

        ValueAnimator animator = ValueAnimator.ofFloat(0F, 360F);
        animator.setDuration(900L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new SpinnerUpdateListener(1, this));
        spinAnimator = animator;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            // Checking visibility here means a view that is attached while hidden does not spin
            // until onVisibilityChanged reports it visible.
            spinAnimator.start();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Without this cancel, the infinite animator would keep running after the view leaves the
        // window.
        spinAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Spin only while visible and attached
        if (visibility == View.VISIBLE && isAttachedToWindow()) {
            // The isStarted check avoids restarting an animator that is already running, which
            // would snap the rotation back to its start value.
            if (!spinAnimator.isStarted()) {
                spinAnimator.start();
            }
        } else {
            spinAnimator.cancel();
        }
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Every size comes from the smaller dimension so the spinner stays round in non-square
        // views; for a 100 by 100 view the ring radius is 27, the stroke 5.5, the halo radius 46
        // and the dot radius 4.5.
        float baseSize = Math.min(getWidth(), getHeight());
        float centerX = getWidth() / 2F;
        float centerY = getHeight() / 2F;
        float ringRadius = baseSize * 0.27F;
        float strokeWidth = baseSize * 0.055F;
        float haloRadius = baseSize * 0.46F;
        float dotRadius = baseSize * 0.045F;
        float startAngle = -90F;
        float sweepAngle = 255F;

        canvas.drawCircle(centerX, centerY, haloRadius, backgroundPaint);
        // Stroke widths are reset on every frame because they depend on the current size.
        trackPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeWidth(strokeWidth);
        arcBounds.set(
                centerX - ringRadius,
                centerY - ringRadius,
                centerX + ringRadius,
                centerY + ringRadius
        );

        canvas.drawCircle(centerX, centerY, ringRadius, trackPaint);
        // The rotation is kept between save and restore so the dot drawn afterwards is not
        // rotated; the arc starts at -90 degrees, the top, and sweeps 255 degrees before rotation.
        canvas.save();
        canvas.rotate(angle, centerX, centerY);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
        canvas.restore();
        canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
    }
}
