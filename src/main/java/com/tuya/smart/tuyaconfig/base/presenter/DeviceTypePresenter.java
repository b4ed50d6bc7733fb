/*
 * Base presenter for device type pages. requestTypeList asks DeviceTypeModel for the types, and
 * handleMessage hands the list or the error to IDeviceTypeView. The constructor registers on the
 * SDK event bus and onDestroy unregisters; device-type and add-device events with source "4" open
 * a configuration page or the scan-bind page. The static gotoTipActivity and
 * gotoTipActivityWithoutResult pick a configuration activity from a type's capability, category
 * and link modes, pass capability and category as extras and store the display data as JSON in
 * preferences before starting it. The remaining methods cover the case where no gateway is
 * activated yet.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceScanBindActivity;
import com.tuya.smart.tuyaconfig.base.activity.GPRSTipActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.NewDeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.event.DeviceTypeEvent;
import com.tuya.smart.tuyaconfig.base.event.DeviceTypeEventModel;
import com.tuya.smart.tuyaconfig.base.model.DeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.event.AddDeviceEvent;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.AddDeviceEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.List;

public class DeviceTypePresenter extends BasePresenter implements DeviceTypeEvent, AddDeviceEvent, PageCloseEvent {
 
    private final String TAG = "DeviceTypePresenter";

    private IDeviceTypeModel mModel;
    private IDeviceTypeView mView;
    private Context mContext;

    public DeviceTypePresenter(Context context, IDeviceTypeView iDeviceTypeView) {
        super(context);
        mContext = context;
        this.mView = iDeviceTypeView;
        // The model answers through mHandler, so its replies arrive in handleMessage.
        mModel = new DeviceTypeModel(context, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    public void requestTypeList() {
        mModel.requestTypeList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 0x01 is consumed with no action; the three handled codes return true, and other
            // codes go to BasePresenter.
            case 0x01:
                break;
            case 101:
                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
            case 102:
                mView.updateTypeList(mModel.getDeviceTypeList());
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mView.finishActivity();
    }

    @Override
    public void onEvent(AddDeviceEventModel addDeviceEventModel) {
        // Only events with source "4" are acted on; events from any other source are ignored.
        if (addDeviceEventModel.getSource().equals("4")) {
            afterAddDev(addDeviceEventModel.getBean().getDevId());
        }
    }

    public void afterAddDev(String devId) {
        Intent intent = new Intent(mContext, DeviceScanBindActivity.class);
        intent.putExtra("extra_device_scan_bind_gwid", devId);
        // The gateway id goes in under "extra_device_scan_bind_gwid", and the page is started for
        // a result with request code 911.
        ActivityUtils.startActivityForResult((Activity)mContext, intent, 911, 0, false);
    }

    @Override
    public void onEvent(DeviceTypeEventModel deviceTypeEvent) {
        if (deviceTypeEvent.getSource().equals("4")) {
            gotoTipActivity(mContext, deviceTypeEvent.getWrapper());
        }
    }

    public static void gotoTipActivity(Context context, DeviceTypeBeanWrapper beanWrapper) {
        Intent intent;
        // Capability is checked before category, so a type with capability 4 and category "sp"
        // opens GPRSTipActivity; capability 4097 opens NewDeviceGWConfigActivity; other types open
        // the EZ config page with their pid.
        if (beanWrapper.getTypeBean().getCapability() == 4) {
            intent = new Intent(context, GPRSTipActivity.class);
        } else if (beanWrapper.getTypeBean().getCapability() == 4097) {
            intent = new Intent(context, NewDeviceGWConfigActivity.class);
        } else if (TextUtils.equals(beanWrapper.getTypeBean().getCategory(), "sp")) {
            List<Integer> modes = beanWrapper.getTypeBean().getLinkModes();
            // Only the first link mode is read, so the list must not be empty; modes 1, 2 and 4
            // pick a page, and any other value returns without starting a page or writing
            // preferences.
            switch (modes.get(0)) {
                case 1:
                    intent = new Intent(context, DeviceEzConfigActivity.class);
                    break;

                case 2:
                    intent = new Intent(context, DeviceApConfigActivity.class);
                    break;

                case 4:
                    intent = new Intent(context, DeviceQRCodeConfigActivity.class);
                    break;

                default:
                    return;
            }
            intent.putExtra("extra_gategory", beanWrapper.getTypeBean().getCategory());
            // Types of category "sp" also get the whole type bean saved under
            // "wrapper_device_type_config_json".
            PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(beanWrapper.getTypeBean()));
        } else {
            intent = new Intent(context, DeviceEzConfigActivity.class);
            intent.putExtra("intent_data_pid", beanWrapper.getTypeBean().getPid());
        }

        intent.putExtra("extra_device_type_capability", beanWrapper.getTypeBean().getCapability());
        intent.putExtra("extra_device_type_category", beanWrapper.getTypeBean().getCategory());
        // The same key is written on every call, so the page started last reads the display data
        // of the type chosen last.
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(beanWrapper.getTypeBean().getDisplay()));
        ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
    }

    /**
     * Static so DeviceTypeGetDataPresenter can call it without an instance; unlike
     * gotoTipActivity, capability 4097 opens DeviceGWConfigActivity, there is no "sp" branch, and
     * the page is started without a result.
     */
    public static void gotoTipActivityWithoutResult(Context context, DeviceTypeBeanWrapper beanWrapper) {
        Intent intent;
        if (beanWrapper.getTypeBean().getCapability() == 4) {
            intent = new Intent(context, GPRSTipActivity.class);
        } else if (beanWrapper.getTypeBean().getCapability() == 4097) {
            intent = new Intent(context, DeviceGWConfigActivity.class);
        } else {
            intent = new Intent(context, DeviceEzConfigActivity.class);
            intent.putExtra("intent_data_pid", beanWrapper.getTypeBean().getPid());
        }
        intent.putExtra("extra_device_type_capability", beanWrapper.getTypeBean().getCapability());
        intent.putExtra("extra_device_type_category", beanWrapper.getTypeBean().getCategory());
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(beanWrapper.getTypeBean().getDisplay()));
        ActivityUtils.startActivity((Activity) context, intent, 3, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The event bus registration is removed after the base presenter's own cleanup.
        TuyaSdk.getEventBus().unregister(this);
    }

    // 用于测试，生成虚拟数据
    public void test() {
        mModel.createVirtualData();
    }

    // 判断是否有已激活的网关
    public boolean isHasActivedGateview() {
        return mModel.isHasActivedGateview();
    }

    // 提示没有已激活的网关，确认后进入网关配置
    public void remindToConfigGateway(Context context, final DeviceTypeBeanWrapper wrapper) {
        DialogUtil.showConfirmDialog(context, context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content), context.getString(R.string.ty_config), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes on any button; only the positive button with a
                        // non-null wrapper goes on to gateway setup.
                        dialog.dismiss();
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (wrapper != null) {
                                gotoConnectGatewayActivity(context, wrapper);
                            }
                        }
                    }
                });
    }

    public void gotoConnectGatewayActivity(Context context, DeviceTypeBeanWrapper wrapper) {
        Intent intent;
        // The page is NewDeviceGWConfigActivity whatever the capability, with the same extras and
        // preference key as gotoTipActivity and request code 911.
        intent = new Intent(context, NewDeviceGWConfigActivity.class);
        intent.putExtra("extra_device_type_capability", wrapper.getTypeBean().getCapability());
        intent.putExtra("extra_device_type_category", wrapper.getTypeBean().getCategory());
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(wrapper.getTypeBean().getDisplay()));
        ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
    }

    public void gotoDeviceGatewayChooseActivity(Context context) {
        Intent intent = new Intent(context, DeviceGatewayChooseActivity.class);
        ActivityUtils.startActivity((Activity) context, intent, 3, false);
    }

}
