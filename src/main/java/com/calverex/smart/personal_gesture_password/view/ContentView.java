/*
 * Builds a square three-by-three grid of cell images and the Drawl view that draws gesture lines
 * over the same area, and adds both to a parent. attachTo must run first: it sizes the grid, calls
 * setup to create the cells and their Point bounds, then adds gestureView and this view. Drawl
 * shares the same Point list, so the bounds computed in createCells are the hit areas it tests
 * touches against, and onLayout places each image on exactly those bounds. reset, showError and
 * setIsSuccess only forward to gestureView.
 */
package com.calverex.smart.personal_gesture_password.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calverex.smart.personal_gesture_password.R;
import com.calverex.smart.personal_gesture_password.model.Point;
import com.calverex.smart.personal_gesture_password.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ContentView extends ViewGroup {

    private List<Point> points;

    private Drawl gestureView;

    /**
     * Side of one grid cell, a third of size; it stays zero until setup runs.
     */
    private int cellSize;

    private int size;

    private Context context;

    public ContentView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Creates the cells in row-major order, so child index i matches Point number i + 1. With
     * cellSize 300, the middle cell (i = 4, row 1, column 1) gets bounds 350 to 550 on both axes.
     */
    private void createCells() {
        for (int i = 0; i < 9; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setContentDescription(getContext().getString(R.string.a));
            imageView.setBackgroundResource(R.drawable.personal_gesture_normal);
            addView(imageView);

            int row = i / 3;
            int column = i % 3;

            // bounds of the cell, inset by a sixth of the cell size
            int left = cellSize * column + cellSize / 6;
            int top = cellSize * row + cellSize / 6;
            int right = cellSize * column + cellSize - cellSize / 6;
            int bottom = cellSize * row + cellSize - cellSize / 6;

            Point p = new Point(left, right, top, bottom, imageView, i + 1);
            points.add(p);
        }
    }

    private void setup(Drawl.GestureCallBack callBack) {
        // Integer division drops any remainder, so the grid can be up to two pixels smaller than
        // size.
        cellSize = size / 3;
        points = new ArrayList<>();
        createCells();
        gestureView = new Drawl(context, points, callBack);
    }

    public void reset() {
        gestureView.reset();
    }

    public void showError() {
        gestureView.showError();
    }

    public void attachTo(ViewGroup parent, Drawl.GestureCallBack callBack) {
        // The square's side is the smaller of screen width and parent height, less a sixth: 1080
        // and 1500 give 1080, then 900. The parent must already be laid out, or getHeight returns
        // zero and every cell gets zero size.
        size = Math.min(DensityUtil.getScreenWidth(parent.getContext()), parent.getHeight());
        size = size - size / 6;
        setup(callBack);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
        setLayoutParams(layoutParams);
        gestureView.setLayoutParams(layoutParams);
        // gestureView is added first, so this grid comes after it in the parent's child order and
        // is drawn above it.
        parent.addView(gestureView);
        parent.addView(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / 3;
            int column = i % 3;

            View child = getChildAt(i);

            // bounds of the cell, inset by a sixth of the cell size
            int left = cellSize * column + cellSize / 6;
            int top = cellSize * row + cellSize / 6;
            int right = cellSize * column + cellSize - cellSize / 6;
            int bottom = cellSize * row + cellSize - cellSize / 6;

            child.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setIsSuccess(boolean success) {
        gestureView.setSuccess(success);
    }
}
