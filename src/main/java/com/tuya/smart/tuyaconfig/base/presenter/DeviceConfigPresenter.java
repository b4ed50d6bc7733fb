/*
 * Drives a Wi-Fi device pairing screen by choosing which fragment the view shows next. The
 * constructor builds a DeviceConfigModel on the shared handler, asks the subclass for a status
 * model and a config type, and registers on the SDK event bus. Events sent by the flow pages carry
 * a numeric switch status, and onEventMainThread maps each status to a page: Wi-Fi choose, AP, EZ,
 * QC or QR bind, success, failure, or a change of mode. The type chosen on the Wi-Fi page restarts
 * the flow through startConfig and updates mConfigType, which decides which message tips this
 * screen shows. onDestroy unregisters from the bus and tears down the model and the
 * BindDeviceManager singleton.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.ConfigDeviceWebViewActivity;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.event.WifiChoosePageEvent;
import com.tuya.smart.tuyaconfig.base.event.model.WifiChoosePageEventModel;
import com.tuya.smart.tuyaconfig.base.fragment.APBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.ApWifiTipFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceAPFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceEZFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceQCFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.EZBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QCBindDeviceFragment;
import com.tuya.smart.tuyaconfig.base.fragment.QRCodeConfigFragment;
import com.tuya.smart.tuyaconfig.base.fragment.WifiChooseFragment;
import com.tuya.smart.tuyaconfig.base.model.DeviceConfigModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceStatusModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.DevConfigChangeFragmentEvent;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.DevConfigSwitchFragmentEventModel;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

/**
 * Subclasses supply the flow type, the status model and the reaction to a mode change, and they
 * may override startConfig to launch a different screen.
 */
public abstract class DeviceConfigPresenter extends BasePresenter implements WifiChoosePageEvent, DevConfigChangeFragmentEvent, MessageTipRequestEvent {

    /**
     * Bundle key that carries the numeric config type from showWifiChooseFragment into
     * WifiChooseFragment.
     */
    public static final String EXTRA_CONFIG_TYPE = "config_type";
    protected static final String TAG = "DeviceConfigPresenter ggg";

    protected final IDeviceConfigView mView;
    protected Context mContext;

    /**
     * Source of tip texts, the guide image URL and help URLs; requestViewData, the help pages and
     * the failure pages all read it.
     */
    protected IDeviceStatusModel mDevStatusModel;
    /**
     * Starts as the subclass default and is replaced whenever startConfig(type) runs; only
     * MessageTipRequest events whose source matches its code get shown.
     */
    private TuyaConfigTypeEnum mConfigType;
    private final DeviceConfigModel mModel;


    /**
     * Both abstract hooks run here, before the subclass constructor body, so an implementation
     * must not depend on the subclass's own fields.
     */
    public DeviceConfigPresenter(Context context, IDeviceConfigView view) {
        this.mContext = context;
        this.mView = view;
        mModel = new DeviceConfigModel(context, mHandler);
        this.mDevStatusModel = getDevStatusModel(context);
        // Registration lets the event handlers below receive bus events; onDestroy undoes it, so
        // each presenter must be destroyed once.
        TuyaSmartSdk.getEventBus().register(this);
        mConfigType = getConfigType();
    }

    public abstract TuyaConfigTypeEnum getConfigType();

    public abstract IDeviceStatusModel getDevStatusModel(Context context);

