/*
 * Lets the user confirm the phone's current Wi-Fi network and password before starting camera
 * network setup, then opens the next setup screen with those credentials. The constructor reads
 * the setup mode from the launching intent and subscribes to network-state broadcasts and
 * page-close events; onDestroy removes both. Each network change calls checkWifiNetworkStatus to
 * refresh the shown SSID, the saved password and the 5 GHz tip. goNextStep runs a chain of checks
 * and confirmation dialogs, and every accepted path ends in gotoBindDevice, which saves the
 * password and either opens the bind screen or warns about 5 GHz first.
 */
package com.tuya.camera.pps.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.tuya.camera.pps.activity.DevListConfigActivity;
import com.tuya.camera.pps.activity.DeviceCameraBindActivity;
import com.tuya.camera.pps.utils.BindDeviceUtils;
import com.tuya.camera.pps.view.IECView;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.AesUtil;
import unnamed.ToastUtils;

public class WifiChoosePresenter extends BasePresenter implements PageCloseEvent {
    private IECView mView;
    private Activity mActivity;
    public static final String TAG = "ECPresenter";
    private String mConfigType;
    /**
     * Request code for the bind screen; onActivityResult only acts on results that come back with
     * this code.
     */
    private static final int REQUEST_BIND = 711;

    /**
     * Defaults to 1 when the intent has no "config_mode" extra; 1 opens DevListConfigActivity, any
     * other value opens DeviceCameraBindActivity.
     */
    private final int mMode;

    /**
     * Same key for encrypting and decrypting stored passwords, so a password saved in
     * gotoBindDevice can be read back in checkWifiNetworkStatus.
     */
    public static final String S_PS_AES_KEY = com.tuya.smart.tuyaconfig.base.presenter.WifiChoosePresenter.S_PS_AES_KEY;


    public WifiChoosePresenter(Activity activity, IECView iecView) {
        this.mActivity = activity;
        this.mView = iecView;
        Intent intent = activity.getIntent();
        this.mMode = intent.getIntExtra("config_mode", 1);
        mConfigType = intent.getStringExtra("extra_device_type_shceme");
        // Registering here, and unregistering in onDestroy, keeps the receiver tied to this
        // presenter's lifetime.
        initWifi();
        TuyaSdk.getEventBus().register(this);
    }

