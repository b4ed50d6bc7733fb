package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.List;

/** The child device types a gateway can add: page and model. */
public interface IAddChild {
    interface IAddChildDevView {
        void updateList(List<DeviceTypeBean> list);

        void showToast(String msg);
    }

    interface IAddChildDevModel {
        void requestData(int catId);

        List<DeviceTypeBean> getList();

        void onDestroy();
    }
}
