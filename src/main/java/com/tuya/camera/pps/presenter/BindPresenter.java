/*
 * Base presenter for a device network-setup screen. It reads the mode, Wi-Fi name and password
 * from the launching intent, leaves the actual configuration and search to subclasses, and drives
 * a 100-second progress bar on a background thread. Configuration outcomes arrive on the handler
 * and lead to a success page, a switch to hotspot setup, or a failure page; a device already
 * reported as bound is shown as bound even if configuration then fails. mStop is the shared
 * switch: stopSearch and onDestroy set it, while the progress thread and the late find and bind
 * callbacks check it.
 */
package com.tuya.camera.pps.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.pps.utils.BindDeviceUtils;
import com.tuya.camera.pps.view.IECBindView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.utils.UmengHelper;

public abstract class BindPresenter extends BasePresenter {
    private static final String TAG = "ECBindPresenter ggg";
    /**
     * Defaults to 1 when the intent has no "config_mode"; mode 1 hides the sub page, any other
     * value shows it, and reStartEZConfig tells mode 0 apart.
     */
    protected final int mConfigMode;
    protected final String mPassWord;
    protected final String mSSId;
    private static final int MESSAGE_SHOW_SUCCESS_PAGE = 1001;
    protected final Activity mContext;
    protected final IECBindView mView;
    /**
     * Volatile because it is written on the handler thread and read by the progress thread.
     */
    protected volatile boolean mStop;
    private String mGwId;
    /**
     * Set once a bind is reported; the failure cases then show the bound tip instead of failing.
     */
    private boolean mBindDeviceSuccess;
    /**
     * Replaced on every startSearch; stopSearch and onDestroy interrupt the latest one.
     */
    private Thread mThread;

    protected static final int MSG_EC_CONFIG_FAIL = 2;
    protected static final int MSG_EC_CONFIG_SUCCESS = 3;
    protected static final int MSG_AP_CONFIG_FAIL = 4;
    protected static final int MSG_AP_CONFIG_SUCCESS = 5;
    protected static final int MSG_DEVICE_FIND = 7;
    protected static final int MSG_BIND_SUCCESS = 8;



    /**
     * Password and SSID stay null if the launching intent lacks those extras.
     */
    public BindPresenter(Activity activity, IECBindView view) {
        super(activity);
        mContext = activity;
        mView = view;
        mConfigMode = mContext.getIntent().getIntExtra("config_mode", 1);
        mPassWord = mContext.getIntent().getStringExtra("config_password");
        mSSId = mContext.getIntent().getStringExtra("config_ssid");
    }

    public int getConfigMode() {
        return mConfigMode;
    }

    public void startConfig() {
        showConfigDevicePage();
        startConfigNet();
    }

    protected void showConfigDevicePage() {
        if (mConfigMode == 1) {
            mView.hideSubPage();
        } else {
            mView.hideMainPage();
            mView.showSubPage();
        }
    }

    public void startSearch() {
        //进度显示中...
        startSearchModel();
        mView.showConnectPage();
        // Both flags are reset before the thread starts; otherwise a stop left over from a
        // previous run would end the new thread at its first check.
        mBindDeviceSuccess = false;
        mStop = false;
        startAnimation();
    }

