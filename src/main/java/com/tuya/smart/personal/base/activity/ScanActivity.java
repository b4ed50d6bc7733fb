/*
 * QR-code scanner screen built on CaptureActivity. Decoded text from the base class arrives in
 * dealDecodeMsg and goes to ScanPresenter. The activity registers on the SDK event bus when
 * created and finishes when a PageCloseEventModel is posted. onDestroy unregisters before
 * destroying the presenter.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IScanView;
import com.syteno.stencil.component.qrcode.android.CaptureActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

import unnamed.ScanPresenter;

/**
 *
 * 扫码Activity
 *
 */
public class ScanActivity extends CaptureActivity implements IScanView, PageCloseEvent {

    private static final String TAG = "ScanActivity";
    private ScanPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Registration is needed for onEvent to receive close events and is balanced in onDestroy.
        TuyaSmartSdk.getEventBus().register(this);
        setToolBarColor(getResources().getColor(R.color.white));
        setToolbarBackgroundColor(getResources().getColor(R.color.personal_geeni_item_background));
    }

    /**
     * 标题栏背景色
     */
    private void setToolbarBackgroundColor(int statusColor) {

        // Expects the layout to contain action_bar_layout and v_title_down_line; the container,
        // toolbar and divider all get one color so they read as a single bar.
        FrameLayout actionBarLayout = (FrameLayout) findViewById(R.id.action_bar_layout);
        actionBarLayout.setBackgroundColor(statusColor);
        mToolBar.setBackgroundColor(statusColor);
        actionBarLayout.findViewById(R.id.v_title_down_line).setBackgroundColor(statusColor);
    }

    private void initPresenter() {
        mPresenter = new ScanPresenter(this, this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void dealDecodeMsg(String result) {
        mPresenter.handleScanResult(result);
    }

    @Override
    protected void onDestroy() {
        TuyaSmartSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Any page-close event closes this scanner, whatever page it names.
     */
    @Override
    public void onEvent(PageCloseEventModel event) {
        finish();
    }

}
