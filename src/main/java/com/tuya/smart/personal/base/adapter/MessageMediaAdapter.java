/*
 * Grid adapter for the media of one message. updateData replaces the list and records the message
 * id. Each cell is an 80 dp square image that loads the content URL for a picture, or the frame
 * URL for a video. A tap reports the message id together with the tapped item to the
 * OnMediaClickListener.
 */
package com.tuya.smart.personal.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.delegate.OnMediaClickListener;
import com.syteno.stencil.global.FrescoManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;

/** The pictures and video frames of one message, in its grid. */
public class MessageMediaAdapter extends RecyclerView.Adapter<MessageMediaAdapter.ViewHolder> {
    private final OnMediaClickListener mListener;
    private final List<MessageMediaBean> mMedia = new ArrayList<>();
    /**
     * Sent with every tap so the listener knows which message the medium belongs to. It is set on
     * each updateData.
     */
    private String mMessageId;

    public MessageMediaAdapter(OnMediaClickListener listener) {
        mListener = listener;
    }

    public void updateData(String messageId, List<MessageMediaBean> media) {
        mMessageId = messageId;
        mMedia.clear();
        mMedia.addAll(media);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView view = new SimpleDraweeView(parent.getContext());
        int size = DisplayUtils.dip2px(parent.getContext(), 80);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener captures this cell's medium. The listener is replaced on
        // every bind, so a recycled view reports its current item.
        final MessageMediaBean medium = mMedia.get(position);
        FrescoManager.getInstance().load(medium.getType() == MediaType.PIC ? medium.getContentUrl() : medium.getFrameUrl(),
                (SimpleDraweeView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onMediaClick(mMessageId, medium);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMedia.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
