/*
 * Hosts the device search and link screen and hands every decision to a presenter, acting as its
 * IDevListConfigView. onCreate binds the views, sets up the toolbar menu, then picks the EZ or AP
 * presenter from the config_mode extra. List item taps and the toolbar item go to the presenter.
 * The presenter drives the screen back through the view methods, switching between the searching
 * ripple, the waiting progress bar, the AP link success animation and the list of found devices.
 * It ends the page through exit and is told of destruction before super.onDestroy.
 */
package com.tuya.camera.pps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.camera.pps.adapter.DeviceSearchAdapter;
import com.tuya.camera.pps.adapter.DeviceSearchDiffCallback;
import com.tuya.camera.pps.presenter.CameraApListConfigPresenter;
import com.tuya.camera.pps.presenter.CameraEzListConfigPresenter;
import com.tuya.camera.pps.presenter.CameraListConfigPresenter;
import com.tuya.camera.pps.view.IDevListConfigView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.config.DeviceSearchBean;
import com.syteno.stencil.utils.AniUtils;
import com.syteno.stencil.widget.RippleBackground;

import java.util.List;

public class DevListConfigActivity extends BaseActivity implements IDevListConfigView {
    private ImageView mIvDeviceIcon;
    private TextView mTvConfigTitle;
    private TextView mTvConfigTip;
    private DeviceSearchAdapter mDeviceListAdapter;
    private RippleBackground mRippleBackground;
    private ProgressBar mPbWaitWifi;
    private TextView mTvWaitWifiTip;
    private View mVApLinkSucc;
    private ImageView mIvLinkOk;
    private CameraListConfigPresenter mPresenter;

    private View mLayoutAni;
    private View mLayoutList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pps_dev_list_config);
        // The presenter is built last, after every view field and the menu exist; the listeners
        // set before it dereference mPresenter only when clicked.
        initView();
        initMenu();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity's own teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "EzListConfigActivity";
    }


    /**
     * Closes the page with backCode and data as its result, for the screen that opened it.
     */
    @Override
    public void exit(int backCode, Intent data) {
        setResult(backCode, data);
        finish();
    }

    private void initMenu() {
        initToolbar();
        setTitle(R.string.ty_ec_find_add_device_title);
        setDisplayHomeAsUpEnabled();
        // 加载菜单项
        setMenu(R.menu.toolbar_ez_list_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any item in this menu returns the user to the device list through the presenter;
                // returning false reports the click as not consumed.
                mPresenter.back2DeviceList();
                return false;
            }
        });
    }

    private void initPresenter() {
        // A missing extra counts as 1 and selects EZ mode; any other value, for example 0, selects
        // AP mode.
        int mConfigMode = getIntent().getIntExtra("config_mode", 1);
        if (mConfigMode == 1) {
            mPresenter = new CameraEzListConfigPresenter(this, this);
        } else {
            mPresenter = new CameraApListConfigPresenter(this, this);
        }
    }

    private void initView() {
        mLayoutAni = findViewById(R.id.rl_search_ani);
        mLayoutList = findViewById(R.id.rl_list);
        mIvDeviceIcon = (ImageView) findViewById(R.id.iv_search_type);
        mTvConfigTitle = (TextView) findViewById(R.id.tv_config_title);
        mTvConfigTip = (TextView) findViewById(R.id.tv_config_tip);
        RecyclerView mRvDeviceList = (RecyclerView) findViewById(R.id.rv_device_list);
        mRvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mDeviceListAdapter = new DeviceSearchAdapter(this);
        mRvDeviceList.setAdapter(mDeviceListAdapter);

        mDeviceListAdapter.setOnDeviceItemClick(new DeviceSearchAdapter.OnDeviceItemClick() {
            @Override
            public void onClick(DeviceSearchBean devBean) {
                // Item taps carry the tapped bean straight to the presenter, which decides the
                // action.
                mPresenter.deviceOperateClick(devBean);
            }
        });

        mRippleBackground = (RippleBackground) findViewById(R.id.content);
        mPbWaitWifi = (ProgressBar) findViewById(R.id.pb_wait_for_wifi);
        mTvWaitWifiTip = (TextView) findViewById(R.id.tv_scanning);
        mVApLinkSucc = findViewById(R.id.fl_ap_link_succ);
        mIvLinkOk = (ImageView) findViewById(R.id.complete_btn_ok_iv_iv);
    }

    @Override
    public void setConfigTip(Spanned tip, boolean isNeedHelpBtn) {
        mTvConfigTip.setText(tip);
    }

    @Override
    public void setSearchIcon(int iconResId) {

    }

    @Override
    public void setConfigTitle(String title) {
        mTvConfigTitle.setText(title);
    }

    @Override
    public void updateList(List<DeviceSearchBean> deviceList) {
        // The diff compares the adapter's current data with the new list, so it must be computed
        // before updateData replaces that data; dispatching afterwards lets RecyclerView update
        // only the rows that changed.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new DeviceSearchDiffCallback(mDeviceListAdapter.getCurrentData(), deviceList));
        mDeviceListAdapter.updateData(deviceList);
        diffResult.dispatchUpdatesTo(mDeviceListAdapter);
        // A null or empty list shows the searching ripple and hides the list; a non-empty one
        // stops the ripple and shows the list.
        if(deviceList == null || deviceList.isEmpty()) {
            mLayoutAni.setVisibility(View.VISIBLE);
            mRippleBackground.startRippleAnimation();
            mLayoutList.setVisibility(View.GONE);
        } else {
            mRippleBackground.stopRippleAnimation();
            mLayoutAni.setVisibility(View.GONE);
            mLayoutList.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showWaitLinkProgressBar(String linkTipMsg) {
        mRippleBackground.stopRippleAnimation();
        mPbWaitWifi.setVisibility(View.VISIBLE);
        mTvWaitWifiTip.setText(linkTipMsg);
        // INVISIBLE hides the search icon but keeps its space, so the layout does not shift while
        // the progress bar shows.
        mIvDeviceIcon.setVisibility(View.INVISIBLE);
        mVApLinkSucc.setVisibility(View.GONE);
    }

    @Override
    public void showSearchAni() {
        mRippleBackground.startRippleAnimation();
        // 开启扫描动画时所需要进行的UI操作: 显示扫描图标、显示"扫描中"文案、隐藏进度图标
        mIvDeviceIcon.setVisibility(View.VISIBLE);
        mTvWaitWifiTip.setText(R.string.bluetooth_scanningdevice);
        mPbWaitWifi.setVisibility(View.GONE);
        mVApLinkSucc.setVisibility(View.GONE);
    }

    @Override
    public void showApLinkSuccessAni(String linkTipMsg) {
        // The ripple and progress bar are hidden before the success view appears, so only the
        // check-mark animation runs.
        mRippleBackground.stopRippleAnimation();
        mPbWaitWifi.setVisibility(View.GONE);
        mIvDeviceIcon.setVisibility(View.INVISIBLE);
        mTvWaitWifiTip.setText(linkTipMsg);
        mVApLinkSucc.setVisibility(View.VISIBLE);
        AniUtils.startenlargeAnimation(mIvLinkOk);
    }

    @Override
    public void showTipDialog(String tipMsg) {
        // A null listener means the dialog just closes on OK without calling back.
        DialogUtil.showOkDialog(this, tipMsg, null);
    }
}
