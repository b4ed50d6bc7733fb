/*
 * Draws gesture lines on an offscreen bitmap and turns a finger path across the shared grid Points
 * into a digit string. onTouchEvent highlights each newly entered Point, appends its number to
 * password and records the connecting segment in linePairs. When the finger lifts, it passes the
 * string and the segment count to the callback. Lines and highlights stay until reset or showError
 * is called. showError paints them in the error color and queues a reset one second later, and
 * touches are ignored until that reset runs. setSuccess(true) stops all further drawing and
 * callbacks.
 */
package com.calverex.smart.personal_gesture_password.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.personal_gesture_password.R;
import com.calverex.smart.personal_gesture_password.model.Point;
import com.calverex.smart.personal_gesture_password.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class Drawl extends View {

    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint = new Paint(Paint.DITHER_FLAG);
    private List<Point> points;
    private List<Pair<Point, Point>> linePairs;
    private Point lastPoint;//the last point touched by finger
    private int downX;//the event.x value while finger touches screen
    private int downY;
    private boolean isBlocked;//block this event
    private boolean isTouching;//finger is touching screen
    private boolean isSuccess=false;

    private GestureCallBack callBack;

    /**
     * Digits of the visited Points in visit order; it is replaced with an empty builder after each
     * completed or cancelled gesture.
     */
    private StringBuilder password;

    // an error is being shown and a delayed reset is queued
    private boolean isResetPending;
    /**
     * Runs the queued reset for message 1001 and ends the pending state; the no-argument Handler
     * binds to the constructing thread's looper.
     */
    private Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    reset();
                    isResetPending = false;
                    break;
                default:
                    break;
            }
        }
    };

    public interface GestureCallBack {
        /**
         * password is the concatenated Point numbers and len is the number of line segments, one
         * less than the Points visited, so a path through 1, 5 and 9 gives "159" and 2.
         */
        void onComplete(String password, int len);
    }

    public Drawl(Context context, List<Point> points, GestureCallBack callBack) {
        super(context);

        int size = DensityUtil.getScreenWidth(context);
        size = size - size / 6;
        bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        // initialization pen
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        paint.setColor(getResources().getColor(R.color.d));
        paint.setAntiAlias(true);

        this.points = points;
        linePairs = new ArrayList<>();
        this.callBack = callBack;
        password = new StringBuilder();
        isSuccess=false;
    }

    /**
     * Draws each recorded segment again in the error color and marks both ends as errors. It then
     * empties linePairs and restores the normal color, so later redraws leave these segments out.
     */
    private void showErrorLines() {
        paint.setColor(getResources().getColor(R.color.e));
        for (Pair<Point, Point> pair : linePairs) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
            pair.first.markError();
            pair.second.markError();
        }
        linePairs.clear();
        paint.setColor(getResources().getColor(R.color.d));
    }

    private void redrawLines() {
        // Clearing the whole bitmap also removes the loose segment last drawn to the finger.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<Point, Point> pair : linePairs) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(), pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

    /**
     * @param x Point.x
     * @param y Point.y
     * @return the point whose bounds contain the coordinate, or null
     */
    private Point findPoint(int x, int y) {
        for (Point point : points) {
            // Right and bottom edges are exclusive, so a coordinate on a shared edge matches one
            // Point at most, and the inset gaps between cells match none.
            if (x >= point.getLeft() && x < point.getRight()
                    && y >= point.getTop() && y < point.getBottom()) {
                return point;
            }
        }
        return null;
    }

    /**
     * clear data
     */
    public void reset() {
        linePairs.clear();
        redrawLines();
        for (Point point : points) {
            point.setHighlighted(false);
        }
        // A reset during a touch keeps input blocked until the finger lifts, so the rest of that
        // gesture is dropped.
        if (!isTouching) {
            isBlocked = false;
        }
        invalidate();
    }

    /**
     * display error state
     */
    public void showError() {
        isBlocked = true;
        // Redrawing first removes the segment trailing to the finger before the error-colored
        // lines are drawn over the normal ones.
        redrawLines();
        if (lastPoint != null) {
            lastPoint.markError();
        }
        showErrorLines();
        isResetPending = true;
        invalidate();
        // After one second the handler resets the view; until then ACTION_DOWN cannot clear
        // isBlocked.
        resetHandler.sendEmptyMessageDelayed(1001, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (resetHandler != null) {
            resetHandler.removeMessages(1001);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is recycled on detach, so it is only drawn while still valid.
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // monitor finger is touching screen
                isTouching = true;
                if (!isResetPending) {
                    isBlocked = false;
                }
                if (isBlocked||isSuccess) {
                    break;
                }
                // capture the location while finger touched screen
                downX = (int) event.getX();
                downY = (int) event.getY();
                //get the point
                lastPoint = findPoint(downX, downY);
                if (lastPoint != null) {
                    lastPoint.setHighlighted(true);
                    password.append(lastPoint.getNum());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBlocked||isSuccess) {
                    break;
                }
                // Each move restarts from the recorded segments only, so the free segment to the
                // finger is replaced rather than piled up.
                redrawLines();
                Point point = findPoint((int) event.getX(), (int) event.getY());
                if (lastPoint == null && point == null) {
                    // nothing touched yet
                    break;
                }

                // A gesture that began outside every cell starts at the first cell the finger
                // enters.
                if (lastPoint == null) {
                    lastPoint = point;
                    lastPoint.setHighlighted(true);
                    password.append(lastPoint.getNum());
                }

                // Only a cell not yet highlighted extends the path, so each number appears at most
                // once. Moving over a visited cell keeps the line anchored at lastPoint.
                if (point != null && !lastPoint.equals(point) && !point.isHighlighted()) {
                    //now point not null
                    canvas.drawLine(lastPoint.getCenterX(), lastPoint.getCenterY(), point.getCenterX(), point.getCenterY(), paint);
                    point.setHighlighted(true);
                    Pair<Point, Point> pair = new Pair<>(lastPoint, point);
                    linePairs.add(pair);
                    lastPoint = point;
                    password.append(lastPoint.getNum());
                } else {
                    //if point is same as lastPoint or otherwise point has been touched, draw line to the coordinate of current event
                    canvas.drawLine(lastPoint.getCenterX(), lastPoint.getCenterY(), event.getX(), event.getY(), paint);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // monitor finger has already left from screen
                isTouching = false;
                // Lifting does nothing while an error reset is pending. A block set by a reset
                // during the touch is lifted without a callback, and no callback is made after
                // success.
                if (!isResetPending) {
                    if (isBlocked) {
                        isBlocked = false;
                    } else if (!isSuccess) {
                        callBack.onComplete(password.toString(), linePairs.size());
                        password = new StringBuilder();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                // Cancel discards the path, and the reset is skipped when the queued error reset
                // will do it.
                password = new StringBuilder();
                if (!isResetPending) {
                    reset();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
