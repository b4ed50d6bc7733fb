/*
 * Sends router requests to two providers looked up by key, "MeshProvider" and "BleConfigProvider".
 * Each method builds an ActionParams with a provider key and an action name, attaches the calling
 * Activity, and passes it to ActionBusiness. newMeshViewManager waits for a result through
 * syncGetInstance and casts it. The other three fire an action through sendAction and return
 * nothing.
 */
package com.tuya.smart.tuyaconfig.base.action;

import android.app.Activity;

import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.router.TuyaProxy;
import com.tuya.smart.tuyaconfig.base.TuyaConfigRouter;

import unnamed.ActionParams;

public class ConfigActionBusiness extends ActionBusiness {
    private static final String PROVIDER_MESH = "MeshProvider";
    private static final String PROVIDER_BLE_CONFIG = "BleConfigProvider";

    public TuyaProxy newMeshViewManager(Activity context) {
        // The Activity is set as the params context here, while the other methods pass it as a
        // "context" param, so the receiving actions read it from different places.
        ActionParams params = new ActionParams(PROVIDER_MESH, "newMeshViewManager");
        params.setContext(context);
        // Throws ClassCastException if the provider returns an object that is not a TuyaProxy.
        return (TuyaProxy) super.syncGetInstance(params);
    }

    public void gotoMeshDeviceScan(Activity context) {
        ActionParams params = new ActionParams(PROVIDER_MESH, "startMeshConfigActivity");
        params.putParam("context", context);
        super.sendAction(params);
    }

    public void gotBleDeviceScan(Activity context) {
        ActionParams params = new ActionParams(PROVIDER_BLE_CONFIG, "bleScan");
        params.putParam("context", context);
        super.sendAction(params);
    }


    public void gotBleDeviceConfig(Activity context) {
        // The route key "bleConfig" is used here as the action name.
        ActionParams params = new ActionParams(PROVIDER_BLE_CONFIG, TuyaConfigRouter.ACTIVITY_BLE);
        params.putParam("context", context);
        super.sendAction(params);
    }
}
