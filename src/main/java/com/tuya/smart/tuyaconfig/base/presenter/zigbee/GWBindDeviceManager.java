/*
 * Process-wide singleton that collects the outcome of gateway pairing: sub-devices activated,
 * gateways activated, and a list of per-device errors parsed from a failure message. Presenters
 * add entries from their activator callbacks. The getters hand out the live lists, not copies. The
 * two onDestroy methods empty the gateway and device lists separately, and the error list is only
 * ever replaced.
 */
package com.tuya.smart.tuyaconfig.base.presenter.zigbee;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class GWBindDeviceManager {
    private static GWBindDeviceManager manager = null;
    private List<DeviceBean> deviceList = new ArrayList<>();
    private List<ConfigErrorRespBean> errorList = new ArrayList<>();

    private List<DeviceBean> gatewayList = new ArrayList<>();

    /**
     * Synchronizing creation yields a single instance, but the list methods are not synchronized.
     */
    public static synchronized GWBindDeviceManager getInstance() {
        if (manager == null) {
            manager = new GWBindDeviceManager();
        }
        return manager;
    }

    public void configDevSuccess(DeviceBean deviceBean) {
        for (DeviceBean deviceBean1 : deviceList) {
            // A device counts as a duplicate only if its devId matches, so two devices with
            // the same name are both kept. Listed entries need non-null ids, or
            // equals throws.
            if (deviceBean1.getDevId().equals(deviceBean.getDevId())) {
                return;
            }
        }
        deviceList.add(deviceBean);
    }

    public void configureGWSuccess(DeviceBean deviceBean) {
        for (DeviceBean deviceBean1 : gatewayList) {
            // Gateways are deduplicated more strictly than devices: a match on either devId or
            // name skips the new one. Listed entries need non-null ids and names for these equals
            // calls.
            if (deviceBean1.getDevId().equals(deviceBean.getDevId()) || deviceBean1.getName().equals(deviceBean.getName())) {
                return;
            }
        }
        gatewayList.add(deviceBean);
    }

    public void configDevError(String errorCode, String errorMsg) {

        // Only code 1007 is parsed. Its message must be a JSON array of ConfigErrorRespBean, and
        // the result replaces the previous list rather than appending. Any other code leaves
        // errorList as it was.
        if ("1007".equals(errorCode)) {
            errorList = JSONArray.parseArray(errorMsg, ConfigErrorRespBean.class);
        }

    }

    public List<DeviceBean> getDevList() {
        return deviceList;
    }

    public List<DeviceBean> getGatewayList() {
        return gatewayList;
    }

    public List<ConfigErrorRespBean> getErrorList() {
        return errorList;
    }

    /**
     * Only the gateway list is emptied here; devices and errors survive until onDestroyGWDev or
     * the next 1007 error.
     */
    public void onDestroyGW() {
        if (gatewayList != null) {
            gatewayList.clear();
        }
    }

    public void onDestroyGWDev() {
        if (deviceList != null) {
            deviceList.clear();
        }
    }
}
