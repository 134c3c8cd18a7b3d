/*
 * Integer constants for the gradient kinds stored in GradientState.layerType.
 */
package app.ui.gradient;

/** Gradient type constants. */
public final class GradientTypes {
  public static final int LINEAR = 0;
  public static final int RADIAL = 1;
  public static final int SWEEP = 2;
}
