/*
 * Drives one device network-configuration session for an activity. It reads the mode, Wi-Fi name
 * and password from the launching intent, asks the SDK for an activation token, and hands the
 * token to the bind model in EC form (mode 1) or AP form. It then reacts to the model's status
 * codes in handleMessage. While a search runs, a worker thread advances the view's progress bar
 * for about 100 seconds and, unless something stops it first, reports failure to the model. mStop
 * and mStopAnimation are the shared flags: startSearch clears both, stopSearch sets them, and find
 * or bind messages that arrive once mStop is set are ignored.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.model.DeviceBindModel;
import com.tuya.smart.tuyaconfig.base.utils.BindDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.IECBindView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.UmengHelper;

import java.util.ArrayList;

import unnamed.LoadingDialogUtils;
import unnamed.ToastUtils;

public class ECBindPresenter extends BasePresenter {
    private static final String TAG = "ECBindPresenter ggg";
    /**
     * Scheduled by configSuccess so the success page appears one second after the progress bar
     * starts filling to 100.
     */
    private static final int MESSAGE_SHOW_SUCCESS_PAGE = 1001;
    /**
     * handleMessage returns true for this code without reaching super.handleMessage; subclasses
     * may queue it with a delay to bound a search.
     */
    protected static final int MESSAGE_STOP_SEARCH = 1100;

    protected final Activity mContext;
    protected DeviceBindModel mModel;
    protected final IECBindView mView;
    protected final String mPassWord;
    protected final String mSSId;
    /**
     * 1 selects the EC path (token, then setEC and an immediate search); any other value selects
     * AP through setAP. Defaults to 1 when the intent has no such extra.
     */
    protected final int mConfigMode;
    /**
     * Starts true, so confirmStop finishes at once and find or bind messages are ignored until
     * startSearch clears it.
     */
    protected volatile boolean mStop = true;
    /**
     * Read from a theme attribute in the constructor; decides whether an EC failure falls back to
     * AP configuration or shows the failure page.
     */
    private boolean mIsApSupport = true;
    private String mGwId;
    /**
     * Set when a bind message arrives during a search; a later error then shows the final bind tip
     * instead of a failure page.
     */
    private boolean mBindDeviceSuccess;
    /**
     * Volatile because the progress worker thread polls it after each one-second sleep while the
     * main thread sets it.
     */
    private volatile boolean mStopAnimation;
    private Thread mThread;
    /**
     * Taken just after the token request is sent; the success page shows whole seconds elapsed
     * since this moment.
     */
    private long mStartTime;

    public ECBindPresenter(Activity context, IECBindView view) {
        super(context);
        mContext = context;
        mView = view;
        mConfigMode = mContext.getIntent().getIntExtra("config_mode", 1);
        // initMode runs before mPassWord and mSSId are assigned, and an override runs before the
        // subclass's own field initializers, so an override cannot rely on those fields.
        initMode(context);
        mPassWord = mContext.getIntent().getStringExtra("config_password");
        mSSId = mContext.getIntent().getStringExtra("config_ssid");

        // A missing attribute leaves AP support on; the array is recycled once the value is read.
        TypedArray typedArray = mContext.obtainStyledAttributes(new int[]{R.attr.is_ap_mode_support});
        mIsApSupport = typedArray.getBoolean(0, true);
        typedArray.recycle();
    }

    /**
     * 初始化网络配置模块
     * @param context
     */
    protected void initMode(Context context) {
        // The model is given mHandler so its status reports can come back as handler messages;
        // subclasses replace this to use another model.
        mModel = new DeviceBindModel(context, mHandler);
    }

    public void startConfig() {
        showConfigDevicePage();
        // The token arrives asynchronously, so the search itself starts later in initConfigDevice,
        // not here.
        getTokenForConfigDevice();
        mStartTime = System.currentTimeMillis();
    }

    private void showConfigDevicePage() {
        if (mConfigMode == 1) {
            mView.hideSubPage();
        } else {
            mView.hideMainPage();
            mView.showSubPage();
        }
    }

    private void getTokenForConfigDevice() {
        // The loading dialog is dismissed in both callbacks.
        LoadingDialogUtils.show(mContext, R.string.loading);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String token) {
                //这里得到具体的token
                LoadingDialogUtils.dismiss();
                initConfigDevice(token);
            }

            @Override
            public void onFailure(String s, String s1) {
                LoadingDialogUtils.dismiss();
                // Without a token EC mode cannot continue and shows the network failure page,
                // while AP mode still calls setAP with null as the token.
                if (mConfigMode == 1){
                    mView.showNetWorkFailurePage();
                }else {
                    mModel.setAP(mSSId, mPassWord, null);
                }
            }
        });
    }

    /**
     * 初始化绑定的sdk，可以由子类重新
     * @param token
     */
    protected void initConfigDevice(String token) {
        // EC starts searching here at once; in AP mode setAP is only configured, and this class
        // starts no search or animation for it.
        if (mConfigMode == 1) {
            mModel.setEC(mSSId, mPassWord, token);
            startSearch();
        } else {

            mModel.setAP(mSSId, mPassWord, token);
        }
    }

    public void startSearch() {
        // Resets the success and stop flags before the worker starts, so find and bind messages
        // from this run are accepted.
        mModel.start();
        mView.showConnectPage();
        mBindDeviceSuccess = false;
        mStop = false;
        mStopAnimation = false;
        startAnimation();
    }

    private void startAnimation() {
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The three stages run one after another, and the && chain stops at the first one
                // that sees mStopAnimation; together they take 5 + 25 + 70 = 100 one-second ticks.
                // Only when all three finish does the main thread tell the model that
                // configuration failed and stop the search.
                if (showConnectProgress(0, 50, 5) &&
                        showConnectProgress(50, 75, 25) &&
                        showConnectProgress(75, 100, 70)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mModel.failureConfig();
                            stopSearch();
                        }
                    });
                }
            }
        });
        mThread.start();
    }

    /**
     * Posts one progress update per second, moving from start toward end over time ticks, and
     * returns false as soon as a stop is requested. The step uses int division before the float
     * cast: with start 75, end 100 and time 70, tick 3 gives 25*3/70 = 1, so 76, and ticks 1 and 2
     * stay at 75.
     */
    private boolean showConnectProgress(final int start, final int end, final int time) {
        for (int i = 1; i <= time; i++) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mStopAnimation) {
                return false;
            }
            final int finalI = i;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mView.setConnectProgress((float) ((end - start) * finalI / time) + start, 1000);
                }
            });
        }
        return true;
    }

    public void reStartEZConfig() {
        // Logs the analytics event that matches the mode (0 versus any other value), then ends the
        // activity with result code 1015.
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
            // For an EC error after a device has already bound, only the final tip is shown;
            // otherwise AP support decides between the AP fallback and the failure page.
            case 2: { // EC activation error
                L.d(TAG, "ec_active_error");
                stopSearch();
                if (mBindDeviceSuccess) {
                    mView.showBindDeviceSuccessFinalTip();
                } else {
                    if (mIsApSupport) {
                        gotoAPConfig();
                    } else {
                        mView.showFailurePage();
                    }
                }
            }
            break;
            case MESSAGE_SHOW_SUCCESS_PAGE:
                // The cast applies to the millisecond difference, then int division drops the
                // remainder: 12,345 ms shows 12.
                mView.showSuccessPage((int) (System.currentTimeMillis() - mStartTime) / 1000);
                EventSender.closeBeforeActivity();
                break;
            // Unlike the other cases, this returns without calling super.handleMessage.
            case MESSAGE_STOP_SEARCH: {
                stopSearch();
                return true;
            }
            case 6: { // network failure
                stopSearch();
                mView.showNetWorkFailurePage();
            }
            break;
            case 3:
            // Codes 3 and 5 both count as success; the search is stopped before configSuccess, so
            // the worker cannot report failure afterwards.
            case 5: { // activation success
                L.d(TAG, "active_success");
                stopSearch();
                configSuccess();
            }
            break;
            case 4: { // AP activation error
                L.d(TAG, "ap_active_error");
                stopSearch();
                if (mBindDeviceSuccess) {
                    mView.showBindDeviceSuccessFinalTip();
                } else {
                    mView.showFailurePage();
                    // If the phone is still in AP mode, the network it is joined to is removed
                    // after the failure page is shown.
                    String ssid = WiFiUtil.getCurrentSSID(mContext);
                    if (BindDeviceUtils.isAPMode(mContext)) {
                        WiFiUtil.removeNetwork(mContext, ssid);
                    }
                }
            }
            break;
            case 7: { // device found
                L.d(TAG, "device_find");
                // The Result wraps the found device id as a String.
                Result result = (Result) msg.obj;
                deviceFind((String) result.getObj());
            }
            break;
            case 8: { // device bound
                L.d(TAG, "bind_device_success");
                Result result = (Result) msg.obj;
                // The Result wraps a DeviceBean; only its name is passed on.
                DeviceBean deviceBean = (DeviceBean) result.getObj();
                bindDeviceSuccess(deviceBean.getName());
            }
            break;
        }
        return super.handleMessage(msg);
    }

    private void bindDeviceSuccess(String name) {
        // Ignored once the search has stopped, so a late bind message cannot change the tip or
        // mark success.
        if (!mStop) {
            mBindDeviceSuccess = true;
            mView.setAddDeviceName(name);
            mView.showBindDeviceSuccessTip();
        }
    }


    private void deviceFind(String devId) {
        // Records the id that getGwId returns, but only while a search is running.
        if (!mStop) {
            mGwId = devId;
            mView.showDeviceFindTip(devId);
        }
    }

    /**
     * Returns result 1016 with the Wi-Fi name, the password and a from_ez_failure flag, then
     * finishes the activity.
     */
    protected void gotoAPConfig() {
        Intent intent = new Intent();
        intent.putExtra("config_password", mPassWord);
        intent.putExtra("config_ssid", mSSId);
        intent.putExtra("from_ez_failure",true);
        mContext.setResult(1016, intent);
        mContext.finish();
    }

    protected void configSuccess(){
        // Fills the bar over 800 ms and shows the success page one second later. It stops the
        // worker so it cannot report failure, then leaves the search cancel to sendMessageToStop,
        // which subclasses can turn into a no-op.
        mView.showConfigSuccessTip();
        mView.setConnectProgress(100.0f, 800);
        mHandler.sendEmptyMessageDelayed(MESSAGE_SHOW_SUCCESS_PAGE, 1000);
        stopAnimation();
        sendMessageToStop();
    }

    protected void sendMessageToStop(){
        mHandler.sendEmptyMessage(MESSAGE_STOP_SEARCH);
    }

    /**
     * Called by every outcome path and by onDestroy. A repeat call sets the flag and cancels the
     * model again, but interrupts the thread only once, because stopAnimation clears mThread.
     */
    protected void stopSearch() {
        mStop = true;
        stopAnimation();
        mModel.cancel();
    }

    /**
     * Sets the flag the worker checks, then interrupts the sleeping worker. Repeated calls only set
     * the flag again.
     */
    private void stopAnimation() {
        mStopAnimation = true;
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * The device id from the last find message received during a search, or null if none arrived.
     */
    public String getGwId() {
        return mGwId;
    }

    /**
     * 路由器密码帮助
     */
    public void goForHelp() {
        // Opens the in-app browser on the router password help page, with login off and refresh
        // and toolbar on.
        UmengHelper.event(mContext, "event_netWorking_hel");
        Intent intent = new Intent(mContext, BrowserActivity.class);
        intent.putExtra("Login", false);
        intent.putExtra("Refresh", true);
        intent.putExtra("Toolbar", true);
        intent.putExtra("Title", mContext.getString(R.string.ty_ez_help));
        intent.putExtra("Uri", "https://help.example/help");
        mContext.startActivity(intent);
    }

    public void showRenameDialog(final String devId, final String devname, final ISuccessCallback callback) {
        DialogUtil.showInputDialog(mContext, mContext.getString(R.string.rename), devname, false, new DialogUtil.SimpleInputDialogInterface() {
            @Override
            public void onPositive(DialogInterface dialog, String titleName) {
               // A name longer than the integer resource limit only shows a toast, and no rename
               // request is sent.
               int limitCountId = R.integer.change_device_name_limit;
               int limit = mContext.getResources().getInteger(limitCountId);
               int limitTipId = R.string.ty_modify_device_name_length_limit;
                if (titleName.length() > limit){
                    ToastUtils.showToast(mContext, limitTipId);
                }else {
                    renameTitle(devId, titleName, callback);
                }
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    private void renameTitle(String devId, final String titleName, final ISuccessCallback callback) {
        // On success the optional callback receives the new name before the success toast; on
        // error only a toast with the returned message appears.
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(titleName, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                ToastUtils.showMessage(mContext, mContext.getString(R.string.fail) + " " + errorMessage);
            }

            @Override
            public void onSuccess() {
                if (callback != null){
                    callback.onSuccess(titleName);
                }
                ToastUtils.showMessage(mContext, mContext.getString(R.string.success));
            }
        });
    }

    public void addShare(ArrayList<String> devIds) {
        // The target activity class is looked up by key, and the device ids are passed as a string
        // list.
        Intent intent = new Intent(mContext, ActivityHashMap.getInstance().getActivityClass("dev_shared_member_add"));
        intent.putStringArrayListExtra("intent_devids", devIds);
        ActivityUtils.startActivity(mContext, intent, Activity.RESULT_CANCELED, true);
    }

    @Override
    public void onDestroy() {
        // Pending stop and success-page messages are removed so none runs after destruction; the
        // model is destroyed only after the search is cancelled.
        mHandler.removeMessages(MESSAGE_STOP_SEARCH);
        stopSearch();
        mHandler.removeMessages(MESSAGE_SHOW_SUCCESS_PAGE);
        mModel.onDestroy();
        super.onDestroy();
    }

    public void confirmStop() {
        // While a search runs, leaving needs confirmation and only the positive button finishes;
        // otherwise the activity finishes at once.
        if (!mStop) {
            DialogUtil.showConfirmDialog(mContext, mContext.getString(R.string.ty_simple_confirm_title),
                    mContext.getString(R.string.ty_add_stop), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    mView.finishActivity();
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
        } else {
            mView.finishActivity();
        }
    }
}
