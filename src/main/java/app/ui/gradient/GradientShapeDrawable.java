/*
 * Draws a rounded shape from the fields of a GradientState, first the fill and then an optional
 * stroke along the same path. On every call, draw rebuilds the bounds rectangle, the fill paint
 * and the path. It uses either a plain colour or a shader from shader, which places a radial,
 * sweep or linear gradient inside the rectangle. The state also serves as the ConstantState, and
 * getOpacity reads its isOpaque flag.
 */
package app.ui.gradient;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/** Paints what a GradientState holds: a solid or linear/radial/sweep fill, corners and a stroke. */
public class GradientShapeDrawable extends Drawable {
  /**
   * Held by reference and read on every draw, so changes to its fields show at the next draw.
   */
  private final GradientState state;
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * The rectangle and path are reused across draws; each draw resets both before building the
   * shape.
   */
  private final RectF rect = new RectF();
  private final Path path = new Path();

  public GradientShapeDrawable(GradientState state) {
    this.state = state;
    strokePaint.setStyle(Paint.Style.STROKE);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    rect.set(getBounds());
    float half = state.strokeWidth / 2f;
    // The inset of half the stroke width keeps the stroke, which is centred on the path, inside
    // the bounds. Example: bounds 0..100 with a stroke of 4 give a path rectangle of 2..98.
    rect.inset(half, half);
    // A null colour array falls back to the single colour even when a gradient is requested.
    if (state.useSingleColor || state.fillColors == null) {
      fillPaint.setShader(null);
      fillPaint.setColor(state.singleColor);
    } else {
      fillPaint.setShader(shader(state.fillColors, state.direction));
    }
    path.reset();
    // Per-corner radii take precedence over the uniform radius when they are set.
    if (state.cornerRadii != null) {
      path.addRoundRect(rect, state.cornerRadii, Path.Direction.CW);
    } else {
      path.addRoundRect(rect, state.radius, state.radius, Path.Direction.CW);
    }
    canvas.drawPath(path, fillPaint);
    // A stroke width of zero or less draws no stroke.
    if (state.strokeWidth > 0) {
      strokePaint.setStrokeWidth(state.strokeWidth);
      if (state.useSingleStrokeColor || state.strokeColors == null) {
        strokePaint.setShader(null);
        strokePaint.setColor(state.singleStrokeColor);
      } else {
        // The stroke gradient uses secondaryDirection, so fill and stroke can run in different
        // directions. Radial and sweep shaders do not use the direction.
        strokePaint.setShader(shader(state.strokeColors, state.secondaryDirection));
      }
      // A positive dash width dashes the stroke with that dash and the gap. Otherwise the path
      // effect is cleared, so a dash from an earlier draw does not stay.
      strokePaint.setPathEffect(state.strokeDashWidth > 0
          ? new DashPathEffect(new float[] {state.strokeDashWidth, state.strokeDashGap}, 0) : null);
      canvas.drawPath(path, strokePaint);
    }
  }

  private Shader shader(int[] colors, GradientDirection direction) {
    // centerX and centerY are fractions of the rectangle. Example: a rectangle from 10 to 110 with
    // centerX 0.5 gives cx 60.
    float cx = rect.left + rect.width() * state.centerX;
    float cy = rect.top + rect.height() * state.centerY;
    if (state.layerType == GradientTypes.RADIAL) {
      // The radius is radialCenter times the shorter side, but never below 1 pixel, because
      // RadialGradient rejects a radius of zero or less. Example: a 200x80 rectangle with
      // radialCenter 0.5 gives 40.
      float r = Math.max(1f, Math.min(rect.width(), rect.height()) * state.radialCenter);
      return new RadialGradient(cx, cy, r, colors, state.stopOffsets, Shader.TileMode.CLAMP);
    }
    if (state.layerType == GradientTypes.SWEEP) {
      return new SweepGradient(cx, cy, colors, state.stopOffsets);
    }
    // The layout direction is passed so that the start and end forms of the direction can be
    // resolved for the linear line.
    float[] line = GradientUtils.getGradientCoordinates(getLayoutDirection(), rect, 1f, direction);
    return new LinearGradient(line[0], line[1], line[2], line[3], colors, state.stopOffsets, Shader.TileMode.CLAMP);
  }

  @Override
  public void setAlpha(int alpha) {
    fillPaint.setAlpha(alpha);
    strokePaint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    fillPaint.setColorFilter(colorFilter);
    strokePaint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    // Only the isOpaque flag decides; an alpha or colour filter set later does not change the
    // answer.
    return state.isOpaque ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
  }

  @Override
  public ConstantState getConstantState() {
    return state;
  }
}