    private void startAnimation() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The three stages add up to 100 seconds; the timeout path below runs only if none
                // of them sees mStop.
                if (!showConnectProgress(0, 50, 5)) {
                    return;
                }
                if (!showConnectProgress(50, 75, 25)) {
                    return;
                }
                if (!showConnectProgress(75, 100, 70)) {
                    return;
                }
                //this is come from timeout
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onTimeoutSetModelFail();
                        stopSearch();
                    }
                });
            }
        });
        mThread.start();
    }

    /**
     * 0 ~ 50 -> 5s
     * 50 ~ 75 -> 25s
     * 75 ~ 100 -> 70s
     *
     * @return false mean stopAnimation
     */
    private boolean showConnectProgress(final int start, final int end, final int time) {
        for (int i = 1; i <= time; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An interrupt from stopSearch only cuts the sleep short, because the exception is
            // swallowed; this check is what actually ends the loop.
            if (mStop) {
                return false;
            }
            final int step = i;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer math: in the second stage step 10 gives 50 + 25*10/25 = 60. In the
                    // third stage step 1 gives 75 + 25/70 = 75, so the bar first moves at step 3
                    // (75 + 75/70 = 76).
                    mView.setConnectProgress(start + (end - start) * step / time, 1000);
                }
            });
        }
        return true;
    }

    protected abstract void startConfigNet();

    protected abstract void startSearchModel();

    protected abstract void stopSearchModel();


    protected abstract void onDestroyModel();

    protected abstract void onTimeoutSetModelFail();

    /**
     * Mode 0 reports one event and any other mode another; the screen then finishes with result
     * 1015 for the caller to act on.
     */
    public void reStartEZConfig() {
        if (mConfigMode == 0) {
            UmengHelper.event(mContext, "event_netWorking_again");
        } else {
            UmengHelper.event(mContext, "network_time_out");
        }
        mContext.setResult(1015);
        mContext.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // AP setup failed: unless a bind was already reported, the failure page is shown.
            case MSG_AP_CONFIG_FAIL:
                L.d(TAG, "ap_active_error");
                stopSearch();
                if (mBindDeviceSuccess) {
                    mView.showBindDeviceSuccessFinalTip();
                } else {
                    mView.showFailurePage();
                    String ssid = WiFiUtil.getCurrentSSID(mContext);
                    // When BindDeviceUtils reports AP mode, the network the phone is connected to
                    // right now is removed.
                    if (BindDeviceUtils.isAPMode(mContext)) {
                        WiFiUtil.removeNetwork(mContext, ssid);
                    }
                }
                break;
            case MSG_EC_CONFIG_FAIL:
                L.d(TAG, "ec_active_error");
                stopSearch();
                if (mBindDeviceSuccess) {
                    mView.showBindDeviceSuccessFinalTip();
                } else {
                    // EC setup failed with no bind: this falls back to hotspot setup by finishing
                    // with result 1016.
                    gotoAPConfig();
                }
                break;
            case MSG_EC_CONFIG_SUCCESS:
            case MSG_AP_CONFIG_SUCCESS:

                L.d(TAG, "active_success");
                stopSearch();
                configSuccess();
                break;
            case MESSAGE_SHOW_SUCCESS_PAGE:
                mView.showSuccessPage(0);
                break;
            case MSG_BIND_SUCCESS:
                L.d(TAG, "bind_device_success");
                // msg.obj must be a Result wrapping a DeviceBean, or this cast throws.
                bindDeviceSuccess(((DeviceBean) ((Result) msg.obj).getObj()).getName());
                break;
            case MSG_DEVICE_FIND:
                L.d(TAG, "device_find");
                // msg.obj must be a Result wrapping the found device's id as a String.
                deviceFind((String) ((Result) msg.obj).getObj());
                break;

            case 6:
                stopSearch();
                mView.showNetWorkFailurePage();
                break;


        }
        // Every message, handled or not, is also passed to the parent handler.
        return super.handleMessage(msg);
    }

    private void bindDeviceSuccess(String s) {
        // Ignored once stopped, so a bind arriving after a stop or timeout does not change the
        // page.
        if (!mStop) {
            mBindDeviceSuccess = true;
            mView.setAddDeviceName(s);
            mView.showBindDeviceSuccessTip();
        }
    }

    private void deviceFind(String s) {
        if (!mStop) {
            mGwId = s;
            mView.showDeviceFindTip(s);
        }
    }

    private void gotoAPConfig() {
        //跳转到热点配网页面，传递给热点hotspotPsw
        Intent intent = new Intent();
        // Hands the Wi-Fi name and password back to the caller with a flag marking that EC setup
        // failed.
        intent.putExtra("config_password", mPassWord);
        intent.putExtra("config_ssid", mSSId);
        intent.putExtra("from_ez_failure", true);
        mContext.setResult(1016, intent);
        mContext.finish();
    }

    private void configSuccess() {
        stopSearch();
        mView.showConfigSuccessTip();
        // The bar fills to 100 over 800 ms, and the success page follows 1000 ms later through the
        // handler.
        mView.setConnectProgress(100, 800);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_SUCCESS_PAGE, 1000);
    }

    private void stopSearch() {
        // Set before the interrupt so that the progress thread, woken early, sees the stop at its
        // next check.
        mStop = true;
        if (mThread != null) {
            mThread.interrupt();
        }
        stopSearchModel();
    }

    public String getGwId() {
        return mGwId;
    }

    public void gotoShareActivity() {
        UmengHelper.event(mContext, "event_ez_connectDevice_share");
    }

    public void goForHelp() {
        UmengHelper.event(mContext, "event_netWorking_hel");
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Title", mContext.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", "https://help.example/smartapp/help");
        mContext.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        // Drops a pending success page so it cannot reach the view after destruction.
        mHandler.removeMessages(MESSAGE_SHOW_SUCCESS_PAGE);
        mStop = true;
        if (mThread != null) {
            mThread.interrupt();
        }
        // Subclass cleanup runs before the parent presenter is destroyed.
        onDestroyModel();
        super.onDestroy();
    }
}
