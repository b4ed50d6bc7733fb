/*
 * Draws a mask over the view's whole area with an optional rectangular hole left uncovered, then
 * an optional drawable in a given rectangle, then an optional line of white text centred
 * horizontally on a point. Callers set the hole, drawable and text through setters. onSizeChanged
 * keeps the mask area equal to the view's size, and onDraw paints the layers in that order. The
 * setters do not call invalidate, so their changes appear on the next redraw.
 */
package com.tuya.smart.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import unnamed.DisplayUtils;

public class GuideMaskView extends View {

    private int mMaskColor = DEFAULT_MASK_COLOR;
    /**
     * ARGB black with alpha 0xCC (204 of 255), about 80% opaque.
     */
    private static final int DEFAULT_MASK_COLOR = 0xCC000000;

    private Paint mPaint;
    private Rect mArea;
    private RectF mHollowRect;

    //Text
    private String mDrawText;
    /**
     * -1 until setTipText is called; the text itself stays null until then too, so no text is
     * drawn.
     */
    private int mCenterTextX = -1;
    private int mCenterTextY = -1;
    private TextPaint mTextPaint;
    private static final int TIP_TEXT_SIZE_DP = 15;

    //Drawable
    private Drawable mDrawable;
    private Rect mDrawableArea;

    public GuideMaskView(Context context) {
        super(context);
        init();
    }

    public GuideMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public GuideMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mArea = new Rect();
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DisplayUtils.dpToPx(getContext(), TIP_TEXT_SIZE_DP));
        mTextPaint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    public int getMaskColor() {
        return mMaskColor;
    }

    public void setMaskColor(int maskColor) {
        this.mMaskColor = maskColor;
    }

    /**
     * Coordinates are in the view's own space; passing null removes the hole, and the whole area
     * is masked again.
     */
    public void setHollowRect(RectF hollowRect) {
        mHollowRect = hollowRect;
        Log.d("hehe", "setHollowRect " + hollowRect);
    }

    /**
     * Both the drawable and the area must be non-null for anything to be drawn; the bounds are
     * applied again on every draw.
     */
    public void setDrawable(Drawable drawable, Rect area) {
        mDrawable = drawable;
        mDrawableArea = area;
    }

    /**
     * centerX is the horizontal centre of the text; the baseline is drawn 28 px below centerY.
     */
    public void setTipText(String drawText, int centerX, int centerY) {
        mDrawText = drawText;
        mCenterTextX = centerX;
        mCenterTextY = centerY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change this rect is empty, so the mask draws nothing.
        mArea.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHollowRect != null) {
            mPaint.reset();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mMaskColor);
            // DIFFERENCE removes the hole from the clip, so the fill covers everything except it.
            // The clip is never restored, so the drawable and text drawn afterwards are also kept
            // out of the hole.
            canvas.clipRect(mHollowRect, Region.Op.DIFFERENCE);
            canvas.drawRect(mArea, mPaint);
        } else {
            // Without a hole the whole area is filled; after reset the paint's style is already
            // fill.
            mPaint.reset();
            mPaint.setColor(mMaskColor);
            canvas.drawRect(mArea, mPaint);
        }

        if (mDrawable != null && mDrawableArea != null) {
            mDrawable.setBounds(mDrawableArea);
            mDrawable.draw(canvas);
        }

        if (mDrawText != null) {
            float textLength = mTextPaint.measureText(mDrawText);
            // Shifts left by half the measured width to centre the text: text 100 px wide with
            // centerX 200 starts at x 150, on a baseline at centerY plus 28.
            canvas.drawText(mDrawText, (float) mCenterTextX - textLength / 2, mCenterTextY + 28, mTextPaint);
        }
    }
}
