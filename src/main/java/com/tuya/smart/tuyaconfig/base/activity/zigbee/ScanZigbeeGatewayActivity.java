/*
 * Hosts the gateway search, which runs in ScanZigbeeGatewayPresenter. The page only reports
 * through getRunningState whether it is in the foreground, so the presenter can check that before
 * it acts.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.model.IScanZigbeeGateway;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.ScanZigbeeGatewayPresenter;

/** The LAN search for new gateways: the first one found opens the gateway list. */
public class ScanZigbeeGatewayActivity extends BaseActivity implements IScanZigbeeGateway {
    private ScanZigbeeGatewayPresenter mPresenter;
    /**
     * Starts false, so before the first onResume the page counts as not running.
     */
    private boolean mRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_scan_gateway);
        initToolbar();
        setTitle(R.string.ty_zigbee_gateway_scan);
        setDisplayHomeAsUpEnabled();
        mPresenter = new ScanZigbeeGatewayPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True from onResume to onPause, so a paused or stopped page reports false.
        mRunning = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRunning = false;
    }

    @Override
    public boolean getRunningState() {
        return mRunning;
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "ScanZigbeeGatewayActivity";
    }
}
