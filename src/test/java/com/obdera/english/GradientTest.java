/*
 * Renders GradientState through newDrawable() into ARGB_8888 bitmaps under Robolectric's native
 * graphics mode, so sampled pixels are real rasterised colours. The opacity test reads the
 * drawable's reported opacity after each change to the state. The last test checks the gradient
 * endpoints that GradientUtils returns for given bounds, offset factor, layout direction and
 * gradient direction.
 */
package com.obdera.english;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.ui.gradient.GradientDirection;
import app.ui.gradient.GradientState;
import app.ui.gradient.GradientUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The gradient drawable paints what its state holds; opacity and the gradient line follow the state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GradientTest {

    private static Bitmap draw(GradientState state, int width, int height) {
        // A fresh drawable is made on each call, so the bitmap reflects the state as it is at that
        // moment.
        Drawable drawable = state.newDrawable();
        drawable.setBounds(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void linearFillRunsFromStartColourToEndColour() {
        GradientState state = new GradientState();
        state.direction = GradientDirection.LEFT_TO_RIGHT;
        state.setColors(Color.RED, Color.BLUE);
        Bitmap bitmap = draw(state, 100, 10);
        // Pixels 1 and 98 are sampled rather than the very edges. The 200 and 50 thresholds leave
        // room for the colour blend near each end.
        int left = bitmap.getPixel(1, 5);
        int right = bitmap.getPixel(98, 5);
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 50);
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 50);
    }

    @Test
    public void solidFillWithStroke() {
        GradientState state = new GradientState();
        state.setSolidColor(Color.GREEN);
        state.setStrokeWidth(4);
        state.setStrokeColors(Color.BLACK);
        Bitmap bitmap = draw(state, 40, 40);
        // The centre (20, 20) lies in the fill, and (20, 1) lies inside the 4 px stroke along the
        // top edge.
        assertEquals(Color.GREEN, bitmap.getPixel(20, 20));
        assertEquals(Color.BLACK, bitmap.getPixel(20, 1));
    }

    @Test
    public void opacityFollowsCornersAndCentreColour() {
        GradientState state = new GradientState();
        state.setSolidColor(Color.WHITE);
        assertEquals(PixelFormat.OPAQUE, state.newDrawable().getOpacity());
        // An opaque solid colour with square corners is OPAQUE. A corner radius leaves transparent
        // pixels inside the bounds, giving TRANSLUCENT, and so does a half-alpha centre colour
        // even with the corners square again.
        state.setCornerRadius(8);
        assertEquals(PixelFormat.TRANSLUCENT, state.newDrawable().getOpacity());
        state.setCornerRadius(0);
        state.setCenterColor(0x80FFFFFF);
        assertEquals(PixelFormat.TRANSLUCENT, state.newDrawable().getOpacity());
    }

    @Test
    public void gradientLineRespectsBoundsOffsetAndLayoutDirection() {
        RectF bounds = new RectF(100, 50, 200, 150);
        assertArrayEquals(new float[] {100, 50, 200, 50},
                GradientUtils.getGradientCoordinates(View.LAYOUT_DIRECTION_LTR, bounds, 1f, GradientDirection.START_TO_END), 0f);
        // In RTL layout, START_TO_END swaps the two x ends: 200 becomes the start and 100 the end.
        assertArrayEquals(new float[] {200, 50, 100, 50},
                GradientUtils.getGradientCoordinates(View.LAYOUT_DIRECTION_RTL, bounds, 1f, GradientDirection.START_TO_END), 0f);
        // Factor 1.5 stretches the line from the bottom edge. With bounds 100 high and bottom at
        // 150, the end lies at 150 - 1.5 * 100 = 0, while the start stays at 150.
        assertArrayEquals(new float[] {100, 150, 100, 0},
                GradientUtils.getGradientCoordinates(View.LAYOUT_DIRECTION_LTR, bounds, 1.5f, GradientDirection.BOTTOM_TO_TOP), 0f);
    }
}
