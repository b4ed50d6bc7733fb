/*
 * Image view that reports single taps through a SingleClickListener and takes the loaded image's
 * aspect ratio when update is called. Touches go first to a GestureDetector, which calls the
 * listener only once it is sure a tap was not the start of a double tap.
 */
package com.tuya.smart.personal.base.activity.message.photodraweeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/** A picture view that follows the loaded image's shape and reports single taps. */
public class PhotoDraweeView extends SimpleDraweeView {
    private SingleClickListener mSingleClickListener;
    private final GestureDetector mGestureDetector;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the detector receive the rest of the gesture,
                // which it needs in order to recognise a tap.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mSingleClickListener != null) {
                    mSingleClickListener.onSingleClickListener();
                }
                return true;
            }
        });
    }

    public void setSingleClickListener(SingleClickListener listener) {
        mSingleClickListener = listener;
    }

    /** The loaded image's size: the view takes its aspect ratio. */
    public void update(int imageWidth, int imageHeight) {
        // A zero or negative size leaves the ratio unchanged, so the ratio is never zero or
        // infinite. For example, 1920 by 1080 gives about 1.78.
        if (imageWidth > 0 && imageHeight > 0) {
            setAspectRatio((float) imageWidth / imageHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
