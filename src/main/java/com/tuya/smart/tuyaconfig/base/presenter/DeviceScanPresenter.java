/*
 * Presenter for a device scan screen. deviceGprsBind hands a uuid and time zone to
 * DeviceScanModel, which answers through the shared mHandler, and handleMessage turns the fail or
 * success message into a toast or a jump to the success view. The constructor registers on the SDK
 * event bus and onDestroy unregisters, so bus events stop only once onDestroy runs. Bus events
 * either close the screen or push a scanned uuid into the view. onActivityResult passes four
 * result codes from the page started with REQUEST_FROM up to the hosting activity and closes it.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.model.DeviceScanModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceScanModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceScanView;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.ScanGpsConfigEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

import unnamed.ToastUtils;

public class DeviceScanPresenter extends BasePresenter implements PageCloseEvent, ScanGpsConfigEvent {
    private Context mContext;

    private IDeviceScanModel mModel;
    private IDeviceScanView mView;
    public static final int REQUEST_FROM = 1101;

    public static final int MSG_DEVICE_GPRS_BIND_FAIL = 0x67;
    public static final int MSG_DEVICE_GPRS_BIND_SUCC = 0x68;

    public DeviceScanPresenter(Context context, IDeviceScanView view) {
        super(context);
        this.mView = view;
        this.mContext = context;
        // The model gets this presenter's mHandler, so its bind replies arrive in handleMessage
        // below.
        mModel = new DeviceScanModel(context, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void deviceGprsBind(String uuid, String timeZone) {
        mModel.deviceGprsBind(uuid, timeZone);
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_DEVICE_GPRS_BIND_FAIL:
                // On failure msg.obj must be a Result; on success it must be a CommonDeviceBean,
                // whose device id is handed to the view.
                Result result = (Result) msg.obj;
                ToastUtils.showMessage(mContext, result.getError());
                mView.hideLoading();
                break;

            case MSG_DEVICE_GPRS_BIND_SUCC:
                CommonDeviceBean bean = (CommonDeviceBean) msg.obj;
                mView.hideLoading();
                mView.gotoSucc(bean.getDevId());
                break;

            default:
                // Codes other than the two bind messages go to BasePresenter; the two handled ones
                // return true.
                return super.handleMessage(msg);
        }
        return true;
    }


    /**
     * mContext is cast to Activity here, so this presenter must be built with an Activity context.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_FROM) {
            switch (resultCode) {
                // For result codes 1012, 1013, 1015 or 1016 the code and data are passed up
                // unchanged and the activity closes; any other result code, or any other request
                // code, is ignored.
                case 1012:
                case 1013:
                case 1015:
                case 1016:
                    ((Activity)mContext).setResult(resultCode, data);
                    ((Activity)mContext).finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        ((Activity) mContext).finish();
    }

    @Override
    public void onEvent(ScanGpsConfigEventModel eventModel) {
        // The view first receives the uuid and then updateConfirm is called.
        mView.updateUUid(eventModel.getUuid());
        mView.updateConfirm();
    }

}
