/*
 * Callback that receives the canvas and the highlight bounds once a highlight has been drawn.
 */
package com.tuya.smart.homepage.guide.listener;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface OnHighlightDrewListener {

    void onHighlightDrew(Canvas canvas, RectF highlightRectF);
}
