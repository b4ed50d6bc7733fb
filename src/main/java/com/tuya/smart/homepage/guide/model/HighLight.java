/*
 * Describes one highlighted area: bounds worked out from a target view, one of four shapes, a
 * radius, a padding and optional tip options.
 */
package com.tuya.smart.homepage.guide.model;

import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.view.View;

import unnamed.GuideTipOptions;

public interface HighLight {

    enum Shape {
        CIRCLE,
        RECTANGLE,
        OVAL,
        ROUND_RECTANGLE
    }

    RectF getRectF(View targetView);

    Shape getShape();

    float getRadius();

    int getPadding();

    /**
     * May return null when no tip options apply.
     */
    @Nullable
    GuideTipOptions getTipOptions();
}
