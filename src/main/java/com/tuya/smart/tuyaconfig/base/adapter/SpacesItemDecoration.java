/*
 * Item decoration that leaves a fixed gap of space pixels under every RecyclerView row by setting
 * only the bottom offset.
 */
package com.tuya.smart.tuyaconfig.base.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A space below each item of a list. */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last row gets the gap too, since no position is checked.
        outRect.bottom = space;
    }
}
