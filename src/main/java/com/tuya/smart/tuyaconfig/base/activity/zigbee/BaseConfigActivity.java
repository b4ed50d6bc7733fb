/*
 * Abstract base for the zigbee configuration screens. It inflates a shared layout that holds a
 * full-screen background overlay, a slide-in message tip with confirm and cancel buttons, and a
 * config-cancel button, and it routes their clicks to a BaseConfigPresenter that each subclass
 * creates in initPresenter. The presenter drives the view through the IBaseConfigView methods,
 * showing or hiding the tip and the overlay. The tip stores its event model as the tag of both
 * buttons, so the click handler can pass it back to tipConfirmed. Back presses close the tip
 * first, then the overlay flow, and only then the activity.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.BaseConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IBaseConfigView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StatusBarUtils;
import unnamed.ViewVisibilityUtil;

public abstract class BaseConfigActivity extends BaseActivity implements View.OnClickListener, IBaseConfigView {
    protected final String TAG = "BaseConfigActivity";
    /**
     * Fragments tracked by tag, and canBackPressed looks each key up in the fragment manager so
     * that fragment can stop the overlay flow from closing.
     */
    protected ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();

    /**
     * Assigned only by the subclass in initPresenter, which onCreate calls after initView, so the
     * click and back handlers assume it is non-null once setup ends.
     */
    protected BaseConfigPresenter mPresenter;

    protected View mRlMessageTip;
    protected TextView mTvMessageTip;
    protected TextView mTvCancel;
    protected TextView mTvConfirm;
    protected View mBackgroundView;
    protected TextView mTvConfigCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_zigbee_gateway_list);
        initView();
        initPresenter();
    }

    public abstract void initPresenter();

    protected void initView() {
        mBackgroundView = findViewById(R.id.rl_bg);
        mBackgroundView.setVisibility(View.GONE);
        // Returning true consumes every touch, so while the overlay is visible the views under it
        // cannot be tapped.
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        mRlMessageTip = findViewById(R.id.rl_message_tip);
        mRlMessageTip.setOnClickListener(this);
        mTvMessageTip = (TextView) findViewById(R.id.tv_message_tip);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvCancel.setOnClickListener(this);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);

        mTvConfigCancel= (TextView) findViewById(R.id.tv_config_cancel);
        mTvConfigCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_message_tip) {
            hideMessageTip();
        } else if (v.getId() == R.id.tv_cancel) {
            // The tag is the event model set in showMessageTip, and false reports a cancel while
            // true, below, reports a confirm.
            mPresenter.tipConfirmed((MessageTipRequestEventModel) v.getTag(), false);
        } else if (v.getId() == R.id.tv_confirm) {
            mPresenter.tipConfirmed((MessageTipRequestEventModel) v.getTag(), true);
        } else if (v.getId() == R.id.tv_config_cancel){
            mPresenter.cancelConfig();
        }
    }

    @Override
    public void hideMessageTip() {
        // The tip slides out over 250 ms and is hidden only when the animation ends, so it stays
        // visible while it moves.
        Animation pushDown = AnimationUtils.loadAnimation(BaseConfigActivity.this, R.anim.push_up_out);
        pushDown.setDuration(250);
        mRlMessageTip.startAnimation(pushDown);
        pushDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewVisibilityUtil.hide(mRlMessageTip);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void showBgViewWithoutAnimation() {
        mBackgroundView.setBackgroundResource(R.drawable.config_device_config_flow_bg);
        mBackgroundView.setVisibility(View.VISIBLE);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#4F4F4F"));
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel eventModel) {
        // Both buttons carry the same model, so either click can report which request was
        // answered.
        mTvConfirm.setTag(eventModel);
        mTvCancel.setTag(eventModel);
        // Cancel is shown only when the request allows it, and an empty button text falls back to
        // the default cancel or confirm string.
        if (eventModel.isAllowCancel()) {
            ViewVisibilityUtil.show(mTvCancel);
            if (TextUtils.isEmpty(eventModel.getCancelBtTxt())) {
                mTvCancel.setText(R.string.cancel);
            } else {
                mTvCancel.setText(eventModel.getCancelBtTxt());
            }
        } else {
            ViewVisibilityUtil.hide(mTvCancel);
        }
        if (TextUtils.isEmpty(eventModel.getConfirmBtTxt())) {
            mTvConfirm.setText(R.string.ty_confirm);
        } else {
            mTvConfirm.setText(eventModel.getConfirmBtTxt());
        }

        mRlMessageTip.setTag(android.R.attr.id);
        mRlMessageTip.setVisibility(View.VISIBLE);
        mTvMessageTip.setText(eventModel.getTip());
        Animation pushDown = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
        pushDown.setDuration(250);
        mRlMessageTip.startAnimation(pushDown);
    }

    @Override
    public void onBackPressed() {
        // A visible tip is dismissed first. Failing that, a visible overlay ends the config flow
        // if no fragment objects. Only when neither is visible does the activity stop
        // configuration, drop its fragments and go back.
        int count;
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
        } else if (mBackgroundView.getVisibility() == View.VISIBLE) {
            cancelConfigFlow();
        } else {
            mPresenter.stopConfig();
            clearFragments();
            count = getSupportFragmentManager().getBackStackEntryCount();
            L.d(TAG, "onBackPressed backStackEntryCount: " + count);
            super.onBackPressed();
        }


    }

    /**
     * Returns false as soon as any tracked fragment that is found and not detached returns false
     * from onBackDown. With a null fragment list or no such fragments it returns true.
     */
    private boolean canBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            L.d(TAG, "fragment size:" + fragments.size());
            for (Map.Entry<String, BaseFragment> entry : mFragments.entrySet()) {
                BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(entry.getKey());
                if (fragment != null && !fragment.isDetached()) {
                    if (!fragment.onBackDown()) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void cancelConfigFlow() {
        // If a fragment refuses, nothing changes and the overlay stays visible.
        if (canBackPressed()) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            L.d(TAG, "backStackEntryCount: " + count);
            clearFragments();
            mPresenter.stopConfig();
            ViewVisibilityUtil.hide(mBackgroundView);
        }
    }

    @Override
    public void showBackgroundView() {
        setViewVisible(mBackgroundView);
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    @Override
    public void hideBackgroundView() {
        // Stops configuration before hiding the overlay, whereas showBackgroundView only makes it
        // visible.
        mPresenter.stopConfig();
        setViewGone(mBackgroundView);
    }
}
