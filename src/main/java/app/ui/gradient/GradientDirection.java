package app.ui.gradient;

/** Directions of a gradient line; the start/end forms follow the layout direction. */
public enum GradientDirection {
  TOP_TO_BOTTOM,
  BOTTOM_TO_TOP,
  LEFT_TO_RIGHT,
  RIGHT_TO_LEFT,
  TOP_LEFT_TO_BOTTOM_RIGHT,
  TOP_RIGHT_TO_BOTTOM_LEFT,
  BOTTOM_RIGHT_TO_TOP_LEFT,
  BOTTOM_LEFT_TO_TOP_RIGHT,
  START_TO_END,
  END_TO_START,
  TOP_START_TO_BOTTOM_END,
  TOP_END_TO_BOTTOM_START,
  BOTTOM_START_TO_TOP_END,
  BOTTOM_END_TO_TOP_START
}
