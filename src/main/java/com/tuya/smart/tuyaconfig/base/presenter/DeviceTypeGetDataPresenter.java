/*
 * Fetches the device type list once and then moves on to the next page. startConfig asks
 * DeviceTypeModel for the list, and the model's replies come back through mHandler to
 * handleMessage. That method shows a loading dialog, reports an error, or on success opens either
 * the configuration page of the first type or the type chooser. After a successful reply it calls
 * onDestroy itself.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceTypeChooseActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.model.DeviceTypeModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

import unnamed.LoadingDialogUtils;
import unnamed.ToastUtils;

public class DeviceTypeGetDataPresenter extends BasePresenter {
    /**
     * Field initializers run before the constructor body, so mType's initial 0 is replaced by from
     * here.
     */
    public DeviceTypeGetDataPresenter(Context context, int from) {
        mContext = context;
        mModel = new DeviceTypeModel(mContext, mHandler);
        mType = from;
    }

    private DeviceTypeModel mModel;
    private Context mContext;
    private int mType = 0;

    /**
     * Passing this as from makes a successful reply open the first type straight away.
     */
    private final static int S_GO_FIRST = -0x01;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                // 0x01 shows the loading dialog; both the error reply 101 and the success reply
                // 102 dismiss it.
                LoadingDialogUtils.show(mContext, R.string.loading);
                break;
            case 101:
                Result result = (Result) msg.obj;
                ToastUtils.showToast(mContext, result.getError());
                LoadingDialogUtils.dismiss();
                break;
            case 102:
                LoadingDialogUtils.dismiss();
                List<DeviceTypeBeanWrapper> deviceTypeBeanList = mModel.getDeviceTypeList();
                // With exactly one type, or with mType S_GO_FIRST, the first entry is opened. In
                // the S_GO_FIRST case an empty list falls through to the type chooser.
                if (deviceTypeBeanList.size() == 1 || (mType == S_GO_FIRST && !deviceTypeBeanList.isEmpty())) {
                    // For example, a list of three types with from set to S_GO_FIRST opens the
                    // first type, while the same list with from 0 opens the chooser.
                    DeviceTypePresenter.gotoTipActivityWithoutResult(mContext, deviceTypeBeanList.get(0));
                } else {
                    addDevice(mContext);
                }
                // Only the success path ends the presenter; after an error it stays usable for
                // another startConfig.
                onDestroy();
                break;
            default:
                break;
        }
        // Every message, handled or not, is also passed to BasePresenter.
        return super.handleMessage(msg);
    }

    /** 根据配网模式打开设备类型选择页 */
    private void addDevice(Context actionContext) {
        L.d("DeviceTypeGetDataPresenter", "addDevice DeviceTypeGWActivity");
        Intent intent = null;
        // The mode comes from the network_config_mode string resource; "all_dev" and "zigbee_dev"
        // are matched exactly.
        String configDevType = mContext.getString(R.string.network_config_mode);

        if (TextUtils.equals(configDevType, "all_dev")) {
            intent = new Intent(actionContext, DeviceTypeChooseActivity.class);
        } else if (TextUtils.equals(configDevType, "zigbee_dev")) {
            intent = new Intent(actionContext, DeviceTypeChooseActivity.class);
        } else {
            // Any other mode depends on the logged-in user: with no user the intent stays null and
            // no page is started.
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user != null) {
                Domain domain = user.getDomain();
                if (domain.getRegionCode().equals("AY")
                        || domain.getRegionCode().equals("SH")) {
                    intent = new Intent(actionContext, DeviceTypeChooseActivity.class);

                } else {
                    intent = new Intent(actionContext, DeviceTypeChooseActivity.class);
                }
            }
        }

        if (intent != null) {
            // Each chooser started from here gets extra_is_entry set to true.
            intent.putExtra("extra_is_entry", true);
            ActivityUtils.startActivity((Activity)actionContext, intent, 3, false);
        }

    }

    public void startConfig() {
        mModel.requestTypeList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
