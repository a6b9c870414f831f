/*
 * A FrameLayout that reacts to its own focus. Gaining focus scales it up by scaleFactor, runs a
 * one-shot diagonal shimmer band over the content and shows a BreatheShadowView glow. Losing focus
 * scales it back to 1 and hides the glow. The constructor reads settings from XML attributes, and
 * the first size change creates the glow child, with the content and clip shapes rebuilt at every
 * size change. startShimmer and stopShimmer each cancel the current AnimatorSet and replace it
 * with a new one from buildAnimators. dispatchDraw paints the shimmer after the children, placed
 * by the animated shimmerTranslate value, and only while the shimmer animator runs.
 */
package com.bx.launcher.widget;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.bx.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class ShimmerShadowLayout extends FrameLayout implements View.OnFocusChangeListener {
    /**
     * Replaced by each startShimmer and stopShimmer, so only the latest set can be cancelled.
     */
    public AnimatorSet animatorSet;
    public Paint shimmerPaint;
    public Path clipPath;
    public Matrix shimmerMatrix;
    public RectF contentBounds;
    public RectF clipBounds;
    public LinearGradient shimmerShader;
    /**
     * Kept so stopShimmer can drop a start that is still waiting for the first layout.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public boolean roundedCorners;
    public long shimmerDuration = 300L;
    /**
     * Derived from the duration so the shimmer begins 100 ms after the 300 ms scale ends.
     * initAttributes recomputes it after reading the duration.
     */
    public long shimmerStartDelay = this.shimmerDuration + 100L;
    public int shimmerColor = 0x66FFFFFF;
    public boolean shimmerEnabled = true;
    public boolean useBounce = true;
    public boolean bringFocusToFront = true;
    public boolean disableFocusListener = false;
    public float scaleFactor = 1.05F;
    public float shimmerTranslate = 0.0F;
    public boolean shimmerAnimating = false;
    /**
     * Set by draw() and not cleared, so after the first rounded-corner draw dispatchDraw stops
     * opening its own layer.
     */
    public boolean drawing;
    public float defaultRadius = 0.0F;
    public float radiusTopLeft;
    public float radiusTopRight;
    public float radiusBottomLeft;
    public float radiusBottomRight;
    /**
     * These field values are overwritten by initAttributes, which every constructor reaches, and
     * some attribute defaults differ: strokeWidth falls back to 2 dp there, not 10 dp.
     */
    public float blurRadius = dpToPx(10.0f);
    public float strokeWidth = dpToPx(10.0f);
    public int breatheStrokeColor = Color.WHITE;
    public int breatheGlowColor = Color.WHITE;
    public int breatheDuration = 4000;
    public boolean breatheEnabled = true;
    public boolean glowEnabled = true;
    public boolean strokeEnabled = false;
    public BreatheShadowView breatheView;

    public ShimmerShadowLayout(Context context) {
        this(context, null);
    }

    public ShimmerShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
    }

    private ObjectAnimator getShimmerAnimator() {
        // ObjectAnimator reaches this property through setShimmerTranslate and
        // getShimmerTranslate, found by name, so those methods must keep their names and stay
        // public.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "shimmerTranslate", -1.0F, 1.0F);
        objectAnimator.setInterpolator(new DecelerateInterpolator(1.0F));
        int maxSize = this.getResources().getDisplayMetrics().widthPixels;
        int width;
        if (this.getWidth() >= this.getHeight()) {
            width = this.getWidth();
        } else {
            width = this.getHeight();
        }

        // Duration is 3 ms per pixel of the longer side, capped at a third of the screen width.
        // Example: a 300 × 200 view on a 1920-wide screen runs 900 ms, while an 800-wide view is
        // capped at 640 and runs 1920 ms.
        if (width > maxSize / 3) {
            width = maxSize / 3;
        }

        objectAnimator.setDuration(width * 3);
        objectAnimator.setStartDelay(shimmerStartDelay);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // A cancel also reaches onAnimationEnd, so losing focus mid-sweep clears the flag
                // as well.
                setShimmerAnimating(false);
            }

            @Override
            public void onAnimationStart(Animator animator) {
                setShimmerAnimating(true);
            }
        });
        return objectAnimator;
    }

    private void setShimmerAnimating(boolean animating) {
        this.shimmerAnimating = animating;
        if (this.shimmerAnimating) {
            // The gradient is rebuilt at each start from the current content size. 0x00FFFFFF is
            // fully transparent white, so the band fades in, peaks at the centre and fades out.
            this.shimmerShader = new LinearGradient(0.0F, 0.0F, this.contentBounds.width(), this.contentBounds.height(), new int[]{0x00FFFFFF, this.translucentColor(this.shimmerColor), this.shimmerColor, this.translucentColor(this.shimmerColor), 0x00FFFFFF}, new float[]{0.0F, 0.2F, 0.5F, 0.8F, 1.0F}, Shader.TileMode.CLAMP);
            this.shimmerPaint.setShader(this.shimmerShader);
        }
    }

    public void stopShimmer() {
        // A start still waiting for layout is dropped so it cannot run after focus is gone.
        if (this.preDrawListener != null) {
            this.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        }

        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }

        // Without selection the new set holds only the two scale-back animators and no shimmer.
        buildAnimators(false);
        if (this.breatheView != null) {
            this.breatheView.stop();
        }

        this.animatorSet.start();
        this.setSelected(false);

    }

    public final float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.getResources().getDisplayMetrics()) + 0.5F;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // draw() sets drawing when corners are rounded and already opens the layer.
        if (!this.drawing && this.roundedCorners) {

            // saveLayer without flags exists from API 21, and earlier levels need ALL_SAVE_FLAG.
            // clipBounds is set only at a size change with rounded corners.
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.saveLayer(clipBounds, null);
            } else {
                canvas.saveLayer(clipBounds, null, Canvas.ALL_SAVE_FLAG);
            }
            super.dispatchDraw(canvas);

            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }

        // Drawn after the children, so the shimmer lies over them, glow child included.
        this.drawShimmer(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.roundedCorners) {
            super.draw(canvas);
        } else {
            this.drawing = true;
            if (Build.VERSION.SDK_INT >= 21) {
                canvas.saveLayer(this.clipBounds, null);
            } else {
                canvas.saveLayer(this.clipBounds, null, Canvas.ALL_SAVE_FLAG);
            }

            super.draw(canvas);
            canvas.restore();
        }
    }

    public float getShimmerTranslate() {
        return this.shimmerTranslate;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        this.stopShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChange(View focusedView, boolean isFocused) {
        if (isFocused) {
            // When initAttributes registered the listener, focusedView is this layout, so it moves
            // in front of its siblings.
            if (bringFocusToFront) {
                focusedView.bringToFront();
            }
            focusedView.setSelected(true);
            this.startShimmer();
        } else {

            focusedView.setSelected(false);
            this.stopShimmer();
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The glow child is built once, at the first size change. Every setting is copied in
        // before addView so its own onSizeChanged already sees the radii. Its layout params are
        // exact pixels, so it keeps this first size.
        if (this.breatheView == null) {
            this.breatheView = new BreatheShadowView(this.getContext());
            this.breatheView.setBlurRadius(this.blurRadius);
            this.breatheView.setStrokeWidth(this.strokeWidth);
            this.breatheView.setGlowColor(this.breatheGlowColor);
            this.breatheView.setStrokeColor(this.breatheStrokeColor);
            this.breatheView.setDuration(this.breatheDuration);
            this.breatheView.setBreatheEnabled(breatheEnabled);
            this.breatheView.setStrokeEnabled(strokeEnabled);
            this.breatheView.setGlowEnabled(glowEnabled);
            // The same delay as the shimmer, so the glow and the shimmer begin together.
            this.breatheView.setStartDelay(this.shimmerStartDelay);
            this.breatheView.setTopLeftRadius(this.radiusTopLeft);
            this.breatheView.setTopRightRadius(this.radiusTopRight);
            this.breatheView.setBottomLeftRadius(this.radiusBottomLeft);
            this.breatheView.setBottomRightRadius(this.radiusBottomRight);
            LayoutParams params = new LayoutParams(w, h);
            this.addView(this.breatheView, params);
        }

        // Inset by padding, blur radius and half the stroke, which puts each straight edge on the
        // inner edge of the glow child's outline. Example: 300 × 200, no padding, blurRadius 10.5
        // and strokeWidth 2.5 give (11.75, 11.75, 288.25, 188.25).
        this.contentBounds.set(this.getPaddingLeft() + this.blurRadius + this.strokeWidth / 2.0F, this.getPaddingTop() + this.blurRadius + this.strokeWidth / 2.0F, w - this.getPaddingRight() - this.blurRadius - this.strokeWidth / 2.0F, h - this.getPaddingBottom() - this.blurRadius - this.strokeWidth / 2.0F);
        Path path = new Path();
        float[] radii = new float[]{this.radiusTopLeft, this.radiusTopLeft, this.radiusTopRight, this.radiusTopRight, this.radiusBottomRight, this.radiusBottomRight, this.radiusBottomLeft, this.radiusBottomLeft};
        if (this.radiusTopLeft == 0.0F && this.radiusTopRight == 0.0F && this.radiusBottomLeft == 0.0F && this.radiusBottomRight == 0.0F) {
            path.addRoundRect(this.contentBounds, 0.0F, 0.0F, Path.Direction.CW);
        } else {
            path.addRoundRect(this.contentBounds, radii, Path.Direction.CW);
        }

        this.clipPath = path;
        // clipBounds is the view minus padding, with no blur inset, and stays null until a size
        // change with rounded corners.
        if (w != oldw || h != oldh) {
            if (this.roundedCorners) {
                this.clipBounds = new RectF(this.getPaddingLeft(), this.getPaddingTop(), w - this.getPaddingRight(), h - this.getPaddingBottom());
            }

        }
    }

    public void setShimmerTranslate(float translation) {
        if (this.shimmerEnabled) {
            // Equal values skip the redraw, and postInvalidateOnAnimation defers it to the next
            // frame. With shimmer disabled the value never changes.
            if (this.shimmerTranslate != translation) {
                this.shimmerTranslate = translation;
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // ViewGroups skip their own draw by default. Turning that off makes draw() run, which is
        // where the rounded-corner layer opens.
        this.setWillNotDraw(false);
        // The numeric indices are positions in the R.styleable.ShimmerShadowLayout array, so they
        // must follow that array's order whenever attributes are added or renamed.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShimmerShadowLayout, 0, 0);

        try {
            this.shimmerDuration = array.getInteger(0, 300);
            this.shimmerColor = array.getColor(17, this.shimmerColor);
            this.shimmerEnabled = array.getBoolean(12, true);
            this.bringFocusToFront = array.getBoolean(6, false);
            this.useBounce = array.getBoolean(8, true);
            this.disableFocusListener = array.getBoolean(10, false);
            this.scaleFactor = array.getFloat(14, 1.05F);
            // Recomputed because the field initializer used the default duration before the
            // attribute was read.
            this.shimmerStartDelay = this.shimmerDuration + 100L;
            this.blurRadius = array.getDimension(16, this.dpToPx(10.0F));
            this.strokeWidth = array.getDimension(2, this.dpToPx(2.0F));
            this.breatheGlowColor = array.getColor(15, Color.WHITE);
            this.breatheStrokeColor = array.getColor(1, Color.WHITE);
            this.breatheDuration = array.getInteger(5, 4000);
            this.breatheEnabled = array.getBoolean(9, true);
            this.glowEnabled = array.getBoolean(11, true);
            this.strokeEnabled = array.getBoolean(7, true);
            this.defaultRadius = array.getDimension(13, 0.0F);
            // Each corner falls back to the shared default radius when its own attribute is
            // absent.
            this.radiusTopLeft = array.getDimension(18, this.defaultRadius);
            this.radiusTopRight = array.getDimension(19, this.defaultRadius);
            this.radiusBottomLeft = array.getDimension(3, this.defaultRadius);
            this.radiusBottomRight = array.getDimension(4, this.defaultRadius);
        } finally {
            array.recycle();
        }

        // With the listener off, callers must call startShimmer and stopShimmer themselves.
        if (!this.disableFocusListener) {
            this.setOnFocusChangeListener(this);
        }

        this.shimmerPaint = new Paint();
        this.clipPath = new Path();
        this.shimmerMatrix = new Matrix();
        this.contentBounds = new RectF();
        this.roundedCorners = !(this.radiusTopLeft == 0.0F && this.radiusTopRight == 0.0F && this.radiusBottomLeft == 0.0F && this.radiusBottomRight == 0.0F);
    }

    public final ObjectAnimator scaleXAnimator(float scale) {
        // With a single value the animator starts from the current scale, so a reversal
        // mid-animation carries on from there.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", scale).setDuration(this.shimmerDuration);
        if (this.useBounce) {
            animator.setInterpolator(new BounceInterpolator());
        }

        return animator;
    }

    public final ObjectAnimator scaleYAnimator(float scale) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleY", scale).setDuration(this.shimmerDuration);
        if (this.useBounce) {
            animator.setInterpolator(new BounceInterpolator());
        }

        return animator;
    }

    public void drawShimmer(Canvas canvas) {
        if (this.shimmerAnimating) {
            canvas.save();
            // The gradient runs diagonally across contentBounds. Shifting it by the width and the
            // height times shimmerTranslate moves the band from the upper left at −1 to the lower
            // right at 1, and clipPath limits it to the content shape.
            this.shimmerMatrix.setTranslate(this.contentBounds.width() * this.shimmerTranslate, this.contentBounds.height() * this.shimmerTranslate);
            // shimmerShader is non-null here because the flag is only set true after
            // setShimmerAnimating has built it.
            this.shimmerShader.setLocalMatrix(this.shimmerMatrix);
            canvas.drawPath(this.clipPath, this.shimmerPaint);
            canvas.restore();
        }
    }

    public final int translucentColor(int color) {
        // Keeps the hue and sets alpha to 26 of 255, about 10%, so the default 0x66FFFFFF becomes
        // 0x1AFFFFFF.
        return Color.argb(26, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void startShimmer() {

        // Before layout the width is 0 and the shimmer size is unknown, so the start is retried
        // just before the next draw. The listener removes itself first, so it fires once.
        if (this.getWidth() == 0) {
            this.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ShimmerShadowLayout.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    ShimmerShadowLayout.this.startShimmer();
                    return true;
                }
            };
            this.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        } else {
            if (this.animatorSet != null) {
                this.animatorSet.cancel();
            }

            if (this.breatheView != null) {
                // Starting the glow also cancels and rebuilds its own pulse.
                this.breatheView.start();
            }
            buildAnimators(true);
            this.animatorSet.start();
            this.setSelected(true);
        }

    }


    public final void buildAnimators(boolean selected) {
        List<Animator> scaleAnimators = new ArrayList<>();
        if (selected) {
            scaleAnimators.add(this.scaleXAnimator(this.scaleFactor));
            scaleAnimators.add(this.scaleYAnimator(this.scaleFactor));
        } else {
            scaleAnimators.add(this.scaleXAnimator(1.0F));
            scaleAnimators.add(this.scaleYAnimator(1.0F));
        }

        List<Animator> shimmerAnimators = new ArrayList<>();
        if (this.shimmerEnabled && selected) {
            shimmerAnimators.add(this.getShimmerAnimator());
        }

        this.animatorSet = new AnimatorSet();
        // playSequentially with a single animator just adds it, so the shimmer starts with the
        // scales, and its start delay, not the sequencing, places it after them. An empty list
        // adds nothing.
        this.animatorSet.playTogether(scaleAnimators);
        this.animatorSet.playSequentially(shimmerAnimators);
    }
}
