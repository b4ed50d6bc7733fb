/*
 * Gateway connection screen on the shared config base, titled for zigbee gateway connection and
 * using a DeviceGWConfigPresenter. Its "next" text view opens the zigbee gateway scan screen.
 * Unlike the other gateway screens here, ending the join flow finishes this activity, and
 * switching to another mode closes it with RESULT_CANCELED.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.presenter.DeviceConfigPresenter;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.DeviceGWConfigPresenter;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.utils.ActivityUtils;

public class NewDeviceGWConfigActivity extends BaseDeviceConfigActivity {
    TextView mTvNext;

    @Override
    protected void initToolbar() {
        // Sets the title after the base toolbar setup has run.
        super.initToolbar();
        setTitle(R.string.ty_zigbee_gateway_connect);
    }

    @Override
    public void changeToOtherMode() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void initMenu() {

    }

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView iDeviceConfigView) {
        mPresenter = new DeviceGWConfigPresenter(context, iDeviceConfigView);
        return mPresenter;
    }

    @Override
    public void goToOtherModeByCamera() {

    }

    @Override
    public void finishActivity() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // The view with id status_light_option works as the next button.
        mTvNext = (TextView) findViewById(R.id.status_light_option);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoScanActivity(NewDeviceGWConfigActivity.this);
            }
        });
    }

    /**
     * The cast means callers must pass an Activity, not an application context. The intent goes to
     * ActivityUtils with request code 0 and false.
     */
    public static void gotoScanActivity(Context context) {
        Intent intent = new Intent(context, ScanZigbeeGatewayActivity.class);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }
}
