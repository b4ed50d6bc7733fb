package com.syteno.stencil.utils;

import android.support.v7.widget.RecyclerView;

/** Common set-up of the older generation's lists. */
public class RecyclerViewUtils {
    /** For lists whose size never changes the list's own size. */
    public static void initRecycler(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }

    /** For lists that grow and shrink (pages loaded, rows deleted). */
    public static void initRecyclerWithoutFixed(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
    }
}
