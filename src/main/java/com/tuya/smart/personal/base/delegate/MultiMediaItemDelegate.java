/*
 * Supplies rows for MultiMediaItem entries in the message list. It claims positions whose entry is
 * a MultiMediaItem, inflates a row holding a nested grid, and binds the shared header through
 * BaseViewHolder. Each ViewHolder owns a three-column grid with its own MessageMediaAdapter, which
 * receives the item's id and media on every bind. The go-next and media click listeners given to
 * the constructor are passed to every holder this delegate creates.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.adapter.MessageMediaAdapter;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.syteno.stencil.app.StencilApp;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ListItemDelegate;
import unnamed.MultiMediaItem;

public class MultiMediaItemDelegate extends ListItemDelegate {

    private LayoutInflater inflater;
    private MessageCommonAdapter.OnGoNextClickListener goNextListener;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // The cast assumes the adapter's data is a list of IDisplayableItem. The result is true
        // only when the entry at this position is a MultiMediaItem.
        return isMultiMediaItem((List<IDisplayableItem>) items, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindMultiMediaItem((List<IDisplayableItem>) items, position, holder, payloads);
    }


    public MultiMediaItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener goNextClickListener, OnMediaClickListener mediaClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.mediaClickListener = mediaClickListener;
        goNextListener = goNextClickListener;
    }


    protected boolean isMultiMediaItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof MultiMediaItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // parent still supplies the layout params.
        return new ViewHolder(inflater.inflate(R.layout.personal_item_message_multy_medial, parent, false), goNextListener, mediaClickListener);
    }

    protected void bindMultiMediaItem(@NonNull List<IDisplayableItem> items, int position,
                                      @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update(items.get(position));
    }


    class ViewHolder extends BaseViewHolder {

        /**
         * The same pixel offset is applied on every side of each grid cell. As a result, two
         * neighbouring cells end up separated by twice this value.
         */
        private final int fDecoration = DisplayUtils.dp2px(StencilApp.context, 6.0F);
        private RecyclerView mRVGrid;
        private MessageMediaAdapter mAdapter;

        public ViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener goNextClickListener, OnMediaClickListener mediaClickListener) {
            super(itemView, goNextClickListener);

            mRVGrid = (RecyclerView) itemView.findViewById(R.id.iv_msg);
            // Uses three spans, so five media entries lay out as one row of three and one row of
            // two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

            mRVGrid.setLayoutManager(gridLayoutManager);
            mRVGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Overrides whatever the base call set, giving every cell the same margin on
                    // all four sides.
                    outRect.set(fDecoration, fDecoration, fDecoration, fDecoration);
                }
            });
            mAdapter = new MessageMediaAdapter(mediaClickListener);
            mRVGrid.setAdapter(mAdapter);
        }

        @Override
        void updateExtendsView(IDisplayableItem item) {
            // The cast relies on this holder being bound only to MultiMediaItem entries. The grid
            // adapter receives the item id along with its media list.
            mAdapter.updateData(item.getId(), ((MultiMediaItem) item).getMedia());
        }

    }

    /**
     * Assigned in the constructor, before any call to onCreateViewHolder reads it.
     */
    private OnMediaClickListener mediaClickListener;


}
