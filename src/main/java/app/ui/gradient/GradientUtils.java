package app.ui.gradient;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

import androidx.annotation.Nullable;

/** Helper methods for gradient creation. */
public final class GradientUtils {

  /**
   * Returns the gradient line as {x0, y0, x1, y1}. Start/end based directions are first resolved
   * to left/right based ones using the layout direction. The far coordinates lie at
   * {@code padding} times the distance from the near edge.
   */
  public static float[] getGradientCoordinates(
      int layoutDirection, RectF bounds, float padding, GradientDirection direction) {
    float x0; // gradient x0
    float y0; // gradient y0
    float x1; // gradient x1
    float y1; // gradient y1

    // Start/end directions are mapped to a left/right one and recurse once. The left/right cases
    // never recurse, so the depth is at most one. Any layout direction other than RTL counts as
    // left-to-right. A null direction throws NullPointerException at the switch.
    switch (direction) {
      case START_TO_END:
        direction =
            layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? GradientDirection.RIGHT_TO_LEFT
                : GradientDirection.LEFT_TO_RIGHT;
        return getGradientCoordinates(layoutDirection, bounds, padding, direction);
      case END_TO_START:
        direction =
            layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? GradientDirection.LEFT_TO_RIGHT
                : GradientDirection.RIGHT_TO_LEFT;
        return getGradientCoordinates(layoutDirection, bounds, padding, direction);
      case TOP_START_TO_BOTTOM_END:
        direction =
            layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? GradientDirection.TOP_RIGHT_TO_BOTTOM_LEFT
                : GradientDirection.TOP_LEFT_TO_BOTTOM_RIGHT;
        return getGradientCoordinates(layoutDirection, bounds, padding, direction);
      case TOP_END_TO_BOTTOM_START:
        direction =
            layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? GradientDirection.TOP_LEFT_TO_BOTTOM_RIGHT
                : GradientDirection.TOP_RIGHT_TO_BOTTOM_LEFT;
        return getGradientCoordinates(layoutDirection, bounds, padding, direction);
      case BOTTOM_START_TO_TOP_END:
        direction =
            layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? GradientDirection.BOTTOM_RIGHT_TO_TOP_LEFT
                : GradientDirection.BOTTOM_LEFT_TO_TOP_RIGHT;
        return getGradientCoordinates(layoutDirection, bounds, padding, direction);
      case BOTTOM_END_TO_TOP_START:
        direction =
            layoutDirection == View.LAYOUT_DIRECTION_RTL
                ? GradientDirection.BOTTOM_LEFT_TO_TOP_RIGHT
                : GradientDirection.BOTTOM_RIGHT_TO_TOP_LEFT;
        return getGradientCoordinates(layoutDirection, bounds, padding, direction);
      case LEFT_TO_RIGHT:
        x0 = bounds.left;
        y0 = bounds.top;
        x1 = x0 + (bounds.right - x0) * padding;
        y1 = y0;
        break;
      case RIGHT_TO_LEFT:
        x0 = bounds.right;
        y0 = bounds.top;
        x1 = x0 + (bounds.left - x0) * padding;
        y1 = y0;
        break;
      case TOP_TO_BOTTOM:
        x0 = bounds.left;
        y0 = bounds.top;
        x1 = x0;
        y1 = y0 + (bounds.bottom - y0) * padding;
        break;
      case BOTTOM_TO_TOP:
        x0 = bounds.left;
        y0 = bounds.bottom;
        x1 = x0;
        y1 = y0 + (bounds.top - y0) * padding;
        break;
      case TOP_LEFT_TO_BOTTOM_RIGHT:
        x0 = bounds.left;
        y0 = bounds.top;
        x1 = x0 + (bounds.right - x0) * padding;
        y1 = y0 + (bounds.bottom - y0) * padding;
        break;
      case TOP_RIGHT_TO_BOTTOM_LEFT:
        x0 = bounds.right;
        y0 = bounds.top;
        x1 = x0 + (bounds.left - x0) * padding;
        y1 = y0 + (bounds.bottom - y0) * padding;
        break;
      case BOTTOM_RIGHT_TO_TOP_LEFT:
        x0 = bounds.right;
        y0 = bounds.bottom;
        x1 = x0 + (bounds.left - x0) * padding;
        y1 = y0 + (bounds.top - y0) * padding;
        break;
      case BOTTOM_LEFT_TO_TOP_RIGHT:
        x0 = bounds.left;
        y0 = bounds.bottom;
        x1 = x0 + (bounds.right - x0) * padding;
        y1 = y0 + (bounds.top - y0) * padding;
        break;
      // Unlisted directions fall back to the top-left to bottom-right diagonal.
      default:
        x0 = bounds.left;
        y0 = bounds.top;
        x1 = x0 + (bounds.right - x0) * padding;
        y1 = y0 + (bounds.bottom - y0) * padding;
    }

    return new float[] {x0, y0, x1, y1};
  }

  /**
   * Saves a new layer bounded by the given edges, using {@code paint} when the layer is
   * restored.
   *
   * @param left the left edge of the layer
   * @param top the top edge of the layer
   * @param right the right edge of the layer
   * @param bottom the bottom edge of the layer
   * @param paint the paint passed to {@link Canvas#saveLayer(float, float, float, float, Paint)}
   */
  public static void saveLayerBounds(
      Canvas canvas, float left, float top, float right, float bottom, @Nullable Paint paint) {
    // The save count returned by saveLayer is dropped, so the caller must balance this with
    // Canvas.restore().
    canvas.saveLayer(left, top, right, bottom, paint);
  }

  /**
   * Modify the color's alpha component with {@code alpha}.
   *
   * <p>This operates by replacing the top 8 bits (bits 24-31) of the color with {@code alpha}.
   */
  @ColorInt
  public static int withAlpha(@ColorInt int color, @IntRange(from = 0x0, to = 0xFF) int alpha) {
    // Checked at runtime as well, since IntRange is only a lint hint and does not stop bad values.
    if (alpha < 0 || alpha > 0xFF) {
      throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }

    // Keeps the RGB bits and replaces the alpha byte. For example, 0x80123456 with alpha 0xFF
    // gives 0xFF123456. Any alpha of 0x80 or more makes the result a negative int.
    return (color & 0xFFFFFF) | (alpha << 24);
  }
}
