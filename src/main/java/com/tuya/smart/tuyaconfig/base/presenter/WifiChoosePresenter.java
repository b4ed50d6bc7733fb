/*
 * Drives the Wi-Fi selection step before device binding: it keeps the view's SSID, saved password
 * and 5 GHz hint in step with the phone's current Wi-Fi, and it checks the entered password before
 * launching DeviceBindActivity. The constructor registers a network-state receiver and the SDK
 * event bus, and onDestroy must run to unregister both. Each network-state broadcast reruns
 * checkWifiNetworkStatus, which fills the view from the connection and from the password stored
 * for that SSID. goNextStep walks a chain of confirmation dialogs that ends in gotoBindDevice,
 * which saves the password, warns about 5 GHz and starts the bind screen; onActivityResult passes
 * selected results back and closes.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.activity.DeviceBindActivity;
import com.tuya.smart.tuyaconfig.base.utils.BindDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.IECView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.CryptoUtils;
import unnamed.ToastUtils;

/**
 * 首先做网络状态的判断，如果不是Wifi，则提示设置为Wifi
 * 当WIFI切换的时候，根据情况设置UI，或者更新WIFISSID
 */
public class WifiChoosePresenter extends BasePresenter implements PageCloseEvent {


    private Activity mActivity;
    private IECView mView;

    /**
     * Read once from the launching intent's "config_mode" extra, defaulting to 1, and forwarded
     * unchanged to DeviceBindActivity.
     */
    private final int mMode;

    /**
     * Capability extra from the launching intent, kept as its decimal string; an absent extra
     * gives "0".
     */
    private  String mConfigType;

    /**
     * Key handed to CryptoUtils both when the password is encrypted in gotoBindDevice and when it
     * is decrypted in checkWifiNetworkStatus, so both sides must keep using the same value for
     * stored passwords to be read back.
     */
    public final static String S_PS_AES_KEY = "afdsofjpaw1fn023";


    public final static String TAG = "ECPresenter";

    /**
     * With a network and a non-empty SSID it restores any saved password for that SSID, shows the
     * SSID and toggles the 5 GHz tip. In every other case (no network, or an empty or null SSID)
     * it shows the no-Wi-Fi state instead. It runs on every network-state broadcast, so the view
     * follows Wi-Fi switches.
     */
    public void checkWifiNetworkStatus() {
        if (NetworkUtil.isNetworkAvailable(mActivity)) {
            String ssid = WiFiUtil.getCurrentSSID(mActivity);
            if (!TextUtils.isEmpty(ssid)) {
                // Passwords are saved encrypted under "TY_WIFI_PASSWD" plus the SSID, so each
                // network keeps its own entry; with no entry the null default leaves the password
                // field untouched.
                String password = StorageHelper.getStringValue("TY_WIFI_PASSWD" + ssid, null);
                if(!TextUtils.isEmpty(password)) {
                    mView.setWifiPass(CryptoUtils.decrypt(password,S_PS_AES_KEY));
                }
                mView.setWifiSSID(ssid);
                if (is5GHz(ssid, mActivity)) {
                    mView.show5gTip();
                } else {
                    mView.hide5gTip();
                }
                // The early return keeps showNoWifi for the failing cases only.
                return;
            }
        }
        mView.showNoWifi();
    }

    /**
     * Request code used when starting DeviceBindActivity; onActivityResult acts only on results
     * carrying it.
     */
    private static final int REQUEST_BIND = 711;

    /**
     * Only results for REQUEST_BIND with a result code from 1012 to 1016 are passed on: the same
     * code and data become this activity's result and the activity finishes. Any other request or
     * result code is ignored and the screen stays open.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_BIND:
                switch (resultCode) {
                    case 1012:
                    case 1013:
                    case 1014:
                    case 1015:
                    case 1016:
                        mActivity.setResult(resultCode, data);
                        mActivity.finish();
                        break;
                }
                break;
        }
    }

    /**
     * Goes through the activity's back handling instead of finishing directly, so whatever back
     * behaviour the activity defines still runs.
     */
    public void closeECModeActivity() {
        mActivity.onBackPressed();
    }


