/*
 * Shows a bitmap at its natural pixel size, centred in the view, with rounded corners made by
 * filling a round rectangle with a paint whose shader is the bitmap. setImage installs the shader
 * and recomputes the placement through onSizeChanged. onMeasure asks for the bitmap's size, and
 * onDraw fills bounds. Without a bitmap the bounds are empty and nothing shows.
 */
package com.bx.launcher.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class RounderCornerImageView extends View {
    public Bitmap bitmap;
    public Paint paint;
    public RectF bounds;
    /**
     * Corner radius in canvas pixels, not dp.
     */
    public float cornerRadius = 20.0f;

    public RounderCornerImageView(Context context) {
        this(context, null);
    }

    public RounderCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RounderCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * AT_MOST takes the smaller of the two sizes, UNSPECIFIED takes the bitmap size and EXACTLY
     * takes the spec size. Any other mode gives 0.
     */
    public final int measureSize(int measureSpec, int desiredSize) {
        int size = View.MeasureSpec.getSize(measureSpec);
        int mode = View.MeasureSpec.getMode(measureSpec);
        int result;
        if (mode != View.MeasureSpec.AT_MOST) {
            if (mode != View.MeasureSpec.UNSPECIFIED) {
                if (mode != View.MeasureSpec.EXACTLY) {
                    result = 0;
                } else {
                    result = size;
                }
            } else {
                result = desiredSize;
            }
        } else {
            // Example: AT_MOST 300 with a 500-pixel bitmap gives 300; with a 200-pixel bitmap it
            // gives 200.
            result = Math.min(size, desiredSize);
        }
        return result;
    }

    public final void initPaint() {
        // Anti-aliasing smooths the rounded edges.
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.paint != null)
            canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, this.paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int width;
        // A null bitmap asks for 0 × 0, though an EXACTLY spec still wins.
        if (this.bitmap == null) {
            width = 0;
            height = 0;
        } else {
            height = this.bitmap.getHeight();
            width = this.bitmap.getWidth();
        }
        setMeasuredDimension(measureSize(widthMeasureSpec, width), measureSize(heightMeasureSpec, height));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // setImage passes −1 for the old sizes, so from there this block always runs.
        if (w != oldw || h != oldh) {
            int bitmapWidth;
            int bitmapHeight;
            if (this.bitmap == null) {
                bitmapWidth = 0;
                bitmapHeight = 0;
            } else {
                bitmapHeight = this.bitmap.getHeight();
                bitmapWidth = this.bitmap.getWidth();
            }
            // Integer centring: a 401-wide view with a 300-wide bitmap gives left 50. A bitmap
            // wider than the view gets a negative left and is cropped evenly by the view's edges.
            int left = (w - bitmapWidth) / 2;
            int top = (h - bitmapHeight) / 2;
            this.bounds.set(left, top, (left + bitmapWidth), (top + bitmapHeight));
            // A BitmapShader draws the bitmap from the canvas origin, so translating it by left
            // and top lines it up with the corner of bounds. CLAMP only affects pixels beyond the
            // bitmap, and those lie outside bounds.
            if (this.paint.getShader() != null) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(left, top);
                this.paint.getShader().setLocalMatrix(matrix);
            }
        }
    }

    public void setImage(Bitmap image) {
        // Passing the same bitmap again does nothing, so there is no relayout.
        if (this.bitmap != image) {
            this.bitmap = image;
            if (this.bitmap != null) {
                BitmapShader bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The new shader gets its offset from onSizeChanged. requestLayout() triggers a
                // re-measure to the new bitmap size.
                this.paint.setShader(bitmapShader);
            } else {
                this.paint.setShader(null);
            }
            requestLayout();
            // A view whose size stays the same gets no onSizeChanged, so the image is placed and
            // redrawn here at the current size.
            onSizeChanged(getWidth(), getHeight(), -1, -1);
            invalidate();
        }
    }
}
