/*
 * Runs one network configuration pass for an Activity and leaves the transport to subclasses
 * through abstract hooks. startConfig picks the page for the mode and calls startConfigNet.
 * startSearch starts the subclass search and a thread that fakes progress. Handler messages from
 * subclasses then lead to success, fallback to AP configuration, failure pages or a timeout. The
 * volatile mStop flag is shared between the progress thread and the main thread, and every stop
 * path sets it before touching the thread.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.utils.BindDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.IECBindView;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.utils.UmengHelper;

public abstract class BindPresenter extends BasePresenter {
    private static final String TAG = "ECBindPresenter ggg";

    protected static final int MSG_EC_CONFIG_FAIL = 2;
    protected static final int MSG_EC_CONFIG_SUCCESS = 3;
    protected static final int MSG_AP_CONFIG_FAIL = 4;
    protected static final int MSG_AP_CONFIG_SUCCESS = 5;
    protected static final int MSG_DEVICE_FIND = 7;
    protected static final int MSG_BIND_SUCCESS = 8;

    private static final int MESSAGE_SHOW_SUCCESS_PAGE = 1001;

    protected final Activity mContext;
    protected final IECBindView mView;

    /**
     * Written on the main thread and read by the progress thread, hence volatile; once true, late
     * find and bind messages are ignored.
     */
    protected volatile boolean mStop;
    private Thread mThread;

    private boolean mBindDeviceSuccess;
    private String mGwId;

    protected final int mConfigMode;
    protected final String mPassWord;
    protected final String mSSId;


    public BindPresenter(Activity context, IECBindView view) {
        super(
                context);
        mContext = context;
        mView = view;

        // With no extra in the launching Intent, mode defaults to 1; password and SSID may be
        // null.
        mConfigMode = context.getIntent().getIntExtra("config_mode", 1);
        mPassWord = context.getIntent().getStringExtra("config_password");
        mSSId = context.getIntent().getStringExtra("config_ssid");
    }

    public int getConfigMode() {
        return mConfigMode;
    }

    public void startConfig() {
        showConfigDevicePage();

        startConfigNet();
    }

    protected void showConfigDevicePage() {
        // Mode 1 keeps the main page and hides the sub page; any other value swaps to the sub
        // page.
        if (mConfigMode == 1) {
            mView.hideSubPage();
        } else {
            mView.hideMainPage();
            mView.showSubPage();
        }
    }


    public void startSearch() {
        startSearchModel();
        mView.showConnectPage();

        // Flags are reset here so a stop from an earlier pass does not end the new thread at once.
        mBindDeviceSuccess = false;
        mStop = false;
        startAnimation();
    }

    private void startAnimation() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Three phases run one second per step: 0 to 50 over 5 s, 50 to 75 over 25 s, 75
                // to 100 over 70 s, 100 s in all. The timeout runs only if no phase was stopped.
                if(showConnectProgress(0, 50, 5)){
                    if(showConnectProgress(50, 75, 25)){
                        if(showConnectProgress(75, 100, 70)){
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Rechecked on the main thread because a stop may come between
                                    // the last sleep and this post.
                                    if (mStop) {
                                        return;
                                    }
                                    onTimeoutSetModelFail();
                                    stopSearch();
                                }
                            });
                        }
                    }
                }
            }
        });
        mThread.start();
    }


    /**
     * Returns false as soon as mStop is seen, so the caller skips later phases and the timeout.
     */
    private boolean showConnectProgress(int start, int end, int time) {
        for(int i=1; i<=time; i++){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // An interrupt from stopSearch ends the sleep early; mStop is already true by then, so
            // the loop exits here.
            if(mStop)
                return false;

            final int step = i;


            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer arithmetic: the phase 50 to 75 with time 25 at step 10 gives 50 +
                    // 25*10/25 = 60.
                    int m =start + (end-start)*step/time;
                    mView.setConnectProgress(m, 1000);
                }
            });
        }

        return  true;
    }


    /**
     * Mode 0 records a retry event and other modes a timeout event; both then close with result
     * code 1015.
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
            case MSG_EC_CONFIG_FAIL: {
                L.d(TAG, "ec_active_error");
                stopSearch();

                // If a bind already succeeded, a failure shows the final bind tip rather than the
                // fallback or failure page.
                if (mBindDeviceSuccess) {
                    mView.showBindDeviceSuccessFinalTip();

                } else {
                    gotoAPConfig();
                }
                break;
            }

            case MSG_AP_CONFIG_SUCCESS:
            case MSG_EC_CONFIG_SUCCESS: {
                L.d(TAG, "active_success");
                stopSearch();

                configSuccess();
                break;
            }

            case MSG_AP_CONFIG_FAIL: {
                L.d(TAG, "ap_active_error");
                stopSearch();

                if (mBindDeviceSuccess) {
                    mView.showBindDeviceSuccessFinalTip();

                } else {
                    mView.showFailurePage();
                    // In AP mode the Wi-Fi network currently joined is removed after a failed AP
                    // pass.
                    String ssid = WiFiUtil.getCurrentSSID(mContext);
                    if (BindDeviceUtils.isAPMode(mContext)) {
                        WiFiUtil.removeNetwork(mContext, ssid);
                    }
                }
                break;
            }

            case MESSAGE_SHOW_SUCCESS_PAGE:
                mView.showSuccessPage(0);
                break;
            case MSG_DEVICE_FIND: {
                L.d(TAG, "device_find");
                Result result = (Result) msg.obj;
                String gwId = (String) result.getObj();
                deviceFind(gwId);
                break;
            }

            case MSG_BIND_SUCCESS:
                L.d(TAG, "bind_device_success");
                Result result = (Result) msg.obj;
                DeviceBean deviceBean = (DeviceBean) result.getObj();
                bindDeviceSuccess(deviceBean.getName());
                break;

            // What 6 stops the search and shows the network failure page.
            case 6:
                stopSearch();
                mView.showNetWorkFailurePage();
                break;


        }

        return super.handleMessage(msg);
    }

    private void bindDeviceSuccess(String name) {
        if (!mStop) {
            mBindDeviceSuccess = true;
            mView.setAddDeviceName(name);
            mView.showBindDeviceSuccessTip();
        }
    }

    private void deviceFind(String gwId) {
        if (!mStop) {
            mGwId = gwId;
            mView.showDeviceFindTip(gwId);
        }
    }


    /**
     * Closes with result code 1016 and hands back the same password and SSID, flagged as coming
     * from an EZ failure.
     */
    private void gotoAPConfig() {
        Intent intent = new Intent();
        intent.putExtra("config_password", mPassWord);
        intent.putExtra("config_ssid", mSSId);
        intent.putExtra("from_ez_failure", true);
        mContext.setResult(1016, intent);
        mContext.finish();
    }

    /**
     * Progress jumps to 100, and the success page follows 1000 ms later through
     * MESSAGE_SHOW_SUCCESS_PAGE.
     */
    private void configSuccess() {
        stopSearch();
        mView.showConfigSuccessTip();
        mView.setConnectProgress(100, 800);

        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_SUCCESS_PAGE, 1000);
    }

    /**
     * Sets mStop before interrupting so the woken thread sees it. Calling it twice, as
     * configSuccess and handleMessage do, only repeats the stop.
     */
    private void stopSearch() {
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
        intent.putExtra("Uri", "https://help.example/app/help");
        mContext.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // The pending success-page message is removed so it cannot reach the view after destroy.
        mHandler.removeMessages(MESSAGE_SHOW_SUCCESS_PAGE);
        mStop = true;
        if (mThread != null) {
            mThread.interrupt();
        }
        onDestroyModel();
        super.onDestroy();
    }

    protected abstract void onDestroyModel();

    protected abstract void startConfigNet();

    /**
     * 开始搜索模块的设备
     */
    protected abstract void startSearchModel();

    /**
     * 停止搜索模块
     */
    protected abstract void stopSearchModel();

    /**
     * Called on the main thread when all 100 s of progress ran without a stop; stopSearch follows
     * right after.
     */
    protected abstract void onTimeoutSetModelFail();
}
