// Stand-in for the shape library's background builder: solid colour and corner radius put on a view.
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public final class ShapeDrawableBuilder {

    private final View view;
    private Integer solidColor;
    private Float radius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    /** Solid fill colour. */
    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /** Corner radius in pixels. */
    public ShapeDrawableBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /** Applies the shape as the view's background, keeping what was not set from the current one. */
    public void intoBackground() {
        Drawable background = view.getBackground();
        GradientDrawable shape;
        if (background instanceof GradientDrawable) {
            shape = (GradientDrawable) background.mutate();
        } else {
            shape = new GradientDrawable();
            if (background instanceof ColorDrawable) {
                shape.setColor(((ColorDrawable) background).getColor());
            }
        }
        if (solidColor != null) {
            shape.setColor(solidColor);
        }
        if (radius != null) {
            shape.setCornerRadius(radius);
        }
        view.setBackground(shape);
    }
}
