/*
 * A LinearLayout that inflates the pan-tilt control layout into itself; every constructor runs
 * initView to attach it. setmPtzLisenter hands the touch listener to the inner PTZControlView.
 * Clicking the title bar hides the view and clears the isShow flag. Outside that click, isShow
 * changes only through setShow and is not tied to the actual visibility.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.camera.R;

public class PTZPopupWindow extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private PTZControlView mControlView;
    private LinearLayout mLvCameraPTZTitle;
    private PTZControlView.OnPTZTouchLisenter mPtzLisenter;
    private boolean isShow;

    public PTZPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PTZPopupWindow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PTZPopupWindow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public void setmPtzLisenter(PTZControlView.OnPTZTouchLisenter mPtzLisenter) {
        this.mPtzLisenter = mPtzLisenter;
        // Safe at any time after construction, because initView has already found mControlView.
        mControlView.setmOnPTZTouchLisenter(mPtzLisenter);
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isShow() {
        return isShow;
    }

    private void initView() {
        // attachToRoot true makes the layout's views children of this view, so the findViewById
        // lookups below depend on ptz_title_layout and ptz_control existing in that layout.
        LayoutInflater.from(mContext).inflate(R.layout.camera_dialog_ptz_control_big, this,true);
        mLvCameraPTZTitle = (LinearLayout) findViewById(R.id.ptz_title_layout);
        mLvCameraPTZTitle.setOnClickListener(this);
        mControlView = (PTZControlView) findViewById(R.id.ptz_control);
    }

    @Override
    public void onClick(View v) {
        if (R.id.ptz_title_layout == v.getId()){
            // GONE frees the layout space, and resetting the flag keeps isShow consistent with the
            // hidden state.
            setVisibility(GONE);
            setShow(false);
        }
    }
}
