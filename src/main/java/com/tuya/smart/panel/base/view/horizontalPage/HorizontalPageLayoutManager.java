package com.tuya.smart.panel.base.view.horizontalPage;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/** Pages of rows x columns items that scroll sideways: each item is a column's width. */
public class HorizontalPageLayoutManager extends GridLayoutManager {
    private final int columns;

    public HorizontalPageLayoutManager(int rows, int columns) {
        super(null, rows, HORIZONTAL, false);
        this.columns = columns;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        if (getWidth() > 0) {
            lp.width = getWidth() / columns;
        }
        return super.checkLayoutParams(lp);
    }
}