    /**
     * Does nothing when there is no status model or no add-button text, so a partly loaded model
     * leaves the view untouched.
     */
    public void requestViewData() {
        if (mDevStatusModel == null || mDevStatusModel.getAddBtText() == null) {
            return;
        }
        mView.setTvTip(mDevStatusModel.getAddBtTextNext(), mDevStatusModel.getHelpBtText());
        // The scroll tip is set 500 ms after the other tips, on the inherited handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.setScrollBottomTip(mDevStatusModel.getAddBtText());
            }
        }, 500L);
        mView.showImageGuide(mDevStatusModel.getTipIconUrl());
    }

    /**
     * The type is passed as its integer code so the Wi-Fi page can report it back in
     * WifiChoosePageEventModel.
     */
    private void showWifiChooseFragment(int configType) {
        WifiChooseFragment wifiChooseFragment = new WifiChooseFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CONFIG_TYPE, configType);

        wifiChooseFragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(wifiChooseFragment);
        mView.showBgViewWithoutAnimation();
    }

    private void addEZFragment(Bundle bundle) {
        addFragment(new EZBindDeviceFragment(), bundle);
        mView.showBgViewWithoutAnimation();
    }

    /**
     * Arguments are attached before the fragment is handed to the view, so the fragment can read
     * them once it is created.
     */
    private void addFragment(BaseFragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(fragment);
    }

    private void addAPFragment(Bundle bundle) {
        addFragment(new APBindDeviceFragment(), bundle);
        mView.showBgViewWithoutAnimation();
    }

    private void addQCProFragment(Bundle bundle) {
        addFragment(new QCBindDeviceFragment(), bundle);
        mView.showBgViewWithoutAnimation();
    }

    /**
     * Renames the page's extra_key_* values to the INTENT_CONFIG_DEV_* keys the QR fragment reads,
     * and adds the help URL from the status model.
     */
    private void showQRCodeFragment(Bundle bundle) {

        Bundle putBundle = new Bundle();

        putBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        putBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        putBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        putBundle.putString("helpUrl", mDevStatusModel.getHelpUrl());

        addFragment(new QRCodeConfigFragment(), putBundle);
        mView.showBgViewWithoutAnimation();
    }

    protected void showSuccessFragment() {
        mView.addFragmentWithDefaultAnimation(new BindDeviceSuccessFragment());
    }


    /**
     * Only TY_AP and TY_EZ push a page; any other activator mode falls through the switch and
     * shows nothing.
     */
    protected void showConfig(ActivatorModelEnum tyEz, Bundle bundle) {

        Bundle putBundle = new Bundle();
        putBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        putBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        putBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));

        switch (tyEz) {
            case TY_AP:
                addAPFragment(putBundle);
                break;

            case TY_EZ:
                addEZFragment(putBundle);
                break;
        }
    }


    /**
     * Used for status 12; it builds the same renamed bundle but always opens the QC bind page.
     */
    private void showConfig(Bundle bundle) {
        Bundle putBundle = new Bundle();
        putBundle.putString("INTENT_CONFIG_DEV_SSID", bundle.getString("extra_key_ssid"));
        putBundle.putString("INTENT_CONFIG_DEV_PASSWORD", bundle.getString("extra_key_pwd"));
        putBundle.putString("INTENT_CONFIG_DEV_TOKEN", bundle.getString("extra_key_token"));
        addQCProFragment(putBundle);
    }

    /**
     * A tip is shown only when the event's source code equals the current flow type, so tips
     * raised for another flow are ignored.
     */
    @Override
    public void onEventMainThread(MessageTipRequestEventModel eventModel) {
        if (eventModel.getFrom() == mConfigType.getType()) {
            mView.showMessageTip(eventModel);
        }
    }

    /**
     * The view hides the tip before the answer goes out; the answer echoes the request's id and
     * source so the requesting page can match it.
     */
    public void tipConfirmed(MessageTipRequestEventModel eventModel, boolean isConfirm) {
        mView.hideMessageTip();
        EventSender.sendMessageTipResponse(eventModel.getId(), eventModel.getFrom(), isConfirm);
    }

    /**
     * Calls getConfigType() again, so this resets mConfigType to the subclass default.
     */
    public void startConfig() {
        startConfig(getConfigType());
    }

    public void startConfig(TuyaConfigTypeEnum type) {
        mConfigType = type;
        showWifiChooseFragment(type.getType());
        mView.showBackgroundView();
    }

    public void gotoHelpActivity(BaseDeviceConfigActivity baseDeviceConfigActivity) {
        gotoHelpActivity(baseDeviceConfigActivity, mDevStatusModel.getHelpUrl());
    }

    /**
     * Static so it can be called without a presenter; it opens the web view with login off,
     * refresh and toolbar on, pointed at helpUrl.
     */
    public static void gotoHelpActivity(Activity context, String helpUrl) {
        Intent intent = new Intent(context, ConfigDeviceWebViewActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Uri", helpUrl);
        context.startActivity(intent);
    }

    public void cancelConfig() {
        mView.cancelConfigFlow();
    }

    public abstract void changeConfigType(TuyaConfigTypeEnum newType);


    /**
     * The restart is delayed 500 ms on the handler instead of running on the thread that delivered
     * the event.
     */
    @Override
    public void onEvent(WifiChoosePageEventModel eventModel) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startConfig(eventModel.getType());
            }
        }, 500);
    }


    @Override
    public void onEventMainThread(DevConfigSwitchFragmentEventModel switchFragmentEventModel) {
        // switch status codes sent by the config flow pages
        switch (switchFragmentEventModel.getSwitchStatus()) {
            // 1, 3 and 13 show success; 2, 4 and 14 show the EZ, AP and QC failure pages; any
            // status not listed is ignored.
            case 1:
            case 3:
            case 13:
                showSuccessFragment();
                break;

            case 2:
                L.d(DeviceConfigPresenter.TAG, "SWITCH_TO_EZ_DEV_FAILURE");
                showEZFailureFrament();
                break;

            case 4:
                showAPFailureFrament();
                break;
            case 14:
                showQCFailureFrament();
                break;

            // 8 and 10 open the EZ and AP bind pages from the sending page's bundle, and 11 opens
            // the QR page.
            case 8:
                showConfig(ActivatorModelEnum.TY_EZ, switchFragmentEventModel.getBundle());
                break;

            // 5, 6 and 15 cancel the current flow first, then let the subclass decide whether to
            // switch to EZ, AP or QC.
            case 5:
                cancelConfig();
                changeConfigType(TuyaConfigTypeEnum.EZ);
                break;

            case 10:
                showConfig(ActivatorModelEnum.TY_AP, switchFragmentEventModel.getBundle());
                break;

            case 11:
                showQRCodeFragment(switchFragmentEventModel.getBundle());
                break;
            case 6:
                cancelConfig();
                changeConfigType(TuyaConfigTypeEnum.AP);
                break;
            case 12:
                showConfig(switchFragmentEventModel.getBundle());
                break;
            case 15:
                cancelConfig();
                changeConfigType(TuyaConfigTypeEnum.QC);
                break;
            // 9 passes the sender's bundle to the AP Wi-Fi tip page unchanged.
            case 9:
                showApWifiTipFragment(switchFragmentEventModel.getBundle());
                break;
        }
    }


    /**
     * Each failure page receives both the AP and the EZ help URL, read from the status model's
     * data, so getData() must not be null when a failure status arrives.
     */
    private void showEZFailureFrament() {
        BindDeviceEZFailureFragment bindDeviceEZFailureFragment = new BindDeviceEZFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", mDevStatusModel.getData().getApHelpUrl());
        bundle.putString("EZ_HELP_URL", mDevStatusModel.getData().getEzHelpUrl());
        bindDeviceEZFailureFragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(bindDeviceEZFailureFragment);
    }

    private void showAPFailureFrament() {
        BindDeviceAPFailureFragment bindDeviceAPFailureFragment = new BindDeviceAPFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", mDevStatusModel.getData().getApHelpUrl());
        bundle.putString("EZ_HELP_URL", mDevStatusModel.getData().getEzHelpUrl());
        bindDeviceAPFailureFragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(bindDeviceAPFailureFragment);
    }

    private void showQCFailureFrament() {
        BindDeviceQCFailureFragment bindDeviceAPFailureFragment = new BindDeviceQCFailureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AP_HELP_URL", mDevStatusModel.getData().getApHelpUrl());
        bundle.putString("EZ_HELP_URL", mDevStatusModel.getData().getEzHelpUrl());
        bindDeviceAPFailureFragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(bindDeviceAPFailureFragment);
    }
    private void showApWifiTipFragment(Bundle bundle) {
        ApWifiTipFragment apWifiTipFragment = new ApWifiTipFragment();
        apWifiTipFragment.setArguments(bundle);
        mView.addFragmentWithDefaultAnimation(apWifiTipFragment);
    }

    /**
     * The event bus is unregistered before the shared manager and the model are torn down, so no
     * handler runs against them during teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
        BindDeviceManager.getInstance().onDestroy();
        mModel.onDestroy();
    }
}
