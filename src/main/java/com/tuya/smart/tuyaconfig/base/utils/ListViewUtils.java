/*
 * Measures every row of a ListView's adapter and sets the list's layout height to their sum, plus
 * divider gaps when asked.
 */
package com.tuya.smart.tuyaconfig.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Sizes a list inside a scroll view to the height of all its rows. */
public class ListViewUtils {
    public static void setListViewHeightBasedOnChildren(Context context, ListView listView, boolean withDividers) {
        ListAdapter adapter = listView.getAdapter();
        // Without an adapter the height is left as it was.
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh and measured with no width or height limit, so its height is
            // its natural one.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        if (withDividers) {
            // Dividers sit only between rows: 4 rows with 2 px dividers add 3 × 2 = 6 px, and max
            // keeps an empty list at 0.
            height += listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }
}
