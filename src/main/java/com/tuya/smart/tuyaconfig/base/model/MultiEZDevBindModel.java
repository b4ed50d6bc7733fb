/*
 * Drives an EZ-mode activation that can bring several devices online in one run and reports
 * progress to the handler. setMultiEC builds the multi-device activator from the Wi-Fi credentials
 * and token. Its listener turns SDK steps into messages 7 (found), 8 (bound), 9 (first device
 * online) and 16 (each device online, with the list so far), and errors into message 2. The flags
 * mFind, mOnline and mBind let messages 7, 8 and 9 fire at most once per run. start resets them,
 * cancel sets them, and every callback is ignored once mStop is set.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.syteno.stencil.global.model.TuyaUIDownloadManager;

import java.util.ArrayList;
import java.util.List;

public class MultiEZDevBindModel extends DeviceBindModel {

    public final static int WHAT_EC_MULTI_ACTIVE_SUCCESS = 9;
    public final static int WHAT_EC_MULTI_ACTIVE_SUCCESS_DEV_LIST = 16;
    private String TAG = "MultiEZDevBindModel" + " ggg";

    /**
     * One-shot guards that are false after start and become true when the matching message is sent
     * or cancel runs.
     */
    private boolean mFind;
    private boolean mOnline;
    private boolean mBind;

    /**
     * Devices activated since the last start, in arrival order, and sent with every message 16.
     */
    private List<DeviceBean> mDevList = new ArrayList<>();

    public MultiEZDevBindModel(Context context, SafeHandler handler) {
        super(context, handler);

    }

    /**
     * Clears the flags and the device list after the base start, so a new run reports found, bound
     * and first-online again.
     */
    @Override
    public void start() {
        super.start();
        mFind = false;
        mOnline = false;
        mBind = false;
        mDevList.clear();
    }

    public void setMultiEC(String ssid, String psw, String token) {
        // mModelEnum is set to TY_EZ for the base class, matching the mode given to the builder.
        mModelEnum = ActivatorModelEnum.TY_EZ;

        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                .setSsid(ssid).setContext(mContext)
                .setPassword(psw)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(100)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (!mStop) {
                            resultError(2, errorCode, errorMsg);
                        }

                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        if (!mStop) {

                            // Only the first device of a run triggers message 9. Later devices
                            // only grow the list and send message 16.
                            if (!mOnline) {
                                mOnline = true;
                                resultSuccess(WHAT_EC_MULTI_ACTIVE_SUCCESS, devResp);
                            }

                            // 添加缓存
                            mDevList.add(devResp);
                            // 异步下载面板
                            TuyaUIDownloadManager.getInstance().startDownloader(devResp.getUi(), devResp.getUiType(), devResp.getUiPhase(), devResp.getDevId(), -1, 3);
                            L.d(TAG, "isShare: " + devResp.getIsShare());


                            L.d(TAG, "addSuccess " + devResp.getDevId());
                            resultSuccess(WHAT_EC_MULTI_ACTIVE_SUCCESS_DEV_LIST, mDevList);
                        }
                    }


                    @Override
                    public void onStep(String step, Object data) {
                        if (!mStop) {
                            switch (step) {
                                // Message 7 is sent on the first device_find step only, and
                                // message 8 likewise on the first device_bind_success. Other step
                                // names are ignored.
                                case "device_find":
                                    if (!mFind) {
                                        // 搜到设备
                                        mFind = true;
                                        resultSuccess(7, data);
                                    }
                                    break;
                                case "device_bind_success":
                                    if (!mBind) {
                                        // 设备上云
                                        mBind = true;
                                        resultSuccess(8, data);
                                    }
                                    break;
                            }
                        }
                    }
                }));
    }

    /**
     * After the base cancel, setting all three flags to true blocks any further one-shot message
     * from late callbacks, and the device list is emptied.
     */
    @Override
    public void cancel() {
        super.cancel();
        L.d(TAG, "device config cancel");
        mFind = true;
        mOnline = true;
        mBind = true;
        mDevList.clear();

    }

}
