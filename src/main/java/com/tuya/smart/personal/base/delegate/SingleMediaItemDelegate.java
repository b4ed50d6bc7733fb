/*
 * Supplies rows for SingleMediaItem entries. It claims positions whose entry is a SingleMediaItem,
 * inflates the single-media row and binds the header through BaseViewHolder, which then calls back
 * into updateExtendsView for the media part. A picture loads its content URL; any other media type
 * shows a video flag and loads its frame URL; an empty URL hides the image. Images load through
 * Fresco with a resize request and a failure placeholder. A tap anywhere on the row reports the
 * item's id and media to the media click listener.
 */
package com.tuya.smart.personal.base.delegate;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.item.IDisplayableItem;

import java.util.List;

import unnamed.ListItemDelegate;
import unnamed.ResourceUtils;
import unnamed.SingleMediaItem;
import unnamed.ViewVisibilityUtil;

public class SingleMediaItemDelegate extends ListItemDelegate {
    private LayoutInflater inflater;
    private MessageCommonAdapter.OnGoNextClickListener goNextListener;

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        // The cast assumes the adapter's data is a list of IDisplayableItem.
        return isSingleMediaItem((List<IDisplayableItem>) items, position);
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindSingleMediaItem((List<IDisplayableItem>) items, position, holder, payloads);
    }


    public SingleMediaItemDelegate(Context context, MessageCommonAdapter.OnGoNextClickListener goNextClickListener, OnMediaClickListener picClickListener) {
        this.inflater = LayoutInflater.from(context);
        mediaClickListener = picClickListener;
        goNextListener = goNextClickListener;
    }

    protected boolean isSingleMediaItem(@NonNull List<IDisplayableItem> items, int position) {
        return items.get(position) instanceof SingleMediaItem;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Both listeners come from fields set in the constructor.
        return new ViewHolder(inflater.inflate(R.layout.personal_item_message_single_media, parent, false),
                goNextListener, mediaClickListener);
    }

    protected void bindSingleMediaItem(@NonNull List<IDisplayableItem> items, int position,
                                       @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ((ViewHolder) holder).update(items.get(position));
    }


    class ViewHolder extends BaseViewHolder {
        private SimpleDraweeView msgContentImage;
        private ImageView mIvVideoFlag;


        public ViewHolder(View itemView, MessageCommonAdapter.OnGoNextClickListener goNextClickListener, final OnMediaClickListener picClickListener) {
            super(itemView, goNextClickListener);
            msgContentImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_msg);
            mIvVideoFlag = (ImageView) itemView.findViewById(R.id.iv_video_flag);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mCurItem at tap time, so it reports whichever item was bound last.
                    // update must have run at least once before this works.
                    picClickListener.onMediaClick(mCurItem.getId()
                            , ((SingleMediaItem) mCurItem).getMedia());
                }
            });
        }


        @Override
        void updateExtendsView(IDisplayableItem item) {
            //消息体图片加载
            ViewVisibilityUtil.show(msgContentImage);
            // mCurItem is the same object as item here, since update assigns it before calling
            // this method.
            if (((SingleMediaItem) mCurItem).getMedia().getType() == MediaType.PIC) {
                ViewVisibilityUtil.hide(mIvVideoFlag);
                String thumbnailUrl = ((SingleMediaItem) item).getMedia().getContentUrl();
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    ViewVisibilityUtil.hide(msgContentImage);
                } else {
                    Uri uri = Uri.parse(thumbnailUrl);
                    displayImage(uri, msgContentImage);
                }
            } else {
                ViewVisibilityUtil.show(mIvVideoFlag);
                // Sets a placeholder before the frame request. If the frame URL turns out to be
                // empty, the image view is hidden anyway.
                msgContentImage.setImageResource(R.drawable.ic_launcher);
                String thumbnailUrl = ((SingleMediaItem) item).getMedia().getFrameUrl();
                if (TextUtils.isEmpty(thumbnailUrl)) {
                    ViewVisibilityUtil.hide(msgContentImage);
                    // With no frame there is nothing to overlay, so the video flag is hidden along
                    // with the image.
                    ViewVisibilityUtil.hide(mIvVideoFlag);
                } else {
                    Uri uri = Uri.parse(thumbnailUrl);
                    displayImage(uri, msgContentImage);
                }
            }
        }

        public void displayImage(Uri uri, SimpleDraweeView simpleDraweeView) {
            GenericDraweeHierarchy mHierarchy = simpleDraweeView.getHierarchy();
            // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
            // The failure image uses the same scaling.
            mHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            mHierarchy.setFailureImage(R.drawable.fail_default, ScalingUtils.ScaleType.FIT_XY);
            // ResizeOptions asks Fresco to decode at about 120 by 120 dp, converted to pixels,
            // rather than at full size. This limits memory use for large sources.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).
                    setResizeOptions(new ResizeOptions(ResourceUtils.dp2px(simpleDraweeView.getContext(), 120.0F),
                            ResourceUtils.dp2px(simpleDraweeView.getContext(), 120.0F))).build();
            DraweeController controller = Fresco.newDraweeControllerBuilder().
                    setImageRequest(request).setOldController(simpleDraweeView.getController()).build();
            simpleDraweeView.setController(controller);

        }

    }

    /**
     * Assigned in the constructor, before onCreateViewHolder reads it.
     */
    private OnMediaClickListener mediaClickListener;

}
