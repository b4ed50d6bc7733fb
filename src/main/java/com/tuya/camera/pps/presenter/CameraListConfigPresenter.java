/*
 * Base presenter for the page listing found cameras. It reads the Wi-Fi credentials from the
 * launching intent, builds a model through initModel and starts the search. It then turns the
 * model's handler messages into list refreshes and dialogs, and item clicks into model actions.
 * Because the constructor calls initModel and startConfigSearch, subclasses run both before their
 * own constructor body.
 */
package com.tuya.camera.pps.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.tuya.camera.pps.model.IDeviceListConfigModel;
import com.tuya.camera.pps.view.IDevListConfigView;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.config.DeviceSearchBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.StatusBarUtils;

public abstract class CameraListConfigPresenter extends BasePresenter {
    private static final String TAG = "huohuo";
    public static final int MSG_SHOW_TIP_DIALOG = 1909;

    protected final String mPassWord;
    protected final String mSSId;
    protected IDeviceListConfigModel mModel;
    protected IDevListConfigView mView;
    protected Context mContext;

    public CameraListConfigPresenter(Activity activity, IDevListConfigView mView) {
        super(activity);
        this.mView = mView;
        mContext = activity;
        // These keys match those set by CameraBindPresenter.gotoApCameraBind; missing extras leave
        // the fields null.
        mPassWord = activity.getIntent().getStringExtra("config_password");
        mSSId = activity.getIntent().getStringExtra("config_ssid");
        mModel = initModel(mContext);
        startConfigSearch();
    }

    protected abstract IDeviceListConfigModel initModel(Context context);

    protected abstract void startConfigSearch();

    public abstract void onTipClick();

    /**
     * Exits with 1014 after closing earlier pages; CameraBindPresenter forwards this code to its
     * own view.
     */
    public void back2DeviceList() {
        EventSender.closeBeforeActivity();
        mView.exit(1014, null);
    }

    /**
     * FORBID items ignore clicks. Otherwise the device status picks the action: ALWAYS_MAIN_CONFIG
     * asks before opening the device panel, WAIT_CONFIG starts configuration, and
     * ALWAYS_OTHERS_CONFIG shows whose device it is. Other statuses do nothing.
     */
    public void deviceOperateClick(final DeviceSearchBean bean) {
        if (bean.getOperateStatus() != DeviceSearchBean.OPERATE_STATUS.FORBID) {
            if (bean.getStatus() == DeviceSearchBean.DEVICE_STATUS.ALWAYS_MAIN_CONFIG) {
                DialogUtil.showConfirmDialog(mContext,
                        mContext.getString(R.string.pps_result_redirect),
                        mContext.getString(R.string.pps_tip_redirect), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    gotoDevicePanel(bean.getId());
                                }
                            }
                        });
            } else if (bean.getStatus() == DeviceSearchBean.DEVICE_STATUS.WAIT_CONFIG) {
                startConfigDevice(bean.getId());
            } else if (bean.getStatus() == DeviceSearchBean.DEVICE_STATUS.ALWAYS_OTHERS_CONFIG) {
                othersDevice(bean.getId());
            }
        }
    }

    private void othersDevice(String id) {
        String userName = getDeviceBelong(id);
        String message = StatusBarUtils.format(mContext.getString(R.string.pps_tip_bound), userName);
        DialogUtil.showSimpleDialog(mContext, mContext.getString(R.string.pps_result_bound), message);
    }

    private void configFailTip() {
        DialogUtil.showSimpleDialog(mContext, mContext.getString(R.string.pps_result_fail), mContext.getString(R.string.pps_tip_fail));
    }

    /**
     * Codes come from the model's handler: 110 refreshes the list, 111 also broadcasts a device
     * list update, 112 shows the failure dialog, and 113 connects to the device whose id is
     * msg.obj. String.valueOf turns a null obj into the text "null". Every code still reaches the
     * base handleMessage, whose result is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 110:
                mView.updateList(mModel.getDeviceList());
                break;
            case 111:
                mView.updateList(mModel.getDeviceList());
                EventSender.updateDeviceList();
                break;
            case 112:
                configFailTip();
                break;
            case 113:
                mModel.startConnectIpc(String.valueOf(msg.obj));
                break;
            case MSG_SHOW_TIP_DIALOG:
                mView.showTipDialog(String.valueOf(msg.obj));
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * Closes earlier pages and opens the panel only when the model gives an intent, but always
     * exits with 1012 and that intent, which may be null.
     */
    private void gotoDevicePanel(String id) {
        EventSender.closeBeforeActivity();
        Intent data = mModel.getGotoPanelIntent(id);
        if (data != null) {
            ActivityUtils.startActivity((Activity) mContext, data, 0, false);
        }
        mView.exit(1012, data);
    }

    private String getDeviceBelong(String id) {
        return mModel.getDeviceBelongUser(id);
    }

    private void startConfigDevice(String id) {
        mModel.startConfig(id);
    }

    /**
     * The cast requires every model returned by initModel to extend BaseModel.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BaseModel) mModel).onDestroy();
    }
}
