/*
 * Holds the shape, color, stroke, corner, shadow and layout settings that GradientShapeDrawable
 * instances are built from, and hands them out through newDrawable as a Drawable.ConstantState.
 * The fields are public and can be written directly. The setters also call updateOpaque, so the
 * cached isOpaque flag matches the new values, while a direct write leaves that flag as it was
 * until some setter runs. The copy constructor clones the arrays and padding Rect it copies, so
 * edits to the copy's arrays leave the source's untouched.
 */
package app.ui.gradient;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

public class GradientState extends Drawable.ConstantState {
  public int changingConfigs;
  /**
   * Expected to hold a GradientTypes constant; updateOpaque treats anything other than LINEAR as
   * not opaque.
   */
  @GradientShapeDef
  public int layerType = GradientTypes.LINEAR;
  public int strokeWidth = 0;
  public GradientDirection direction = GradientDirection.TOP_TO_BOTTOM;
  public int[] fillColors;
  public int[] strokeColors;

  public float[] cornerRadii;
  public Rect padding;
  public float radius;
  public float[] stopOffsets;
  public int cornerRadius = -1;
  public int innerRadius = -1;
  public float scaleX;
  public float scaleY;
  public int ringMargin = -1;
  public int ringPadding = -1;
  public int shadowRadius;
  public int shadowDx;
  public int shadowDy;
  public int shadowColor;
  public int[] colorArray;
  public float[] offsetArray;
  public boolean useSingleColor;
  public boolean useSingleStrokeColor;
  /* The real value for solid color when useSingleColor is true */
  public int singleColor;
  public boolean hasSolidGradient;
  public boolean isRound;
  /* Cached opacity, recomputed by updateOpaque(). */
  public boolean isOpaque;
  public int centerColor = -1;
  public GradientDirection secondaryDirection = GradientDirection.TOP_TO_BOTTOM;
  public float centerX = 0.5f;
  public float centerY = 0.5f;
  public float radialCenter = 0.5f;
  public float strokeDashWidth;
  public float strokeDashGap;
  /* Color to stroke this shape */
  public int singleStrokeColor;
  public int gravity = Gravity.CENTER;

  public GradientState() {}

  /**
   * Primitives and enum references are copied by value, while fillColors, strokeColors,
   * stopOffsets, cornerRadii and padding get fresh copies when they are non-null.
   */
  public GradientState(GradientState state) {
    changingConfigs = state.changingConfigs;
    layerType = state.layerType;
    strokeWidth = state.strokeWidth;
    direction = state.direction;
    if (state.fillColors != null) {
      fillColors = state.fillColors.clone();
    }
    if (state.strokeColors != null) {
      strokeColors = state.strokeColors.clone();
    }
    if (state.stopOffsets != null) {
      stopOffsets = state.stopOffsets.clone();
    }
    useSingleColor = state.useSingleColor;
    useSingleStrokeColor = state.useSingleStrokeColor;
    singleColor = state.singleColor;
    centerColor = state.centerColor;
    secondaryDirection = state.secondaryDirection;
    singleStrokeColor = state.singleStrokeColor;
    strokeDashWidth = state.strokeDashWidth;
    strokeDashGap = state.strokeDashGap;
    radius = state.radius;
    if (state.cornerRadii != null) {
      cornerRadii = state.cornerRadii.clone();
    }
    if (state.padding != null) {
      padding = new Rect(state.padding);
    }
    cornerRadius = state.cornerRadius;
    innerRadius = state.innerRadius;
    scaleX = state.scaleX;
    scaleY = state.scaleY;
    ringMargin = state.ringMargin;
    ringPadding = state.ringPadding;
    centerX = state.centerX;
    centerY = state.centerY;
    radialCenter = state.radialCenter;
    hasSolidGradient = state.hasSolidGradient;
    isRound = state.isRound;
    isOpaque = state.isOpaque;
    shadowRadius = state.shadowRadius;
    shadowDx = state.shadowDx;
    shadowDy = state.shadowDy;
    shadowColor = state.shadowColor;
    gravity = state.gravity;
  }

