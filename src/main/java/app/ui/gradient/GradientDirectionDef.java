/*
 * Declares a memberless marker annotation that is kept only in source and not in class files.
 */
package app.ui.gradient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface GradientDirectionDef {}
