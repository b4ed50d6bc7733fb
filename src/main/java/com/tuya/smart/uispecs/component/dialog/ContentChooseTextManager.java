/*
 * Holds a RecyclerView adapter and view holder that list choice strings inside a dialog. Each row
 * shows one string, with a divider above every row but the first. Tapping a row passes its
 * position to a BooleanConfirmManager, and when that call returns true the dialog is dismissed.
 * The outer class declares nothing besides these two nested types.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.uispecs.R;

import unnamed.ViewUtils;

public class ContentChooseTextManager implements IFooterManager {

    /**
     * Binds one string per row; the dialog reference is cleared after the first dismissal, so
     * later consuming taps do not dismiss again.
     */
    static class ChooseTextAdapter extends RecyclerView.Adapter<ChooseTextViewHolder> {

        private Context mContext;
        private String[] items;
        private Dialog dialog;
        private BooleanConfirmManager mClickManager;

        public ChooseTextAdapter(Context mContext, String[] items, Dialog dialog) {
            this.mContext = mContext;
            this.items = items;
            this.dialog = dialog;
        }

        /**
         * Optional: while no manager is set, taps on rows do nothing.
         */
        public void setmClickManager(BooleanConfirmManager mClickManager) {
            this.mClickManager = mClickManager;
        }

        @Override
        public ChooseTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChooseTextViewHolder(
                    View.inflate(mContext, R.layout.uipsecs_item_family_dialog_content_choose_text_vertical, null));
        }

        @Override
        public void onBindViewHolder(ChooseTextViewHolder holder, final int position) {
            // Hides the divider on the first row only, so dividers fall between rows; with three
            // items, rows 1 and 2 show a line and row 0 does not.
            if (position == 0) {
                holder.line.setVisibility(View.INVISIBLE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            holder.tv.setText(items[position]);
            ViewUtils.setOnClickListener(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickManager != null) {
                        // The position is the one captured at bind time; a true return means the
                        // choice is consumed and the dialog should close, while false leaves it
                        // open.
                        boolean consume = mClickManager.onConfirm(position);
                        if (consume) {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The array is read directly, so items must not be null.
            return items.length;
        }
    }

    static class ChooseTextViewHolder extends RecyclerView.ViewHolder {

        private View line;
        private TextView tv;

        /**
         * Looks up the divider (v_line) and the text (tv_choose) once per holder, so binding
         * reuses them.
         */
        public ChooseTextViewHolder(View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.v_line);
            tv = (TextView) itemView.findViewById(R.id.tv_choose);
        }
    }
}
