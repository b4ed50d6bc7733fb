/*
 * Stores one grid cell's bounds and digit, and mirrors its touched and error states onto the
 * cell's ImageView through the activated and selected view states.
 */
package com.calverex.smart.personal_gesture_password.model;

import android.widget.ImageView;

/**
 * A cell of the gesture grid: its bounds, its digit and its image, which shows it touched
 * (activated) or in an error (selected).
 */
public class Point {
    private final int left;
    private final int right;
    private final int top;
    private final int bottom;
    private final ImageView imageView;
    private final int num;
    private boolean highlighted;

    /**
     * Bounds come in the order left, right, top, bottom, not the usual left, top, right, bottom.
     */
    public Point(int left, int right, int top, int bottom, ImageView imageView, int num) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.imageView = imageView;
        this.num = num;
    }

    public int getLeft() { return left; }
    public int getRight() { return right; }
    public int getTop() { return top; }
    public int getBottom() { return bottom; }
    /**
     * Integer division truncates: left 100 and right 251 give a centre of 175.
     */
    public int getCenterX() { return (left + right) / 2; }
    public int getCenterY() { return (top + bottom) / 2; }
    public int getNum() { return num; }
    public boolean isHighlighted() { return highlighted; }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        imageView.setActivated(highlighted);
        // Any change of highlight also clears the error look set by markError.
        imageView.setSelected(false);
    }

    public void markError() {
        imageView.setSelected(true);
    }
}
