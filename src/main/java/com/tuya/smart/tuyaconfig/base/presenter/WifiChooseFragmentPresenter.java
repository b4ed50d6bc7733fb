/*
 * Drives the Wi-Fi choice screen before device pairing. confirm checks that Wi-Fi is on, that
 * location services and permission are available and that the SSID is readable. It then asks the
 * user to confirm risky input by posting message-tip request events. Replies come back through
 * onEventMainThread and are matched by request id and config type. Once accepted, the password is
 * stored encrypted under the SSID and a 5 GHz network needs one more confirmation. An activator
 * token is then fetched, and a page-change event carries SSID, password and token to the next
 * step. On resume, and on Wi-Fi state broadcasts, the current SSID and any stored password are put
 * back into the view. The constructor's event-bus registration is released in onDestroy.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.constant.TuyaConfigTypeEnum;
import com.tuya.smart.tuyaconfig.base.utils.BindDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.IWifiChooseView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipResponseEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;

import unnamed.CryptoUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ToastUtils;

public class WifiChooseFragmentPresenter extends BasePresenter implements MessageTipResponseEvent {

    public static final int CONFIG_PWD_LENGTH = 58;
    /**
     * The same key encrypts the password in gotoBindStep and decrypts it in
     * checkWifiNetworkStatus, so both must use this value.
     */
    private static final String S_PS_AES_KEY = WifiChoosePresenter.S_PS_AES_KEY;

    /**
     * Each request id is sent with a tip and comes back unchanged in the response. EZ and AP have
     * separate ids so that onEventMainThread knows whether to resume at step 8 or step 9.
     */
    private static final String REQUEST_CURRENT_5G = "request_current_5g";
    private static final String REQUEST_AP_PWD_EMPTY = "request_ap_pwd_empty";
    private static final String REQUEST_AP_PWD_CONTAIN_SPACE = "request_ap_pwd_contain_space";
    private static final String REQUEST_EZ_PWD_EMPTY = "request_ez_pwd_empty";
    private static final String REQUEST_EZ_PWD_CONTAIN_SPACE = "request_ez_pwd_contain_space";

    private static final String REQUEST_EZ_PWD_TOO_LONG = "request_ez_pwd_too_long";
    private static final String REQUEST_AP_WIFI_RIGHT = "request_ap_wifi_right";

    private static final String REQUEST_TO_LINK_WIFI = "request_to_link_wifi_";

    private static final String TAG = "WifiChooseFragmentPresenter ggg";

    /**
     * Message id handled in handleMessage to open the keyboard after a delay.
     */
    private static final int MSG_OPEN_IME = 90912;

    Context mContext;
    IWifiChooseView mView;

    /**
     * Also sent as the "from" value of every tip request; responses with a different value are
     * ignored.
     */
    private int mConfigType;

    /**
     * When true, checkWifiNetworkStatus does not show the no-Wi-Fi prompt even if the Wi-Fi radio
     * is off.
     */
    private boolean mIsBackend = false;

    public void setIsBackend(boolean isBackend) {
        mIsBackend = isBackend;
    }

    public WifiChooseFragmentPresenter(Context context, IWifiChooseView view, int configType) {
        super(context);
        this.mContext = context;
        this.mView = view;
        this.mConfigType = configType;

        // Needed for onEventMainThread to receive tip responses; onDestroy undoes it.
        TuyaSdk.getEventBus().register(this);
    }

    public void onResume() {
        //  延迟弹出键盘
        mHandler.sendEmptyMessageDelayed(MSG_OPEN_IME,200);
        // Runs on every resume so the SSID and stored password reflect the network joined while
        // the screen was away.
        checkWifiNetworkStatus();
    }

    public void onPause() {
        mView.closeIme();
        // Drops a still-pending open request so the keyboard does not pop up after a pause that
        // comes within the 200 ms delay.
        mHandler.removeMessages(MSG_OPEN_IME);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only this presenter's own message is consumed; everything else goes to the base handler.
        if(msg.what == MSG_OPEN_IME){
            mView.openIme();
            return true;
        }else{
            return super.handleMessage(msg);
        }
    }

    /**
     * Returns true only when all three checks pass: the GPS provider is on, fine location is
     * granted, and the SSID is a real name. Each failure shows its own dialog or permission flow
     * and returns false. The Activity casts require mContext to be an Activity, and getSSID must
     * not return null.
     */
    public boolean showLocationError() {

        String ssidName = mView.getSSID();
        LocationManager ls = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so location running on the network provider alone
        // still counts as off.
        boolean isGpsProvider = ls.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsProvider) {

            DialogUtil.showConfirmDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title),
                    mContext.getString(R.string.ty_notify_location_setup),
                    mContext.getString(R.string.setup),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                mContext.startActivity(intent);
                            }
                        }
                    });
            return false;
        } else if (!new CheckPermissionUtils((Activity) mContext).checkSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, 222)) {
            return false;
        } else if (ssidName.toLowerCase().equals("<unknown ssid>")
                || ssidName.toLowerCase().equals("0x")) {
            DialogUtil.showSimpleDialog(mContext,
                    mContext.getString(R.string.ty_add_device_nopositioning),
                    mContext.getString(R.string.ty_add_device_nopositioning_describe));
            return false;
        } else {
            return true;
        }

    }

    public void confirm() {

        final String ssid = mView.getSSID();
        final String passWord = mView.getPwd();
        L.d(TAG, "ssid:" + ssid);
        WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Runs before the location checks, so with no SSID or with Wi-Fi off the user sees only
        // the link-Wi-Fi prompt. The empty check also guarantees a non-null SSID for
        // showLocationError.
        if (TextUtils.isEmpty(ssid) || (mWifiManager != null && !mWifiManager.isWifiEnabled())) {
            requestToLinkWifi();
            return;
        }

        boolean isLegalWifi = showLocationError();
        if (!isLegalWifi) {
            return;
        }

        //  配网页面步骤：EZ 为 8，AP 为 9，QC 为 11
        //  ez配网：密码为空或含空格时先请用户确认
        if (mConfigType == TuyaConfigTypeEnum.EZ.getType()) {
            L.d(TAG, "configType EZ");
            if (TextUtils.isEmpty(passWord)) {
                requestConfirmPwdEmpty(REQUEST_EZ_PWD_EMPTY);
            } else if (passWord.contains(" ")) {
                requestConfirmPwdContainSpace(REQUEST_EZ_PWD_CONTAIN_SPACE);
            } else {
                gotoBindStep(8, ssid, passWord);
            }
            //  ap配网：当前连着设备热点时先确认，密码为空或含空格时先请用户确认
        } else if (mConfigType == TuyaConfigTypeEnum.AP.getType()) {
            L.d(TAG, "configType AP");
            // This check comes before the password checks. If the user confirms, onEventMainThread
            // calls gotoBindStep(9) directly, so an empty or spaced password is then not
            // questioned.
            if (BindDeviceUtils.isAPMode(mContext)) {
                requestConfirmAPWifiRight(ssid);
            } else if (TextUtils.isEmpty(passWord)) {
                requestConfirmPwdEmpty(REQUEST_AP_PWD_EMPTY);
            } else if (passWord.contains(" ")) {
                requestConfirmPwdContainSpace(REQUEST_AP_PWD_CONTAIN_SPACE);
            } else {
                gotoBindStep(9, ssid, passWord);
            }
        } else if (mConfigType == TuyaConfigTypeEnum.QC.getType()) {
            // QC skips every password check and goes straight to storage, the 5 GHz check and the
            // token request.
            gotoBindStep(11, ssid, passWord);
        }

    }

    /**
     * The password is saved before the 5 GHz check, so it is kept even if the user then switches
     * networks. For SSID "Home" the key is "TY_WIFI_PASSWD" + "Home".
     */
    private void gotoBindStep(int status, String ssid, String passwd) {
        StorageHelper.setStringValue("TY_WIFI_PASSWD" + ssid, CryptoUtils.encrypt(passwd, S_PS_AES_KEY));

        if (!WifiChoosePresenter.is5GHz(ssid, mContext)) {
            // A 5 GHz network only posts a confirmation here. The confirmed path in
            // onEventMainThread calls requestBindStep directly, which avoids asking again.
            requestBindStep(status, ssid, passwd);
        } else {
            request5GConfirm();
        }
    }

    private void requestBindStep(final int status,
                                 final String ssid, final String passwd) {
        // Reads the product id from the hosting Activity's intent; the value is passed to the
        // token request as is, even when it is null.
        String pid = ((Activity) mContext).getIntent().getStringExtra("intent_data_pid");
        L.d(TAG, "pid: " + pid);
        LoadingDialogUtils.show(mContext, R.string.loading);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), pid, new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                LoadingDialogUtils.dismiss();
                // Dispatches to the four-argument overload that builds the page-change bundle.
                gotoBindStep(status, ssid, passwd, token);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                LoadingDialogUtils.dismiss();
                // On failure the user stays on this screen with the error text as a toast.
                ToastUtils.showToast(mContext,errorMsg);
            }
        });
    }


    /**
     * Public because the length check is made by the caller. If the user confirms,
     * onEventMainThread opens the AP config activity.
     */
    public void requestCheckPwdLength() {
        MessageTipRequestEventModel eventModel = new MessageTipRequestEventModel(mConfigType);
        eventModel.setId(REQUEST_EZ_PWD_TOO_LONG);
        eventModel.setTip(mContext.getString(R.string.ty_config_dev_pwd_length_too_long));
        eventModel.setCancelBtTxt(mContext.getString(R.string.ty_cancel));
        eventModel.setConfirmBtTxt(mContext.getString(R.string.ty_alert_confirm));
        EventSender.sendMessageTipRequest(eventModel);

    }

    private void request5GConfirm() {
        MessageTipRequestEventModel eventModel = new MessageTipRequestEventModel(mConfigType);
        eventModel.setId(REQUEST_CURRENT_5G);
        eventModel.setTip(mContext.getString(R.string.ez_notSupport_5G_tip));
        eventModel.setCancelBtTxt(mContext.getString(R.string.ez_notSupport_5G_change));
        eventModel.setConfirmBtTxt(mContext.getString(R.string.ez_notSupport_5G_continue));
        EventSender.sendMessageTipRequest(eventModel);
    }

    private void requestConfirmPwdEmpty(String type) {
        MessageTipRequestEventModel eventModel = new MessageTipRequestEventModel(mConfigType);
        eventModel.setId(type);
        eventModel.setTip(mContext.getString(R.string.ty_add_network_nocode));
        eventModel.setCancelBtTxt(mContext.getString(R.string.action_back));
        eventModel.setConfirmBtTxt(mContext.getString(R.string.ty_add_network_nocode_goon));
        EventSender.sendMessageTipRequest(eventModel);
    }

    private void requestConfirmPwdContainSpace(String type) {
        MessageTipRequestEventModel eventModel = new MessageTipRequestEventModel(mConfigType);
        eventModel.setId(type);
        eventModel.setTip(mContext.getString(R.string.ty_add_network_blank));
        eventModel.setCancelBtTxt(mContext.getString(R.string.action_back));
        eventModel.setConfirmBtTxt(mContext.getString(R.string.ty_add_network_nocode_goon));
        EventSender.sendMessageTipRequest(eventModel);
    }

    private void requestToLinkWifi() {
        MessageTipRequestEventModel eventModel = new MessageTipRequestEventModel(mConfigType);
        eventModel.setId(REQUEST_TO_LINK_WIFI);
        eventModel.setTip(mContext.getString(R.string.ty_ez_current_no_wifi));
        // No cancel button. onEventMainThread handles this id the same way whatever the reply.
        eventModel.setAllowCancel(false);
        eventModel.setConfirmBtTxt(mContext.getString(R.string.ty_ap_connect_go));
        EventSender.sendMessageTipRequest(eventModel);
    }

    private void requestConfirmAPWifiRight(String ssid) {
        MessageTipRequestEventModel eventModel = new MessageTipRequestEventModel(mConfigType);
        eventModel.setId(REQUEST_AP_WIFI_RIGHT);
        // The SSID fills the format argument of the first string, and the explanation text is
        // appended after it.
        eventModel.setTip(String.format(mContext.getString(R.string.ty_add_wifi_ap), ssid)
                + mContext.getString(R.string.ty_network_add_explanation));
        eventModel.setCancelBtTxt(mContext.getString(R.string.ty_add_network_isap_cancel));
        eventModel.setConfirmBtTxt(mContext.getString(R.string.ty_add_network_isap_confirm));
        EventSender.sendMessageTipRequest(eventModel);
    }


    /**
     * The bundle keys are the contract with whichever page handles the change event for this
     * status.
     */
    private void gotoBindStep(int status, String ssid, String pwd, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_ssid", ssid);
        bundle.putString("extra_key_pwd", pwd);
        bundle.putString("extra_key_token", token);
        EventSender.sendDevConfigChangePage(status, bundle);
    }

    /**
     * Tip responses carry only an id and a yes or no. So SSID and password are read again from the
     * view, and the save and 5 GHz check run once more.
     */
    private void gotoBindStep(int status) {
        String ssid = mView.getSSID();
        String passwd = mView.getPwd();

        gotoBindStep(status, ssid, passwd);
    }

    @Override
    public void onEventMainThread(MessageTipResponseEventModel event) {
        // Several screens may share the event bus, so only responses tagged with this presenter's
        // config type are handled.
        if (event.getFrom() == mConfigType) {
            String id = event.getId();
            switch (id) {
                case REQUEST_AP_PWD_CONTAIN_SPACE:
                case REQUEST_AP_PWD_EMPTY:
                    if (event.isResConfirmed()) {
                        // A "back" reply does nothing, leaving the user on this screen to edit the
                        // password.
                        gotoBindStep(9);
                    }
                    break;
                case REQUEST_AP_WIFI_RIGHT:
                    if (event.isResConfirmed()) {
                        gotoBindStep(9);
                    } else {
                        mView.useOtherWifi();
                    }
                    break;
                case REQUEST_EZ_PWD_CONTAIN_SPACE:
                case REQUEST_EZ_PWD_EMPTY:
                    if (event.isResConfirmed()) {
                        gotoBindStep(8);
                    }
                    break;
                case REQUEST_CURRENT_5G:
                    if (event.isResConfirmed()) {
                        if (mConfigType == TuyaConfigTypeEnum.EZ.getType()) {
                            // The confirmed 5 GHz path calls requestBindStep directly with the
                            // current view values; the status is chosen from the config type as in
                            // confirm.
                            requestBindStep(8, mView.getSSID(), mView.getPwd());
                        } else if (mConfigType == TuyaConfigTypeEnum.AP.getType()) {
                            requestBindStep(9, mView.getSSID(), mView.getPwd());
                        } else if (mConfigType == TuyaConfigTypeEnum.QC.getType()) {
                            requestBindStep(11, mView.getSSID(), mView.getPwd());
                        }
                    } else {
                        mView.useOtherWifi();
                    }
                    break;
                case REQUEST_TO_LINK_WIFI:
                    // Handled the same whether confirmed or not, since that tip has no cancel
                    // button.
                    mView.useOtherWifi();
                    break;
                case REQUEST_EZ_PWD_TOO_LONG:
                    if (event.isResConfirmed()) {
                        gotoApConfigMode();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void gotoApConfigMode() {
        Intent intent = new Intent(mContext, DeviceApConfigActivity.class);
        // Forwards the same product id this screen received, so the AP flow fetches its token for
        // the same product.
        intent.putExtra("intent_data_pid", ((Activity) mContext).getIntent().getStringExtra("intent_data_pid"));
        ActivityUtils.startActivity((Activity) mContext, intent, 0, false);
    }

    /**
     * Shows the SSID only when the active network is Wi-Fi and an SSID can be read. A connected
     * Wi-Fi with an empty SSID changes nothing, while no Wi-Fi connection triggers the prompt and
     * the no-Wi-Fi view.
     */
    public void requestViewData(Context context) {
        L.d(TAG, "requestViewData ");
        if (this.isWifiConnected()) {
            String ssid = WiFiUtil.getCurrentSSID(context);
            if (!TextUtils.isEmpty(ssid)) {
                L.d(TAG, "requestViewData show ssid " + ssid);
                mView.showSSID(ssid, WifiChoosePresenter.is5GHz(ssid, context));
            }
        } else {
            showNoWifiMessage();
        }
    }

    private void checkWifiNetworkStatus() {
        L.d(TAG, "checkWifiNetworkStatus");
        // Checks for any available network, unlike isWifiConnected. A non-Wi-Fi connection then
        // only counts if WiFiUtil still returns an SSID.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            L.d(TAG, "isWifiConnected");
            String ssid = WiFiUtil.getCurrentSSID(mContext);
            L.d(TAG, "currentSSID");
            if (!TextUtils.isEmpty(ssid)) {
                // A stored password is decrypted back into the field, so a network used before is
                // refilled automatically.
                String passWd = StorageHelper.getStringValue("TY_WIFI_PASSWD" + ssid, null);
                if (!TextUtils.isEmpty(passWd)) {
                    mView.setWifiPass(CryptoUtils.decrypt(passWd, S_PS_AES_KEY));
                }
                L.d(TAG, "show ssid " + ssid);
                mView.showSSID(ssid, WifiChoosePresenter.is5GHz(ssid, mContext));
                return;
            }
        }
        // Reached when there is no network or no SSID. The prompt shows only if Wi-Fi is switched
        // off, so Wi-Fi that is on but not joined shows nothing.
        if (!mIsBackend && isWifiDisabled()) {
            showNoWifiMessage();
        }
    }

    /**
     * A missing WifiManager counts as enabled, so no prompt is shown in that case.
     */
    private boolean isWifiDisabled() {
        WifiManager mWifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return mWifiManager != null
                && !mWifiManager.isWifiEnabled();
    }

    private void showNoWifiMessage() {
        requestToLinkWifi();
        mView.showNoWifi();
    }

    /**
     * True only when an active network exists and its type is Wi-Fi. A null manager or no active
     * network gives false.
     */
    public boolean isWifiConnected() {
        boolean wasConnect = false;
        ConnectivityManager connectMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    wasConnect = true;
                }
            }
        }
        return wasConnect;
    }

    /**
     * Calls checkWifiNetworkStatus again on each Wi-Fi state change, so the SSID and password
     * follow the network while the screen is open.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                checkWifiNetworkStatus();
            }
        }
    };

    public void registerWifiReceiver() {
        try {
            // Errors are printed and not rethrown, so the caller cannot tell whether registration
            // worked.
            mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unRegisterWifiReceiver() {
        try {
            if (mBroadcastReceiver != null) {
                // Unregistering a receiver that was never registered throws
                // IllegalArgumentException, which is caught here, so this is harmless without a
                // prior register.
                mContext.unregisterReceiver(mBroadcastReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the event bus is released here; the Wi-Fi receiver is released only through
        // unRegisterWifiReceiver.
        TuyaSdk.getEventBus().unregister(this);
    }
}
