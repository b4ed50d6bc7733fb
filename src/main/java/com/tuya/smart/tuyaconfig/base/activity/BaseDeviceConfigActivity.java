/*
 * Hosts a device pairing flow whose mode the subclass chooses. onCreate sets up the layout,
 * toolbar and menu, wires the views, and then asks the subclass for a DeviceConfigPresenter and
 * has it request the page data. From then on the presenter drives the screen through the
 * IDeviceConfigView methods, and the clicks go back to it. Pages added through
 * addFragmentWithDefaultAnimation are tracked by tag in mFragments, and only one is kept at a
 * time. Result codes other than OK or canceled from screens started here are passed up and end
 * this activity.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.global.FrescoManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StatusBarUtils;
import unnamed.ViewVisibilityUtil;

/**
 * A pairing host: the chosen type's tip page (tip text, guide image, help and next), then, over an
 * overlay, the pages that the presenter switches between (Wi-Fi, progress, success, failure), and
 * a tip bar with confirm and cancel.
 */
public abstract class BaseDeviceConfigActivity extends BaseActivity implements View.OnClickListener, IDeviceConfigView {
    /**
     * The page name that getPageName reports.
     */
    private static final String TAG = "BaseDeviceConfigActivity";
    /**
     * Set in onCreate once every view is found. Clicks, back handling and onDestroy all use it.
     */
    protected DeviceConfigPresenter mPresenter;
    /**
     * Holds the pages now added, keyed by their toString(). The same string is each page's
     * fragment manager tag, so clearFragments and cancelConfigFlow can find the pages again.
     */
    private final ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();
    private View mBackgroundView;
    private View mRlMessageTip;
    private TextView mTvMessageTip;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private TextView mTvTip;
    private TextView mTvHelp;
    private TextView mTvNext;
    private ImageView mIvGuide;

    /** Pairing in this host's mode is not what the device needs: go to the other mode. */
    public abstract void changeToOtherMode();

    /**
     * Called in onCreate after the toolbar is set up and before the views are found.
     */
    public abstract void initMenu();