  /**
   * Recomputes isOpaque and returns false at the first check that fails: a non-linear type, any
   * corner rounding, a shadow, a translucent center color, or a stroke that has width and a
   * translucent stroke color. With the defaults, centerColor is -1, which is 0xFFFFFFFF with alpha
   * 255, so it passes.
   */
  private void updateOpaque() {
    if (layerType != GradientTypes.LINEAR) {
      isOpaque = false;
      return;
    }
    if (radius > 0f || cornerRadii != null) {
      isOpaque = false;
      return;
    } else if (shadowRadius > 0) {
      isOpaque = false;
      return;
    } else if (!isOpaqueColor(centerColor) || strokeWidth > 0 && !isOpaqueColor(singleStrokeColor)) {
      isOpaque = false;
      return;
    }
    // Past the stroke check above, single-color mode is decided by singleColor alone, and strokeColors
    // are never looked at.
    if (useSingleColor) {
      isOpaque = isOpaqueColor(singleColor);
      return;
    }
    // A null fillColors skips the loop, as does an empty array, so neither blocks opacity here.
    if (fillColors != null) {
      for (int color : fillColors) {
        if (!isOpaqueColor(color)) {
          isOpaque = false;
          return;
        }
      }
    }
    // Strokes work the same way: a single stroke color skips strokeColors.
    if (useSingleStrokeColor) {
      isOpaque = isOpaqueColor(singleStrokeColor);
      return;
    }
    if (strokeColors != null) {
      for (int color : strokeColors) {
        if (!isOpaqueColor(color)) {
          isOpaque = false;
          return;
        }
      }
    }
    // Reached only when every color checked above has alpha 255.
    isOpaque = true;
  }

  /**
   * Shifts the alpha byte down and masks it, because >> sign-extends. For example, 0xFF000000
   * shifts to -1, and & 0xFF turns that into 255. 0x80FF0000 gives 128, so it counts as not
   * opaque.
   */
  private static boolean isOpaqueColor(int color) {
    return ((color >> 24) & 0xFF) == 255;
  }

  /* Set the radii of the corners of the rectangle. */
  public void setCornerRadii(float[] radii) {
    // Keeps the caller's array rather than a copy. Passing null also resets radius to 0, while a
    // non-null array leaves radius as it was.
    cornerRadii = radii;
    if (radii == null) {
      radius = 0;
    }
    updateOpaque();
  }

  public void setCornerRadius(float cornerRadius) {
    // Negative input is clamped, so -3 becomes 0. Clearing cornerRadii makes this single radius
    // the only rounding source left.
    radius = cornerRadius < 0 ? 0 : cornerRadius;
    cornerRadii = null;
    updateOpaque();
  }

  /**
   * Has the same effect as setColors with a single color.
   */
  public void setSolidColor(int color) {
    useSingleColor = true;
    singleColor = color;
    fillColors = null;
    updateOpaque();
  }

  public void setColors(int... colors) {
    // A null argument switches to single-color mode with color 0, whose alpha is 0, so the state
    // ends up non-opaque; fillColors is left untouched.
    if (colors == null) {
      singleColor = 0;
      useSingleColor = true;
    } else if (colors.length == 1) {
      useSingleColor = true;
      singleColor = colors[0];
      fillColors = null;
    } else {
      useSingleColor = false;
      singleColor = 0;
      // Two or more colors are stored by reference, so later writes to the caller's array show
      // through. An empty array also lands here and gives updateOpaque no fill colors to check.
      fillColors = colors;
    }

    updateOpaque();
  }

  public void setStrokeWidth(int strokeWidth) {
    this.strokeWidth = strokeWidth;
    updateOpaque();
  }

  @Override
  public int getChangingConfigurations() {
    return changingConfigs;
  }

  public void setStrokeColors(int... colors) {
    // Mirrors setColors for the stroke: null selects stroke color 0, one entry becomes
    // singleStrokeColor, and longer arrays are kept by reference in strokeColors.
    if (colors == null) {
      singleStrokeColor = 0;
      useSingleStrokeColor = true;
    } else if (colors.length == 1) {
      useSingleStrokeColor = true;
      singleStrokeColor = colors[0];
      strokeColors = null;
    } else {
      useSingleStrokeColor = false;
      singleStrokeColor = 0;
      strokeColors = colors;
    }

    updateOpaque();
  }

  public void setCenterColor(int centerColor) {
    this.centerColor = centerColor;
    updateOpaque();
  }

  public void setLayerType(int layerType) {
    this.layerType = layerType;
    updateOpaque();
  }

  @Override
  public Drawable newDrawable() {
    // Each call builds a new drawable over this same state object, not over a copy.
    return new GradientShapeDrawable(this);
  }

  @Override
  public Drawable newDrawable(Resources res) {
    // The Resources argument is not used, so this behaves like newDrawable().
    return new GradientShapeDrawable(this);
  }
}
