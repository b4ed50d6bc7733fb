/*
 * Shows the AP-mode step of adding a device. It fills the shared tip page from the AP fields of
 * the config bean and from the AP string and image resources. An intent flag read in onCreate
 * marks arrival after an EZ configuration failure. That flag swaps the tip text, sends the next
 * button straight to DeviceCameraBindActivity with the SSID and password passed in rather than to
 * WifiChooseActivity, and makes Back return result 1014. Results 1012 to 1015 from either child
 * screen are passed back up and close this page. A page-close event from the SDK event bus also
 * closes it.
 */
package com.tuya.camera.pps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.camera.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.UmengHelper;

public class APTipActivity extends AddDeviceStartActivity implements PageCloseEvent{
    /**
     * Set once in onCreate from the FROM_EZ_FAILURE extra, and false when that extra is absent;
     * statusLightTipInit and onBackPressed branch on it.
     */
    private boolean mIsFromEzFailure = false;
    public static final String FROM_EZ_FAILURE = "from_ez_failure";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, whose view setup calls statusLightTipInit.
        mIsFromEzFailure = getIntent().getBooleanExtra(FROM_EZ_FAILURE, false);
        super.onCreate(savedInstanceState);
        // While registered, a PageCloseEventModel posted on this bus finishes the page through
        // onEvent; onDestroy undoes the registration.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    protected String getTip() {
        // The base calls this and the other bean-reading text getters only from configViewInit,
        // which runs only when a bean was parsed, so mDeviceTypeConfigBean is non-null here.
        return mDeviceTypeConfigBean.getApTip();
    }

    @Override
    protected String getAddBtText() {
        return mDeviceTypeConfigBean.getApNextText();
    }

    @Override
    protected String getHelpBtText() {
        return mDeviceTypeConfigBean.getApHelpBtText();
    }

    @Override
    protected String getMemoText() {
        return mDeviceTypeConfigBean.getApMemoText();
    }

    @Override
    protected void statusLightTipInit() {
        // 从热点配置失败过来时，文案和正常录入时不一样
        if(mIsFromEzFailure) {
            // Runs after the base has set the tip text from the config or left the layout's text,
            // so this replaces it; with the flag false the base's text stays.
            TextView tipView = (TextView) findViewById(R.id.status_light_tip);
            tipView.setText(R.string.ty_add_device_ez_failure_ap_tip);
        }
    }

    @Override
    protected int getDefaultAddBtRes() {
        return R.string.ty_add_device_ap_btn_info_next;
    }

    @Override
    protected int getDefaultHelpBtRes() {
        return R.string.ty_add_device_btn_info;
    }

    @Override
    protected int getDefaultMemoBtRes() {
        return R.string.ty_add_device_ap_info_memo;
    }

    @Override
    protected void gotoNextActivity(){
        // Reads the same extra that set mIsFromEzFailure, so this choice matches the flag read in
        // onCreate.
        if(getIntent().getBooleanExtra(FROM_EZ_FAILURE, false)) {
            gotoBindActivity();
        } else {
            gotoWifiChooseActivity();
        }
    }

    @Override
    protected int getTipImageRes() {
        return R.drawable.ty_adddevice_ap;
    }

    @Override
    protected String getTipIconGifUrl() {
        return mDeviceTypeConfigBean.getApTipIconUrl();
    }

    @Override
    protected int getImageTipDuration() {
        // Milliseconds each frame shows in the base's two-frame tip animation; 1500 ms per frame
        // gives a 3000 ms loop.
        return 1500;
    }

    @Override
    protected String getPageName() {
        // Uses the TAG string declared below.
        return TAG;
    }

    @Override
    protected void initMenu() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.status_light_option) {
            gotoNextActivity();
        } else if (v.getId() == R.id.status_light_help) {
            UmengHelper.event(this, "event_add_device_ap_other_btn");
            UmengHelper.event(this, "event_ap_connectDevice_hel");
            ActivityUtils.gotoAddDeviceHelpActivity(this, getString(R.string.ty_ez_help),
                    mDeviceTypeConfigBean == null ? "" : mDeviceTypeConfigBean.getHelpUrl());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the two child screens started here are handled; any other request code
        // is ignored.
        switch (requestCode) {
            case REQUEST_CHOOSE_WIFI:
            case REQUEST_TO_BIND:
                publicResultDeal(resultCode, data);
                break;
        }
    }


    /**
     * Returns true when it closed the page. Codes 1012 and 1013 pass the child's data up with the
     * code, 1014 and 1015 pass only the code, and any other code, for example RESULT_CANCELED,
     * leaves this page open.
     */
    private boolean publicResultDeal(final int resultCode, Intent data) {
        boolean bTagActivity = true;
        switch (resultCode) {
            case 1012:
            case 1013:
                setResult(resultCode, data);
                finish();
                break;
            case 1014:
            case 1015:
                setResult(resultCode);
                finish();
                break;
            default:
                bTagActivity = false;
                break;
        }
        return bTagActivity;
    }

    private static String TAG = "AddDeviceAPTipActivity";

    /**
     * Request code for DeviceCameraBindActivity, started by gotoBindActivity; its results get the
     * same handling as REQUEST_CHOOSE_WIFI.
     */
    private static final int REQUEST_TO_BIND = 1021;

    /**
     * wifi配置页面
     */
    private void gotoWifiChooseActivity() {
        String deviceTyeScheme = getIntent().getStringExtra(EXTRA_DEVICE_TYPE_SHCEME);
        UmengHelper.event(this, "event_add_device_ap_btn");
        Intent intent = new Intent(this, WifiChooseActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE_SHCEME, deviceTyeScheme);
        // The help URL falls back to an empty string when no config bean was parsed.
        intent.putExtra("extra_help_url", mDeviceTypeConfigBean == null ? "" : mDeviceTypeConfigBean.getHelpUrl());
        intent.putExtra("config_mode", 0);
        ActivityUtils.startActivityForResult(this, intent, REQUEST_CHOOSE_WIFI, 0, false);
    }

    /**
     * 直接生成设备
     */
    private void gotoBindActivity() {
        String deviceTyeScheme = getIntent().getStringExtra(EXTRA_DEVICE_TYPE_SHCEME);
        Intent intent = new Intent(this, DeviceCameraBindActivity.class);
        intent.putExtra(EXTRA_DEVICE_TYPE_SHCEME, deviceTyeScheme);
        // The password and SSID are relayed as they arrived in this page's intent; a missing extra
        // is relayed as null.
        intent.putExtra("config_password", getIntent().getStringExtra("config_password"));
        intent.putExtra("config_ssid", getIntent().getStringExtra("config_ssid"));
        intent.putExtra("config_mode", 0);
        intent.putExtra("extra_help_url", mDeviceTypeConfigBean == null ? "" : mDeviceTypeConfigBean.getHelpUrl());
        ActivityUtils.startActivityForResult(this, intent, REQUEST_TO_BIND, 0, false);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if(mIsFromEzFailure) {
            // The result is set before finishing so the screen that opened this page receives 1014
            // on this back press.
            setResult(1014);
            finish();
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so events stop reaching onEvent once the page is
        // gone.
        TuyaSdk.getEventBus().unregister(this);
    }
}
