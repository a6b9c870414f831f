/*
 * Exercises custom views one at a time on a bare Activity built fresh for each test. It covers the
 * shimmer layout's XML attributes and focus reaction, the marquee text view's scroll steps, the
 * region prompt's MAC line, the rounded image view's centring, and wrap-around key moves in the
 * sport list. Each test sets sizes directly with layout() or measure() and reads package-visible
 * fields to check computed values.
 */
package com.bx.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import app.device.DeviceId;

import com.bx.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A plain Activity taken through setup so views get a theme and a window. As a field
     * initializer it is rebuilt for each test instance JUnit creates.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void shimmerLayoutReadsItsStyleAndScalesOnFocus() {
        // Sizes are given in px so the expected values do not depend on screen density.
        // radiusBottomRight is left unset and is expected to take defaultRadius.
        ShimmerShadowLayout layout = new ShimmerShadowLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shimmerDuration, "500")
                .addAttribute(R.attr.breatheStrokeColor, "#ff00ff00")
                .addAttribute(R.attr.strokeWidth, "3px")
                .addAttribute(R.attr.radiusBottomLeft, "4px")
                .addAttribute(R.attr.breatheDuration, "1000")
                .addAttribute(R.attr.bringFocusToFront, "true")
                .addAttribute(R.attr.strokeEnabled, "false")
                .addAttribute(R.attr.useBounce, "false")
                .addAttribute(R.attr.breatheEnabled, "false")
                .addAttribute(R.attr.disableFocusListener, "true")
                .addAttribute(R.attr.glowEnabled, "false")
                .addAttribute(R.attr.shimmerEnabled, "false")
                .addAttribute(R.attr.defaultRadius, "2px")
                .addAttribute(R.attr.scaleFactor, "1.2")
                .addAttribute(R.attr.breatheGlowColor, "#ffff0000")
                .addAttribute(R.attr.blurRadius, "6px")
                .addAttribute(R.attr.shimmerColor, "#ff0000ff")
                .addAttribute(R.attr.radiusTopLeft, "5px")
                .addAttribute(R.attr.radiusTopRight, "8px")
                .build());
        assertEquals(500L, layout.shimmerDuration);
        // 600 although no delay attribute is given, so the layout derives this value itself.
        assertEquals(600L, layout.shimmerStartDelay);
        assertEquals(0xff00ff00, layout.breatheStrokeColor);
        assertEquals(3f, layout.strokeWidth, 0f);
        assertEquals(4f, layout.radiusBottomLeft, 0f);
        // The unset bottom-right radius falls back to defaultRadius, 2.
        assertEquals(2f, layout.radiusBottomRight, 0f);
        assertEquals(1000, layout.breatheDuration);
        assertTrue(layout.bringFocusToFront);
        assertFalse(layout.strokeEnabled || layout.useBounce || layout.breatheEnabled || layout.glowEnabled || layout.shimmerEnabled);
        assertTrue(layout.disableFocusListener);
        assertEquals(2f, layout.defaultRadius, 0f);
        assertEquals(1.2f, layout.scaleFactor, 0f);
        assertEquals(0xffff0000, layout.breatheGlowColor);
        assertEquals(6f, layout.blurRadius, 0f);
        assertEquals(0xff0000ff, layout.shimmerColor);
        assertEquals(5f, layout.radiusTopLeft, 0f);
        assertEquals(8f, layout.radiusTopRight, 0f);
        assertTrue(layout.roundedCorners);
        float density = activity.getResources().getDisplayMetrics().density;
        // With no attributes the blur radius is 10 dp plus 0.5, for example 10 * 1.5 + 0.5 = 15.5
        // at density 1.5.
        assertEquals(10 * density + 0.5f, new ShimmerShadowLayout(activity).blurRadius, 0.01f);

        activity.setContentView(layout);
        // A second layout with a new width updates clipBounds to the full 200 by 100 size.
        layout.layout(0, 0, 100, 100);
        layout.layout(0, 0, 200, 100);
        assertEquals(new RectF(0, 0, 200, 100), layout.clipBounds);

        // The listener is called directly. Gaining focus selects the layout, starts animatorSet
        // and shows breatheView even with breatheEnabled false; losing focus clears the selection
        // and hides breatheView.
        layout.onFocusChange(layout, true);
        assertTrue(layout.isSelected());
        assertTrue(layout.animatorSet.isStarted());
        assertEquals(View.VISIBLE, layout.breatheView.getVisibility());
        layout.onFocusChange(layout, false);
        assertFalse(layout.isSelected());
        assertEquals(View.GONE, layout.breatheView.getVisibility());
    }

    @Test
    public void marqueeMovesTwoPixelsAFrameAndWraps() {
        // At width 300, measureLayout puts the start point at the view width plus the text width,
        // just past the right edge.
        GGTextView text = new GGTextView(activity, null);
        text.setText("Breaking news");
        text.layout(0, 0, 300, 40);
        text.measureLayout(null);
        assertEquals(300f + text.textWidth, text.startX, 0f);
        // After startScroll, each onDraw adds 2 to scrollX, starting from textWidth.
        text.startScroll();
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 40, Bitmap.Config.ARGB_8888));
        text.onDraw(canvas);
        assertEquals(text.textWidth + 2, text.scrollX, 0f);
        // One pixel short of loopWidth, the next step would pass it, so scrollX wraps back to
        // textWidth.
        text.scrollX = text.loopWidth - 1;
        text.onDraw(canvas);
        assertEquals(text.textWidth, text.scrollX, 0f);
        // After a click, the next draw leaves scrollX where it was.
        text.onClick(text);
        text.onDraw(canvas);
        assertEquals(text.textWidth, text.scrollX, 0f);
    }

    @Test
    public void regionPromptShowsTheMacAddress() {
        RegionLimitPrompt prompt = new RegionLimitPrompt(activity);
        // The expected line uses the same DeviceId call because the address depends on the host;
        // null gives empty text.
        String mac = DeviceId.getMacAddress();
        assertEquals(mac == null ? "" : "MAC:" + mac, prompt.macText.getText().toString());
        prompt.setPromptText("Not in this region");
        assertEquals("Not in this region", prompt.promptText.getText().toString());
    }

    @Test
    public void roundImageCentresItsBitmap() {
        RounderCornerImageView image = new RounderCornerImageView(activity);
        // Measures a 100 by 50 bitmap with unspecified width and at most 30 height: the width
        // follows the bitmap and the height is capped at 30.
        image.setImage(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        image.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.AT_MOST));
        assertEquals(100, image.getMeasuredWidth());
        assertEquals(30, image.getMeasuredHeight());
        // In a 300 by 200 view the 100 by 50 bitmap is centred: left (300 - 100) / 2 = 100, top
        // (200 - 50) / 2 = 75.
        image.layout(0, 0, 300, 200);
        assertEquals(new RectF(100, 75, 200, 125), image.bounds);

        // A 60 by 40 bitmap gives left (300 - 60) / 2 = 120 and top (200 - 40) / 2 = 80. The
        // shader's local matrix is translated by the same offset.
        image.setImage(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888));
        image.layout(0, 0, 300, 200);
        assertEquals(new RectF(120, 80, 180, 120), image.bounds);
        Matrix offset = new Matrix();
        image.paint.getShader().getLocalMatrix(offset);
        float[] values = new float[9];
        offset.getValues(values);
        assertEquals(120f, values[Matrix.MTRANS_X], 0f);
        assertEquals(80f, values[Matrix.MTRANS_Y], 0f);
    }

    @Test
    public void sportListWrapsFromTheLastRowToTheFirst() {
        SportListView list = new SportListView(activity);
        // Three rows, with the selection then put on the middle one.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        activity.setContentView(list);
        list.setSelection(1);
        // Down from row 1 is handled and moves to row 2. Down from the last row wraps to row 0.
        assertTrue(list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
        assertEquals(2, list.getSelectedItemPosition());
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(0, list.getSelectedItemPosition());
    }
}
