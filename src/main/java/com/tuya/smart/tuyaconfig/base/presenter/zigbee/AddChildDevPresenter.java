/*
 * Loads child device types for a capability and reports the results to the view through handler
 * messages. The model is built with this presenter's mHandler, and handleMessage maps its replies
 * to view calls. gotoTipActivity opens the child configuration screen for a chosen type.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceGWChildConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.model.AddChildDevModel;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

public class AddChildDevPresenter extends BasePresenter {

    private IAddChild.IAddChildDevView mView;
    private IAddChild.IAddChildDevModel mModel;

    public AddChildDevPresenter(Context context, IAddChild.IAddChildDevView view) {
        super(context);
        mView = view;
        mModel = new AddChildDevModel(context, mHandler);
    }


    public void queryList(int capabilty ){
        mModel.requestData(capabilty);
    }


    /**
     * Message 0 means the list is ready, and it is read from mModel. Message 1 carries a Result
     * whose error text is shown. Every message then also goes to the superclass.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                mView.updateList(mModel.getList());
                break;
            case 1:

                Result result = (Result) msg.obj;
                mView.showToast(result.getError());
                break;
        }

        return super.handleMessage(msg);
    }

    /**
     * context must be an Activity because of the cast. The type's display data is saved as JSON
     * under "device_type_config_json" before the screen starts, and request code 911 identifies
     * its result.
     */
    public static void gotoTipActivity(Context context, DeviceTypeBean wrapper) {
        Intent intent = new Intent(context, DeviceGWChildConfigActivity.class);
        intent.putExtra("extra_device_type_capability",wrapper.getCapability());
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(wrapper.getDisplay()));
        ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
    }

}
