/*
 * Turns touches into pan/tilt commands. On a press it picks one of four directions from where the
 * finger landed relative to the centre, and on release or cancel it reports a stop. With no
 * listener set, it behaves as a plain View.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pan/tilt pad: a touch tells the listener which way (by the side of the pad it is nearest),
 * lifting the finger stops.
 */
public class PTZControlView extends View {
    /**
     * Direction codes passed to onDirection.
     */
    public static final int UP = 0;
    public static final int RIGHT = 1;
    public static final int DOWN = 2;
    public static final int LEFT = 3;

    public interface OnPTZTouchLisenter {
        void onDirection(int direction);

        void onStop();
    }

    private OnPTZTouchLisenter mOnPTZTouchLisenter;

    public PTZControlView(Context context) {
        super(context);
    }

    public PTZControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnPTZTouchLisenter(OnPTZTouchLisenter listener) {
        mOnPTZTouchLisenter = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOnPTZTouchLisenter == null) {
            return super.onTouchEvent(event);
        }
        // Only the press picks a direction. Moves are consumed but not reported, so sliding the
        // finger does not change the direction.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Offsets are measured from the centre. On a 200×200 pad, a touch at (180, 90) gives
            // dx = 80 and dy = -10; |dx| > |dy| and dx > 0, so the result is RIGHT. A tie goes to
            // the vertical axis.
            float dx = event.getX() - getWidth() / 2f;
            float dy = event.getY() - getHeight() / 2f;
            mOnPTZTouchLisenter.onDirection(Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? RIGHT : LEFT) : (dy > 0 ? DOWN : UP));
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mOnPTZTouchLisenter.onStop();
        }
        // Returning true claims the gesture, which is what lets the later UP or CANCEL reach this
        // view.
        return true;
    }
}
