/*
 * Draws a glow and an outline along a rounded rectangle inset from the view's edges, and can pulse
 * the whole view's alpha. The constructor makes the paints. Each size change rebuilds the path
 * from the four corner radii, and onDraw paints the glow and then the stroke along that path. The
 * view starts hidden. start() shows it and, with breathing on, replaces any running AnimatorSet
 * with a fresh looping alpha animator. stop() hides it and cancels the set, whose cancel listener
 * puts alpha back to 1.
 */
package com.bx.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 *     呼吸动画效果
 */
public final class BreatheShadowView extends View {
    /**
     * Rebuilt by each start() that has breathing on, and null until the first one, so start() and
     * stop() check it before cancelling.
     */
    public AnimatorSet animatorSet;
    /**
     * Field initializers run after the View super constructor, so getResources() inside dpToPx
     * already works here. The value is also the inset of bounds, so changing it only moves the
     * path at the next size change.
     */
    public float blurRadius = this.dpToPx(10.0f);
    public float strokeWidth = this.dpToPx(2.0f);
    public int strokeColor = Color.WHITE;
    public int glowColor = Color.WHITE;
    /**
     * Milliseconds for one 1 → 0.2 → 1 pass. This and startDelay are read only when
     * createBreatheAnimator runs, so their setters take effect at the next start().
     */
    public int breatheDuration = 4000;
    public long startDelay = 400L;
    public boolean breatheEnabled = true;
    public boolean glowEnabled = true;
    public boolean strokeEnabled = true;
    public Path path;
    public Paint glowPaint;
    public Paint strokePaint;
    public RectF bounds;
    /**
     * Corner radii in pixels, read only by onSizeChanged, so they must be set before the view is
     * laid out or resized.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public BreatheShadowView(Context context) {
        this(context, null);
    }

    public BreatheShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreatheShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final ObjectAnimator createBreatheAnimator() {
        // Alpha goes 1 → 0.2 → 1 within one breatheDuration, reversed and repeated without end.
        // Because the keyframes start and end at 1, each reversed pass traces the same curve, so
        // the pulse never jumps.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0F, 0.2F, 1.0F);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(this.breatheDuration);
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // The delay comes once, before the first pass, not between repeats.
        objectAnimator.setStartDelay(this.startDelay);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                // A cancel can stop mid-fade, for example at alpha 0.5, so the view is reset to
                // fully opaque and is not left dim when stopped or restarted.
                BreatheShadowView.this.setAlpha(1.0F);
            }
        });
        return objectAnimator;
    }

    /**
     * Example at density 2: 10 dp gives 20 + 0.5 = 20.5 pixels.
     */
    public final float dpToPx(float dp) {
        // The added 0.5 stays in the returned float; nothing rounds it here.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5F;
    }

    public final void initPaints() {
        // BlurMaskFilter is not applied on hardware-accelerated canvases before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        this.glowPaint = new Paint();
        this.path = new Path();
        // OUTER draws only the blur outside the filled path, so the glow spreads outward and the
        // inside stays clear. The paint keeps the default FILL style.
        this.glowPaint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.OUTER));
        this.glowPaint.setStrokeWidth(this.dpToPx(1.0f));
        this.glowPaint.setColor(this.glowColor);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.strokeColor);
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // A half-pixel NORMAL blur softens the edges of the outline.
        this.strokePaint.setMaskFilter(new BlurMaskFilter(0.5F, BlurMaskFilter.Blur.NORMAL));
        setVisibility(View.GONE);
    }

    public final void startBreathing() {
        // Wraps the single animator in a set without starting it; the caller starts it.
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playSequentially(createBreatheAnimator());
    }

    public void start() {
        setVisibility(VISIBLE);
        if (this.breatheEnabled) {
            // Cancelling the old set stops its pulse, and the animator's cancel listener sets
            // alpha back to 1 before the new pulse is built.
            if (this.animatorSet != null)
                this.animatorSet.cancel();
            startBreathing();
            this.animatorSet.start();
            return;
        }
        // With breathing off the view is shown at full alpha, which clears any value left by an
        // earlier pulse.
        setAlpha(1.0F);
    }

    public void stop() {
        setVisibility(GONE);
        if (this.breatheEnabled) {
            // The view is hidden first. The cancel then restores alpha to 1 through the listener,
            // so the next start() begins opaque.
            if (this.animatorSet != null)
                this.animatorSet.cancel();
        }
    }

    public void setBlurRadius(float radius) {
        // An equal value changes nothing. The field keeps the value as given, even 0, and only the
        // filter gets the substitute.
        if (this.blurRadius != radius) {
            this.blurRadius = radius;
            if (this.glowPaint != null) {
                // a zero blur radius is not accepted by BlurMaskFilter
                if (radius == 0.0F) {
                    radius = 0.1F;
                }
                this.glowPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.OUTER));
            }
        }
    }

    public void setBottomLeftRadius(float radius) {
        this.bottomLeftRadius = radius;
    }

    public void setBottomRightRadius(float radius) {
        this.bottomRightRadius = radius;
    }

    public void setDuration(int duration) {
        this.breatheDuration = duration;
    }

    public void setBreatheEnabled(boolean enabled) {
        this.breatheEnabled = enabled;
    }

    public void setStartDelay(long delay) {
        this.startDelay = delay;
    }

    public void setGlowEnabled(boolean enabled) {
        this.glowEnabled = enabled;
    }

    public void setGlowColor(int color) {
        this.glowColor = color;
        if (this.glowPaint != null)
            this.glowPaint.setColor(color);
    }

    public void setStrokeEnabled(boolean enabled) {
        this.strokeEnabled = enabled;
    }

    public void setTopLeftRadius(float radius) {
        this.topLeftRadius = radius;
    }

    public void setTopRightRadius(float radius) {
        this.topRightRadius = radius;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        if (this.strokePaint != null)
            this.strokePaint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        if (this.strokePaint != null)
            this.strokePaint.setStrokeWidth(width);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // bounds is set by onSizeChanged, so nothing is drawn before the first layout.
        if (this.bounds == null)
            return;
        if (this.glowEnabled) {
            canvas.save();
            // The glow goes first so the outline sits on top of it.
            canvas.drawPath(this.path, this.glowPaint);
            canvas.restore();
        }
        if (this.strokeEnabled) {
            canvas.save();
            canvas.drawPath(this.path, this.strokePaint);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        // Inset by the blur radius on every side so the outer blur has room inside the view.
        // Example: 200 × 100 with blurRadius 20.5 gives (20.5, 20.5, 179.5, 79.5).
        bounds = new RectF(blurRadius, blurRadius, width - blurRadius,
                height - blurRadius);
        Path path = new Path();
        // Path.addRoundRect takes an x and a y radius per corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each corner fills two slots.
        float[] radii = new float[8];
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;
        if (topLeftRadius == 0.0F && topRightRadius == 0.0F && bottomLeftRadius == 0.0F && bottomRightRadius == 0.0F) {
            path.addRoundRect(bounds, 0.0F, 0.0F, Path.Direction.CW);
        } else {
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        this.path = path;
    }
}