    public WifiChoosePresenter(Activity activity, IECView view) {
        this.mActivity = activity;
        this.mView = view;
        Intent intent = activity.getIntent();
        mMode = intent.getIntExtra("config_mode", 1);
        mConfigType = String.valueOf(intent.getIntExtra("extra_device_type_capability", 0));


        // Registration happens in the constructor, so a network change can call back into the view
        // as soon as the presenter exists; onDestroy undoes it.
        initWifi();

        // Registers for PageCloseEventModel events, which arrive in onEvent; onDestroy
        // unregisters.
        TuyaSdk.getEventBus().register(this);
    }

    private void initWifi() {
        registerWifiReceiver();
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentaction = intent.getAction();
            // Only network-state changes trigger a recheck; registerWifiReceiver's filter also
            // limits delivery to this action.
            if (intentaction.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                checkWifiNetworkStatus();
            }
        }
    };

    /**
     * With a network and an SSID it shows a tip only when the SSID, lowercased, is "<unknown
     * ssid>" or "0x", and does nothing for any other name. With no network or no SSID it shows the
     * connect-to-network toast.
     */
    public void showWifissIdErrorDialog() {
        String ssid = WiFiUtil.getCurrentSSID(mActivity);
        if (NetworkUtil.isNetworkAvailable(mActivity) &&
                !TextUtils.isEmpty(ssid)) {
            if (ssid.toLowerCase().equals("<unknown ssid>") || ssid.toLowerCase().equals("0x")) {
                DialogUtil.simpleTipDialog(mActivity,
                        mActivity.getString(R.string.ty_add_device_nopositioning),
                        mActivity.getString(R.string.ty_add_device_nopositioning_describe));
            }
        } else {
            ToastUtils.showToast(mActivity, R.string.connect_phone_to_network);
        }

    }

    /**
     * The password and SSID are read once and captured, so edits made while a dialog is open are
     * not used. Checks run in order and only the first match applies: AP mode asks whether to
     * continue or switch Wi-Fi, an empty password asks for confirmation, a password containing a
     * space asks for confirmation, and otherwise binding starts at once. For example, in AP mode
     * an empty password is never warned about. Without a network or SSID only a toast is shown.
     */
    public void goNextStep() {
        final String passWord = mView.getWifiPass();
        final String ssid = WiFiUtil.getCurrentSSID(mActivity);
        if (NetworkUtil.isNetworkAvailable(mActivity) &&
                !TextUtils.isEmpty(ssid)) {

            if (BindDeviceUtils.isAPMode(mActivity)) {
                DialogUtil.customDialog(mActivity, String.format(mActivity.getString(R.string.ty_add_wifi_ap), ssid),
                        mActivity.getString(R.string.ty_network_add_explanation),
                        mActivity.getString(R.string.ty_add_network_isap_confirm),
                        mActivity.getString(R.string.ty_add_network_isap_cancel),
                        null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {

                                    // Negative here opens the system Wi-Fi settings; positive
                                    // continues on the current network.
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        userOtherWifi();
                                        break;
                                    //被确定
                                    case DialogInterface.BUTTON_POSITIVE:
                                        gotoBindDevice(ssid, passWord);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }).show();

            } else if (TextUtils.isEmpty(passWord)) {
                DialogUtil.customDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                        mActivity.getString(R.string.ty_add_network_nocode),
                        mActivity.getString(R.string.ty_add_network_nocode_goon),
                        mActivity.getString(R.string.action_back),
                        null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                // Only the positive button continues; any other choice just closes
                                // the dialog and stays on this screen.
                                switch (which) {
                                    //被确定
                                    case DialogInterface.BUTTON_POSITIVE:
                                        gotoBindDevice(ssid, passWord);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }).show();

            } else if (passWord.contains(" ")) {
                DialogUtil.customDialog(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                        mActivity.getString(R.string.ty_add_network_blank),
                        mActivity.getString(R.string.ty_add_network_nocode_goon),
                        mActivity.getString(R.string.action_back),
                        null, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                                switch (which) {
                                    //被确定
                                    case DialogInterface.BUTTON_POSITIVE:
                                        gotoBindDevice(ssid, passWord);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }).show();
            } else {
                gotoBindDevice(ssid, passWord);
            }
        } else {
            ToastUtils.showToast(mActivity, R.string.connect_phone_to_network);
        }
    }

    /**
     * The encrypted password is saved under the SSID before anything else, so it is kept even if
     * the user then switches networks from the 5 GHz dialog. A network not judged 5 GHz goes
     * straight to the bind screen; otherwise a dialog asks first.
     */
    private void gotoBindDevice(final String ssid, final String passWord) {
        StorageHelper.setStringValue("TY_WIFI_PASSWD" + ssid, CryptoUtils.encrypt(passWord, S_PS_AES_KEY));
        if (!is5GHz(ssid, mActivity)) {
            gotoBindDeviceActivity(ssid, passWord);
        } else {
            DialogUtil.customDialog(mActivity,
                    null,
                    mActivity.getString(R.string.ez_notSupport_5G_tip),
                    mActivity.getString(R.string.ez_notSupport_5G_change),
                    mActivity.getString(R.string.ez_notSupport_5G_continue),
                    null,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            switch (which) {
                                // The buttons here are the reverse of the AP-mode dialog: negative
                                // continues binding on 5 GHz, positive opens the Wi-Fi settings.
                                case DialogInterface.BUTTON_NEGATIVE:

                                    gotoBindDeviceActivity(ssid, passWord);
                                    break;
                                //被确定 5G跳转到wifi列表界面
                                case DialogInterface.BUTTON_POSITIVE:

                                    userOtherWifi();
                                    break;

                                default:
                                    break;
                            }
                        }
                    }).show();
        }
    }

    /**
     * 判断当前是否是5g wifi网络
     */
    static boolean is5GHz(String wifiSSID, Context context) {
        // The network counts as 5 GHz if the SSID ends in "5G" in any case, e.g. "Home-5g".
        // Otherwise, on API 21 and above, the current connection's frequency in MHz decides when
        // it lies strictly between 4900 and 5900: 5180 gives true and 2437 gives false. The
        // frequency is read from the current connection whichever SSID was passed. Below API 21,
        // or when the manager or connection info is null, only the name test counts. wifiSSID must
        // not be null because it is uppercased.
        boolean is5g = false;
        if (wifiSSID.toUpperCase().endsWith("5G")) is5g = true;

        if (!is5g) {
            WifiManager mWifiManager = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            if (null != mWifiManager) {
                WifiInfo info = mWifiManager.getConnectionInfo();
                if (null != info) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        int freq = info.getFrequency();
                        //如果频段在4900~5900之间认为是5g网络
                        if (4900 < freq && freq < 5900) {
                            is5g = true;
                        }
                    }
                }
            }
        }
        return is5g;
    }

    /**
     * Builds the bind request from the chosen SSID, password and mode, copies the help-URL extra
     * from the launching intent when there is one, and starts it with REQUEST_BIND so
     * onActivityResult can recognise its result.
     */
    private void gotoBindDeviceActivity(String ssid, String passWord) {
        Intent intent = new Intent(mActivity, DeviceBindActivity.class);
        intent.putExtra("config_password", passWord);
        intent.putExtra("config_ssid", ssid);
        intent.putExtra("config_mode", mMode);
        Intent oIntent = mActivity.getIntent();
        if(oIntent != null) {
            intent.putExtra("extra_help_url", oIntent.getStringExtra("extra_help_url"));
        }
        ActivityUtils.startActivityForResult(mActivity, intent, REQUEST_BIND, 0, false);
    }

    /**
     * Registration exceptions are caught and printed, so a failure leaves the screen without Wi-Fi
     * updates instead of crashing.
     */
    private void registerWifiReceiver() {
        try {
            mActivity.registerReceiver(mBroadcastReceiver,
                    new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android throws when a receiver that is not registered is unregistered; the catch turns a
     * second call, or a failed registration, into a printed stack trace.
     */
    private void unRegisterWifiReceiver() {
        try {

            if (mBroadcastReceiver != null)
                mActivity.unregisterReceiver(mBroadcastReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterWifiReceiver();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Opens the system Wi-Fi settings screen only if some activity can handle the action; when
     * none resolves, nothing happens.
     */
    public void userOtherWifi() {
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        } else {
            String ACTION_WIFI_SETTINGS = "android.settings.WIFI_SETTINGS";
            Intent intent2 = new Intent(ACTION_WIFI_SETTINGS);
            if (intent2.resolveActivity(mActivity.getPackageManager()) != null)
                mActivity.startActivity(intent2);
        }

    }

    /**
     * Any page-close event finishes this activity; the event's contents are not examined.
     */
    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {

        mActivity.finish();
    }
}
