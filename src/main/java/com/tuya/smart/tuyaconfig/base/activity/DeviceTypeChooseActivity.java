/*
 * Shows a two-column grid of device types loaded by DeviceTypeConfigChoosePresenter and routes
 * each tap either to the tip flow or, for capability 4096 items, to a gateway flow. The activity
 * is the presenter's view. The presenter calls back to fill the list, show or hide a message tip,
 * push config fragments and toggle a covering background view, while clicks and back presses go
 * back to it. Fragments it adds are tracked in mFragments under their toString tag, so they can
 * later be removed or asked to veto a back press. The activity listens on the Tuya event bus from
 * onCreate to onDestroy and finishes on a page-close event.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.AnimRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevTypeChooseAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceTypeConfigChoosePresenter;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceTypePresenter;
import com.tuya.smart.tuyaconfig.base.utils.AddDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.INewDeviceTypeView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ViewVisibilityUtil;

/**
 * 设备类型选择界面
 */
public class DeviceTypeChooseActivity extends BaseActivity implements
        View.OnClickListener, INewDeviceTypeView, PageCloseEvent {

    private TextView testTv;
    private static final String TAG = "DeviceTypeChooseActivity";
    private RecyclerView mRvAllDevice;
    private NestedScrollView mScrollView;
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread
     * after the current message finishes.
     */
    private Handler mHandler = new Handler();
    /**
     * Full-screen cover shown while a config flow runs. Its touch listener swallows every touch,
     * so the grid beneath cannot be tapped while it is visible.
     */
    private View mBackgroundView;
    private DeviceTypeConfigChoosePresenter mPresenter;
    /**
     * 配网弹框
     */
    private View mRlMessageTip;
    private TextView mTvMessageTip;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    /**
     * Request code matched in onActivityResult. A second flow is matched there by the literal 912.
     */
    private static final int REQUEST_ADD_DEVICE = 911;

    private DevTypeChooseAdapter mAdapter;
    private Dialog dialog;
    private List<HgwBean> mGWList = new ArrayList<>();

    /**
     * True only between onResume and onPause. getActivityState reports it to the presenter.
     */
    private boolean isFront = false;
    /**
     * Maps each added fragment's toString() to the fragment. That same string is the
     * FragmentManager tag, which lets findFragmentByTag recover the live instance.
     */
    private ConcurrentHashMap<String, BaseFragment> mFragments = new ConcurrentHashMap<>();
    private TextView mTvConfigCancel;
    private TextView blueMeshView;
    private TextView blueDevView;
    private View inflate;
    /**
     * Set by updateTypeList to the last capability 4097 entry in the list. It stays null until a
     * list containing such an entry arrives, and it is passed on when no activated gateway exists.
     */
    private DeviceTypeBeanWrapper gatewayTypeBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_type_choose_geeni);
        initTitle();
        initView();
        // Runs after initView because the presenter's list request reports back through
        // updateTypeList, which writes into mAdapter.
        initPresenter();
        TuyaSdk.getEventBus().register(this);
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.ty_add_device_sort));
        setToolBarColor(Color.WHITE);
        setDisplayHomeAsUpEnabled();
    }

    private void initPresenter() {
        mPresenter = new DeviceTypeConfigChoosePresenter(this, this);
        mPresenter.requestTypeList();
    }

    private void initView() {
        mScrollView = (NestedScrollView) findViewById(R.id.scrollView);
        mRvAllDevice = (RecyclerView) findViewById(R.id.rv_device_type);
        mAdapter = new DevTypeChooseAdapter(this);
        mRvAllDevice.setAdapter(mAdapter);
        // Vertical scrolling is turned off in the grid so the enclosing NestedScrollView does all
        // the scrolling, which is also why nested scrolling is disabled below.
        mRvAllDevice.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvAllDevice.setNestedScrollingEnabled(false);
        mRvAllDevice.setHasFixedSize(true);
        mRvAllDevice.setFocusable(false);
        mAdapter.setOnItemClickListener(new DevTypeChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                DeviceTypeBeanWrapper typeBean = (DeviceTypeBeanWrapper) mAdapter.getItem(postion);
                /**
                 * 判断是否是网关专用配网流程
                 */
                if (typeBean.getTypeBean().getCapability() == 4096) {
                    // Saves the display data as JSON in preferences before either branch, so
                    // whichever gateway screen opens next can read it.
                    PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(typeBean.getTypeBean().getDisplay()));
                    if (mPresenter.isHasActivedGateview()) {
                        mPresenter.gotoDeviceGatewayChooseActivity(DeviceTypeChooseActivity.this);
                    } else {
                        mPresenter.remindToConfigGateway(DeviceTypeChooseActivity.this,gatewayTypeBean);
                    }
                } else {
                    DeviceTypePresenter.gotoTipActivity(DeviceTypeChooseActivity.this, typeBean);
                }
            }
        });
        mBackgroundView = findViewById(R.id.rl_bg);
        mBackgroundView.setVisibility(View.GONE);
        mBackgroundView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
        mTvConfigCancel = (TextView) findViewById(R.id.tv_config_cancel);
        mTvConfigCancel.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are told apart first by request code and then by result code. Any unlisted pair
        // leaves the activity open.
        switch (requestCode) {
            case REQUEST_ADD_DEVICE:
                switch (resultCode) {
                    /**
                     * 回到完成页
                     */
                    case 1012:
                        AddDeviceUtils.addDeviceSuccDone(this, getIntent(), data);
                        finish();
                        break;
                    /**
                     * 回到分享页
                     */
                    case 1013:
                        AddDeviceUtils.addDeviceSuccShare(getIntent(), this);
                        finish();
                        break;
                    /**
                     * 配网单元结束
                     */
                    case 1014:
                        finish();
                        break;
                    default:
                        break;
                }
                break;

            case 912:
                switch (resultCode) {
                    case 1012: // 网关添加成功的回调
                        // Reads the device id from data, so this result must come with a non-null
                        // Intent.
                        AddDeviceUtils.addDeviceSuccDone(getIntent(), data.getStringExtra("extra_device_id"));
                        finish();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void showGateway(boolean status) {

    }

    @Override
    public void updateGatewayList(List<HgwBean> list) {

    }

    @Override
    public void showFragment(BaseFragment baseFragment) {
        // Uses -1 as the layout id, which addFragment maps to the default R.id.ll_main container.
        addFragment(baseFragment, R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right, -1);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    public void addFragment(BaseFragment baseFragment, @AnimRes int in, @AnimRes int out,
                               @AnimRes int m, @AnimRes int n, int layoutId) {
        // This add transaction is begun before clearFragments, but the removals commit in their
        // own transactions first, so the previous fragments leave before the new one appears.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(in, out, m, n);
        clearFragments();
        mFragments.put(baseFragment.toString(), baseFragment);
        // -1 selects the default container. commitAllowingStateLoss lets the add go through even
        // after the activity's state has been saved.
        if (layoutId == -1) {
            fragmentTransaction.add(R.id.ll_main, baseFragment, baseFragment.toString()).commitAllowingStateLoss();
        } else {
            fragmentTransaction.add(layoutId, baseFragment, baseFragment.toString()).commitAllowingStateLoss();
        }
    }

    @Override
    public void clearFragments() {
        // Returns early only when the manager reports a null list. Otherwise it walks the tracked
        // map rather than the manager's list.
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        if (fragmentList == null) {
            return;
        }
        L.d(TAG, "fragment size:" + fragmentList.size());
        Iterator<Map.Entry<String, BaseFragment>> iterator = mFragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFragment> entry = iterator.next();
            Fragment fragment = manager.findFragmentByTag(entry.getKey());
            // Entries whose fragment cannot be found or is detached are left in mFragments. Only
            // those actually removed are dropped from it.
            if (fragment != null && !fragment.isDetached()) {
                manager.beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
                // Removing through the iterator is allowed on a ConcurrentHashMap and keeps the
                // walk going over the remaining entries.
                iterator.remove();
            }
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_message_tip) {
            hideMessageTip();
        } else if (v.getId() == R.id.tv_cancel) {
            // Both buttons carry the model set in showMessageTip. The boolean tells the presenter
            // whether the user cancelled or confirmed.
            mPresenter.tipConfirmed((MessageTipRequestEventModel) v.getTag(), false);
        } else if (v.getId() == R.id.tv_confirm) {
            mPresenter.tipConfirmed((MessageTipRequestEventModel) v.getTag(), true);
        } else if (v.getId() == R.id.tv_config_cancel) {
            mPresenter.cancelConfig();
        }
    }

    @Override
    public void hideMessageTip() {
        // Hides the tip by sliding it out over 250 ms. Visibility is changed only in
        // onAnimationEnd, so the slide stays visible until it completes.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#4F4F4F"));
    }

    @Override
    public void showMessageTip(MessageTipRequestEventModel messageTipRequestEventModel) {
        // Both buttons are tagged with the model so onClick can hand the same request back to the
        // presenter.
        mTvConfirm.setTag(messageTipRequestEventModel);
        mTvCancel.setTag(messageTipRequestEventModel);
        if (messageTipRequestEventModel.isAllowCancel()) {
            ViewVisibilityUtil.show((View) mTvCancel);
            // TextUtils.isEmpty is true for null as well as empty text, so a model without a label
            // falls back to the default string.
            if (TextUtils.isEmpty(messageTipRequestEventModel.getCancelBtTxt())) {
                mTvCancel.setText(R.string.cancel);
            } else {
                mTvCancel.setText(messageTipRequestEventModel.getCancelBtTxt());
            }
        } else {
            ViewVisibilityUtil.hide(mTvCancel);
        }
        if (TextUtils.isEmpty(messageTipRequestEventModel.getConfirmBtTxt())) {
            mTvConfirm.setText(R.string.ty_confirm);
        } else {
            mTvConfirm.setText(messageTipRequestEventModel.getConfirmBtTxt());
        }
        mRlMessageTip.setTag(android.R.attr.id);
        mRlMessageTip.setVisibility(View.VISIBLE);
        mTvMessageTip.setText(messageTipRequestEventModel.getTip());
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
        animation.setDuration(250);
        mRlMessageTip.startAnimation(animation);
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in priority order: an open tip is closed first, then a running config
        // flow is cancelled, and only then does the page itself go back.
        if (mRlMessageTip.getVisibility() == View.VISIBLE) {
            hideMessageTip();
        } else if (mBackgroundView.getVisibility() == View.VISIBLE) {
            cancelConfigFlow();
        } else {
            mPresenter.stopGWConfig();
            clearFragments();
            FragmentManager manager = getSupportFragmentManager();
            int count = manager.getBackStackEntryCount();
            L.d(TAG, "onBackPressed backStackEntryCount: " + count);
            // Gateway config is stopped and fragments are cleared before navigating away. The
            // back-stack count above is only logged, and the fixed level 4 is what is passed to
            // ActivityUtils.back.
            int backLevel = 4;
            ActivityUtils.back(this, backLevel);
        }
    }

    private boolean canBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        if (fragmentList == null) {
            return true;
        }
        L.d(TAG, "fragment size:" + fragmentList.size());
        Iterator<Map.Entry<String, BaseFragment>> iterator = mFragments.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, BaseFragment> entry = iterator.next();
            BaseFragment fragment = (BaseFragment) manager.findFragmentByTag(entry.getKey());
            if (fragment != null && !fragment.isDetached()) {
                // A tracked live fragment returning false from onBackDown vetoes the back press,
                // and no further fragments are asked. Returns true when there are no fragments or
                // none refuse.
                if (!fragment.onBackDown()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void cancelConfigFlow() {
        // If a fragment vetoes, the flow stays as it is: fragments are kept, config is not stopped
        // and the cover stays visible.
        if (!canBackPressed()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        L.d(TAG, "backStackEntryCount: " + count);
        clearFragments();
        mPresenter.stopGWConfig();
        ViewVisibilityUtil.hide(mBackgroundView);
    }

    @Override
    public void showBackgroundView() {
        BaseActivity.setViewVisible(mBackgroundView);
    }

    @Override
    public void updateTypeList(List<DeviceTypeBeanWrapper> typeList) {
        mAdapter.setData(typeList);
        // Scans the whole list, so when several entries have capability 4097 the last one wins.
        for (DeviceTypeBeanWrapper wrapper : typeList) {
            if (wrapper.getTypeBean().getCapability() == 4097) {
                gatewayTypeBean = wrapper;
            }
        }
        // Posted rather than run directly, so the reset to the top happens after the new data has
        // been laid out. Without this the scroll position from before the update would remain.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    public void showToast(String str) {
        ToastUtils.show(this, str);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void hideBackgroundView() {
        mPresenter.stopGWConfig();
        BaseActivity.setViewGone(mBackgroundView);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Marks the page as in the foreground. onPause clears the flag again.
        isFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public boolean getActivityState() {
        return isFront;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no page-close events reach the activity after
        // it is destroyed. The presenter is then released as well.
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
    }
}