    public void checkWifiNetworkStatus() {
        if (!NetworkUtil.isNetworkAvailable(mActivity)) {
            mView.showNoWifi();
            return;
        }
        // Network available but empty SSID is treated the same as having no network.
        String currentSSID = WiFiUtil.getCurrentSSID(mActivity);
        if (TextUtils.isEmpty(currentSSID)) {
            mView.showNoWifi();
        } else {
            // Saved passwords are stored per network, for example SSID "Home" uses key
            // "TY_WIFI_PASSWD" + "Home", so switching networks fills in that network's own
            // password, if any.
            String mPassWord = StorageHelper.getStringValue(("TY_WIFI_PASSWD" + currentSSID), null);
            // A network with no saved password leaves whatever is already in the password field.
            if (!TextUtils.isEmpty(mPassWord)) {
                mView.setWifiPass(AesUtil.decrypt(mPassWord, S_PS_AES_KEY));
            }
            mView.setWifiSSID(currentSSID);
            if (is5GHz(currentSSID, mActivity)) {
                mView.show5gTip();
            } else {
                mView.hide5gTip();
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_BIND) {
            switch (resultCode) {
                // Only these five result codes are passed back to the caller and close this
                // screen; any other result keeps the user here to retry.
                case 1012:
                case 1013:
                case 1014:
                case 1015:
                case 1016:
                    mActivity.setResult(resultCode, data);
                    mActivity.finish();
                    break;
            }
        }
    }

    public void closeECModeActivity() {
        mActivity.onBackPressed();

    }

    private void initWifi() {
        registerWifiReceiver();
    }

    public void showWifissIdErrorDialog() {
        String ssid = WiFiUtil.getCurrentSSID(mActivity);
        if (!NetworkUtil.isNetworkAvailable(mActivity) || TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast(mActivity, R.string.connect_phone_to_network);
            return;
        }
        // The SSID is readable but is one of two placeholder strings instead of a real network
        // name, so a dialog explains the problem; for real names nothing is shown.
        if (ssid.toLowerCase().equals("<unknown ssid>") || ssid.toLowerCase().equals("0x")) {
            DialogUtil.showSimpleDialog(mActivity, mActivity.getString(R.string.ty_add_device_nopositioning),
                    mActivity.getString(R.string.ty_add_device_nopositioning_describe));
        }
    }

    /**
     * Order of checks: connectivity, then an access-point warning, then an empty password, then a
     * password with spaces; each warning offers a way to continue, which leads to the same
     * gotoBindDevice call as the plain path.
     */
    public void goNextStep() {
        // Both values are final so the dialog listeners below can use them after the method
        // returns.
        final String passWord = mView.getWifiPass();
        final String ssid = WiFiUtil.getCurrentSSID(mActivity);
        if (!NetworkUtil.isNetworkAvailable(mActivity) || TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast(mActivity, R.string.connect_phone_to_network);
            return;
        }

        if (BindDeviceUtils.isAPMode(mActivity)) {
            String name = String.format(mActivity.getString(R.string.ty_add_wifi_ap), ssid);
            DialogUtil.customDialogBuilder(mActivity, name, mActivity.getString(R.string.ty_network_add_explanation),
                    mActivity.getString(R.string.ty_add_network_isap_confirm),
                    mActivity.getString(R.string.ty_add_network_isap_cancel), null,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Negative button opens the system Wi-Fi settings so the user
                                    // can join another network.
                                    userOtherWifi();
                                    break;

                                case DialogInterface.BUTTON_POSITIVE:
                                    gotoBindDevice(ssid, passWord);
                                    break;
                            }
                        }
                    }).show();
            // Returning here means the later password checks are skipped whenever the access-point
            // dialog is shown.
            return;
        }

        if (TextUtils.isEmpty(passWord)) {
            DialogUtil.customDialogBuilder(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                    mActivity.getString(R.string.ty_add_network_nocode),
                    mActivity.getString(R.string.ty_add_network_nocode_goon),
                    mActivity.getString(R.string.action_back), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            gotoBindDevice(ssid, passWord);
                            break;
                    }
                }
            }).show();
            return;
        }

        // A password containing any space, for example "my pass", only gets a warning; continuing
        // sends it unchanged.
        if (passWord.contains(" ")) {
            DialogUtil.customDialogBuilder(mActivity, mActivity.getString(R.string.ty_simple_confirm_title),
                    mActivity.getString(R.string.ty_add_network_blank),
                    mActivity.getString(R.string.ty_add_network_nocode_goon),
                    mActivity.getString(R.string.action_back), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            gotoBindDevice(ssid, passWord);
                            break;
                    }
                }
            }).show();
            return;
        }
        gotoBindDevice(ssid, passWord);
    }

    private void gotoBindDevice(final String ssid, final String passWord) {
        // The password is saved encrypted before the 5 GHz check, so it is kept even if the user
        // then switches networks.
        StorageHelper.setStringValue(("TY_WIFI_PASSWD" + ssid), AesUtil.encrypt(passWord, S_PS_AES_KEY));
        if (!is5GHz(ssid, mActivity)) {
            gotoBindDeviceActivity(ssid, passWord);
        } else {
            // In this dialog the positive button switches networks and the negative button
            // continues, the reverse of the access-point dialog.
            DialogUtil.customDialogBuilder(mActivity, null, mActivity.getString(R.string.ez_notSupport_5G_tip),
                    mActivity.getString(R.string.ez_notSupport_5G_change),
                    mActivity.getString(R.string.ez_notSupport_5G_continue), null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            userOtherWifi();
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            gotoBindDeviceActivity(ssid, passWord);
                            break;

                    }
                }
            }).show();
        }
    }

    /**
     * 判断是否为5G的wifi
     */
    static boolean is5GHz(String ssid, Context context) {
        boolean is5Ghz = false;
        // A name ending in "5G" in any case, for example "office-5g", is taken as 5 GHz without
        // asking WifiManager.
        if (ssid.toUpperCase().endsWith("5G")) {
            is5Ghz = true;
        } else {

            WifiManager wifiManger = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManger.getConnectionInfo();
            if (wifiInfo != null) {
                // Otherwise the connected frequency decides: 5180 MHz is inside the open range
                // 4900 to 5900 and gives true, while 2437 MHz gives false; on API levels below 21
                // this check always gives false.
                if (Build.VERSION.SDK_INT >= 21 &&
                        (wifiInfo.getFrequency() > 4900 &&
                                wifiInfo.getFrequency() < 5900)) {
                    is5Ghz = true;
                }
            }
        }
        return is5Ghz;
    }

    private void gotoBindDeviceActivity(String ssid, String passWord) {
        Intent intent;
        if (mMode == 1) {
                intent = new Intent(mActivity, DevListConfigActivity.class);

        } else {
            intent = new Intent(mActivity, DeviceCameraBindActivity.class);
        }
        intent.putExtra("config_password", passWord);
        intent.putExtra("config_ssid", ssid);
        // The mode is passed on so the next screen gets the same value this one was launched with.
        intent.putExtra("config_mode", mMode);
        Intent intentParem = mActivity.getIntent();
        if (intentParem != null) {
            // Passes the help URL through from this screen's intent; it is null when that extra
            // was absent.
            intent.putExtra("extra_help_url", intentParem.getStringExtra("extra_help_url"));
        }
        // Uses REQUEST_BIND so the result is routed to onActivityResult above.
        ActivityUtils.startActivityForResult(mActivity, intent, REQUEST_BIND, 0, false);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver's filter only lists this action, so the check only guards the
            // comparison; every delivery refreshes the Wi-Fi state.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                checkWifiNetworkStatus();
            }
        }
    };

    /**
     * 注册网络监听状态广播接收器
     */
    private void registerWifiReceiver() {
        // Exceptions from registering are printed and swallowed, so construction still completes.
        try {
            mActivity.registerReceiver(mBroadcastReceiver,
                    new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unRegisterWifiReceiver() {
        // Exceptions are caught so onDestroy can still unregister from the event bus afterwards.
        try {
            if (mBroadcastReceiver != null) {
                mActivity.unregisterReceiver(mBroadcastReceiver);
            }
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

    public void userOtherWifi() {
        final Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        } else {
            final Intent alternate = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (alternate.resolveActivity(mActivity.getPackageManager()) != null) {
                mActivity.startActivity(alternate);
            }
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        // A page-close event from elsewhere in the app closes the host activity.
        mActivity.finish();
    }
}
