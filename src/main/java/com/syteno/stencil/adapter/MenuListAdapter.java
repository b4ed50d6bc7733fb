package com.syteno.stencil.adapter;

import android.util.SparseArray;
import android.view.View;

/** Menu list rows: their views, looked up once per row. */
public class MenuListAdapter {

    public static class ViewHolder {
        /** The row's child with that id, kept in the row's tag after the first lookup. */
        public static View get(View convertView, int id) {
            @SuppressWarnings("unchecked")
            SparseArray<View> views = (SparseArray<View>) convertView.getTag();
            if (views == null) {
                views = new SparseArray<>();
                convertView.setTag(views);
            }
            View child = views.get(id);
            if (child == null) {
                child = convertView.findViewById(id);
                views.put(id, child);
            }
            return child;
        }
    }
}
