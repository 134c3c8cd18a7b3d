/*
 * A memberless marker annotation kept only in source; GradientState applies it to its layerType
 * field.
 */
package app.ui.gradient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GradientShapeDef {}