    /** Makes mPresenter for this host's mode. */
    public abstract DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView view);

    public abstract void goToOtherModeByCamera();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_config);
        // The order matters: the toolbar must exist before initMenu runs, and the presenter is
        // made only after initView. As a result, requestViewData's answers find their views in
        // place.
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initMenu();
        initView();
        mPresenter = getPresenter(this, this);
        mPresenter.requestViewData();
    }

    private void initView() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mTvHelp.setOnClickListener(this);
        mTvNext = (TextView) findViewById(R.id.status_light_option);
        mTvNext.setOnClickListener(this);
        mIvGuide = (ImageView) findViewById(R.id.iv_guide);
        mBackgroundView = findViewById(R.id.rl_bg);
        // The overlay starts hidden, so the tip page shows first until the presenter shows the
        // overlay.
        mBackgroundView.setVisibility(View.GONE);
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch stops taps from reaching the tip page underneath the
                // overlay.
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
        // The cancel button shown on the flow's pages asks the presenter to cancel pairing.
        findViewById(R.id.tv_config_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The next button is the view with id status_light_option.
        if (v.getId() == R.id.status_light_option) {
            mPresenter.startConfig();
        } else if (v.getId() == R.id.tv_help) {
            mPresenter.gotoHelpActivity(this);
        } else if (v.getId() == R.id.rl_message_tip) {
            hideMessageTip();
        } else if (v.getId() == R.id.tv_cancel) {
            // Both tip buttons carry the model set in showMessageTip, so the presenter knows which
            // tip was answered. Cancel passes false and confirm passes true.
            mPresenter.tipConfirmed((MessageTipRequestEventModel) v.getTag(), false);
        } else if (v.getId() == R.id.tv_confirm) {
            mPresenter.tipConfirmed((MessageTipRequestEventModel) v.getTag(), true);
        } else if (v.getId() == R.id.tv_config_cancel) {
            mPresenter.cancelConfig();
        }
    }

    @Override
    public void setTvTip(String nextText, String helpText) {
        mTvNext.setText(nextText);
        mTvHelp.setText(helpText);
    }

    @Override
    public void setScrollBottomTip(String tip) {
        mTvTip.setText(tip);
    }

    @Override
    public void showImageGuide(String tipIconUrl) {
        FrescoManager.getInstance().load(tipIconUrl, mIvGuide);
    }

    @Override
    public void addFragmentWithDefaultAnimation(Fragment fragment) {
        // Earlier pages are removed before the new one is added, so only one page stays.
        clearFragments();
        BaseFragment baseFragment = (BaseFragment) fragment;
        mFragments.put(baseFragment.toString(), baseFragment);
        // commitAllowingStateLoss lets the page change even after the activity's state has been
        // saved; the change is then lost if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .add(R.id.ll_main, baseFragment, baseFragment.toString()).commitAllowingStateLoss();
    }

    public void clearFragments() {
        FragmentManager manager = getSupportFragmentManager();
        Iterator<Map.Entry<String, BaseFragment>> iterator = mFragments.entrySet().iterator();
        while (iterator.hasNext()) {
            // A page no longer held by the manager is simply dropped from the map.
            Fragment fragment = manager.findFragmentByTag(iterator.next().getKey());
            if (fragment != null && !fragment.isDetached()) {
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // Every entry leaves the map whether or not a removal was committed, so the map is
            // empty afterwards.
            iterator.remove();
        }
    }

    @Override
    public void showBgViewWithoutAnimation() {
        // Unlike showBackgroundView, this also sets the flow background and changes the status bar
        // colour, all at once.
        mBackgroundView.setBackgroundResource(R.drawable.config_device_config_flow_bg);
        mBackgroundView.setVisibility(View.VISIBLE);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#4F4F4F"));
    }

    @Override
    public void showBackgroundView() {
        // Shows the overlay through the base class helper, without changing the background or the
        // status bar.
        setViewVisible(mBackgroundView);
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel model) {
        // The model is stored on both buttons and read back in onClick.
        mTvConfirm.setTag(model);
        mTvCancel.setTag(model);
        // When cancel is not allowed, only confirm shows. An empty button text falls back to the
        // standard cancel or confirm string.
        if (model.isAllowCancel()) {
            ViewVisibilityUtil.show(mTvCancel);
            mTvCancel.setText(TextUtils.isEmpty(model.getCancelBtTxt()) ? getString(R.string.cancel) : model.getCancelBtTxt());
        } else {
            ViewVisibilityUtil.hide(mTvCancel);
        }
        mTvConfirm.setText(TextUtils.isEmpty(model.getConfirmBtTxt()) ? getString(R.string.ty_confirm) : model.getConfirmBtTxt());
        mTvMessageTip.setText(model.getTip());
        mRlMessageTip.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
        // The set duration of 250 ms replaces the animation's own, and the bar plays it each time
        // it is shown.
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
    }

    @Override
    public void hideMessageTip() {
        ViewVisibilityUtil.hide(mRlMessageTip);
    }

    /** Closes the pages over the tip page, unless the shown page keeps back for itself. */
    @Override
    public void cancelConfigFlow() {
        FragmentManager manager = getSupportFragmentManager();
        // Each tracked page is asked onBackDown in turn. The first page that answers false stops
        // the cancel and keeps the overlay.
        for (Map.Entry<String, BaseFragment> entry : mFragments.entrySet()) {
            Fragment fragment = manager.findFragmentByTag(entry.getKey());
            if (fragment instanceof BaseFragment && !fragment.isDetached() && !((BaseFragment) fragment).onBackDown()) {
                return;
            }
        }
        // Only when no page objects are the pages removed and the overlay hidden, which shows the
        // tip page again.
        clearFragments();
        ViewVisibilityUtil.hide(mBackgroundView);
    }

    @Override
    public void onBackPressed() {
        // Back closes things in this order: the tip bar, then the flow over the overlay, then the
        // activity itself.
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
        } else if (mBackgroundView.getVisibility() == View.VISIBLE) {
            cancelConfigFlow();
        } else {
            // Pages are removed before the activity closes.
            clearFragments();
            super.onBackPressed();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, int anim, boolean finish) {
        // ActivityUtils handles the animation and whether this activity finishes.
        ActivityUtils.startActivityForResult(this, intent, requestCode, anim, finish);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the pages opened from here (scan, BLE pairing) answer with the type list's result codes
        if (resultCode != RESULT_CANCELED && resultCode != RESULT_OK) {
            // The code and data are passed on unchanged, and this host closes. With OK or
            // canceled, it stays open.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
