/*
 * Requests the device category scheme from the server API and delivers the parsed list of
 * DeviceTypeBean to the given listener through asyncArrayList. The three overloads call the same
 * API name, each needing a session, and differ in the version they send and the filter they post.
 */
package com.tuya.smart.tuyaconfig.base.busniess;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.ArrayList;

public class ConfigBusniess extends com.tuya.smart.android.network.Business {

    public void getDeviceType(Business.ResultListener<ArrayList<DeviceTypeBean>> requestListener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        asyncArrayList(apiParams, DeviceTypeBean.class, requestListener);
    }

    public void getDeviceType(String productId, Business.ResultListener<ArrayList<DeviceTypeBean>> requestListener) {
        // This overload asks for version 1.0 and filters by product id, while the other two ask
        // for 3.0.
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        apiParams.putPostData("productId", productId);
        asyncArrayList(apiParams, DeviceTypeBean.class, requestListener);
    }

    public void getDeviceType(int capability, Business.ResultListener<ArrayList<DeviceTypeBean>> requestListener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // Posted as an int, with the same version as the unfiltered call.
        apiParams.putPostData("capability", capability);
        asyncArrayList(apiParams, DeviceTypeBean.class, requestListener);
    }


}
