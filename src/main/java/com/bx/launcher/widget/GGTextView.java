/*
 * Scrolls one line of text from the right edge of the view until it is past the left edge, then
 * repeats, drawing the text itself with the TextView's paint. measureLayout must run first. It
 * reads the text, makes the paint opaque white and computes the positions, and until it runs
 * onDraw draws nothing. startScroll and stopScroll switch a redraw loop that moves the text two
 * pixels left per frame. onClick toggles between them once something registers the view as its
 * click listener; the constructor does not.
 */
package com.bx.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

public class GGTextView extends AppCompatTextView implements View.OnClickListener {
    public float textWidth = 0.0F;
    public float viewWidth = 0.0F;
    public float scrollX = 0F;
    public float baselineY = 0.0F;
    public float startX = 0F;
    public float loopWidth = 0.0F;

    public boolean scrolling = false;

    public Paint textPaint = null;
    public String text = "";

    public GGTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void measureLayout(WindowManager wmWindow) {
        textPaint = this.getPaint();
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        text = this.getText().toString();
        textWidth = textPaint.measureText(text);
        viewWidth = this.getWidth();
        // getWidth() is 0 before layout, so the display width is used instead when a WindowManager
        // is given.
        if (viewWidth == 0.0F && wmWindow != null) {
            viewWidth = wmWindow.getDefaultDisplay().getWidth();
        }
        scrollX = textWidth;
        startX = viewWidth + scrollX;
        // Example: a 1000-wide view and 300-wide text give startX 1300 and loopWidth 1600. The
        // text is drawn at x = 1300 − scrollX, so it starts at 1000 and is at −300, fully off the
        // left, when scrollX passes 1600, about 650 frames later.
        loopWidth = viewWidth + textWidth * 2.0F;
        baselineY = getTextSize() + this.getPaddingTop();
    }

    public void startScroll() {
        scrolling = true;
        this.invalidate();
    }

    public void stopScroll() {
        scrolling = false;
        this.invalidate();
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    public static int getSpeed() {
        return 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (textPaint == null) {
            return;
        }
        canvas.drawText(text, startX - scrollX, baselineY, textPaint);
        if (!scrolling) {
            return;
        }
        // The step is per drawn frame, so the speed in pixels per second follows the frame rate.
        scrollX += getSpeed();
        if (scrollX > loopWidth) {
            scrollX = textWidth;
        }
        this.invalidate();
    }

    @Override
    public void onClick(View v) {
        if (scrolling) {
            stopScroll();
        } else {
            startScroll();
        }
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

}
