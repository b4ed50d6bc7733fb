/*
 * Calls a MessageCommonAdapter's onScrolledToEnd when a downward scroll brings its last row into
 * view. The layout manager and adapter are read from the list given at construction, not from the
 * one passed to onScrolled.
 */
package com.tuya.smart.personal.base.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;

/** Asks the message list for its next page when its last row comes into view. */
public class LoadMoreScrollerListener extends RecyclerView.OnScrollListener {
    private final RecyclerView mRecyclerView;

    public LoadMoreScrollerListener(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The list must use a LinearLayoutManager, or this cast throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // With 20 rows, a last visible position of 19 meets 20 - 1 and triggers the call. dy > 0
        // ignores upward scrolls. Adapters of any other type are skipped.
        if (dy > 0 && adapter instanceof MessageCommonAdapter
                && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            ((MessageCommonAdapter) adapter).onScrolledToEnd();
        }
    }
}
