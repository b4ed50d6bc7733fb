/*
 * Recycler adapter for the message list. It holds the items and hands view types, creation and
 * binding to an AdapterDelegatesManager, which picks the first registered delegate that accepts an
 * item. Each item carries a display type, NORMAL or CHOOSE, set from the select mode both when
 * items arrive and when the mode changes. Each item also has a checked flag, used by the
 * select-all, clear and selected-id methods. A loading flag, cleared whenever data arrives, stops
 * onScrolledToEnd from asking the LoadMoreListener for another page while one is pending.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.delegate.MultiMediaItemDelegate;
import com.tuya.smart.personal.base.delegate.NormalItemDelegate;
import com.tuya.smart.personal.base.delegate.OnMediaClickListener;
import com.tuya.smart.personal.base.delegate.SingleMediaItemDelegate;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiMediaItem;
import unnamed.SingleMediaItem;

/**
 * The message list: a row delegate per kind of message, a select mode with check boxes, and a
 * request for the next page when the list is scrolled to its end.
 */
public class MessageCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adds taps on a message's action link to the media clicks.
     */
    public interface OnMessageClickListener extends OnMediaClickListener {
        void onActionClick(String messageId, String actionUrl);
    }

    public interface LoadMoreListener {
        void loadMoreData();
    }

    /**
     * Callback the delegates use; the constructor forwards it to
     * OnMessageClickListener.onActionClick.
     */
    public interface OnGoNextClickListener {
        void onGoNextClick(String messageId, String actionUrl);
    }

    /**
     * Items in display order. Adapter positions index this list, and the delegates read it
     * directly.
     */
    private final List<IDisplayableItem> mItems = new ArrayList<>();
    private final AdapterDelegatesManager<Object> mDelegates = new AdapterDelegatesManager<>();
    private final LoadMoreListener mLoadMoreListener;
    /**
     * True from setLoading(true) until the next addData or updateData.
     */
    private boolean mLoading;
    /**
     * Also applied to items added later, so a page loaded during selection gets check boxes too.
     */
    private boolean mSelectMode;

    public MessageCommonAdapter(Context context, final OnMessageClickListener clickListener, LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        // Adapts the action callback so all three delegates report action taps to the same
        // listener.
        OnGoNextClickListener goNext = new OnGoNextClickListener() {
            @Override
            public void onGoNextClick(String messageId, String actionUrl) {
                clickListener.onActionClick(messageId, actionUrl);
            }
        };
        // The media rows first: NormalItemDelegate takes every message, they extend NormalItem.
        mDelegates.addDelegate(new MultiMediaItemDelegate(context, goNext, clickListener));
        mDelegates.addDelegate(new SingleMediaItemDelegate(context, goNext, clickListener));
        mDelegates.addDelegate(new NormalItemDelegate(context, goNext));
    }

    public void updateData(List<IDisplayableItem> items) {
        mItems.clear();
        // Reuses addData, so a refresh also clears the loading flag and gives the new items the
        // current display type.
        addData(items);
    }

    public void addData(List<IDisplayableItem> items) {
        mLoading = false;
        if (items != null) {
            for (IDisplayableItem item : items) {
                item.setDisplayType(mSelectMode ? IDisplayableItem.DisplayType.CHOOSE : IDisplayableItem.DisplayType.NORMAL);
            }
            mItems.addAll(items);
        }
        // Refreshes the whole list, since both paths can change every position.
        notifyDataSetChanged();
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /** The list reached its end: the next page, unless one is on its way. */
    public void onScrolledToEnd() {
        // After setLoading(true), repeated scrolls to the end make no request until addData clears
        // the flag. If setLoading is never called, every call requests again.
        if (!mLoading && mLoadMoreListener != null) {
            mLoadMoreListener.loadMoreData();
        }
    }

    public void openSelectMode() {
        setSelectMode(true);
    }

    public void closeSelectMode() {
        setSelectMode(false);
    }

    private void setSelectMode(boolean selectMode) {
        mSelectMode = selectMode;
        for (IDisplayableItem item : mItems) {
            item.setDisplayType(selectMode ? IDisplayableItem.DisplayType.CHOOSE : IDisplayableItem.DisplayType.NORMAL);
        }
        notifyDataSetChanged();
    }

    public void clearSelectedStatus() {
        for (IDisplayableItem item : mItems) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public void setAllSelectedStatus() {
        for (IDisplayableItem item : mItems) {
            item.setChecked(true);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectIds() {
        List<String> ids = new ArrayList<>();
        for (IDisplayableItem item : mItems) {
            // Ids come out in list order, and unchecked items are left out. After
            // clearSelectedStatus, the result is empty.
            if (item.isChecked()) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    /** True when a selected message holds a camera picture. */
    public boolean isIncludeCameraPic() {
        // Returns true on the first picture found among checked single-media and multi-media
        // messages. Videos and other kinds of message never make it true. For example, one checked
        // message holding a video and a picture gives true.
        for (IDisplayableItem item : mItems) {
            if (!item.isChecked()) {
                continue;
            }
            List<MessageMediaBean> media = new ArrayList<>();
            if (item instanceof SingleMediaItem) {
                media.add(((SingleMediaItem) item).getMedia());
            } else if (item instanceof MultiMediaItem) {
                media.addAll(((MultiMediaItem) item).getMedia());
            }
            for (MessageMediaBean medium : media) {
                if (medium.getType() == MediaType.PIC) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegates.getItemViewType(mItems, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mDelegates.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mDelegates.onBindViewHolder(mItems, position, holder);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
