package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;

import java.util.List;
import java.util.Map;

/** Stand-in for the device/cloud SDK's scene run on the gateway: the actions done, those failed, and each failed device's error code. */
public interface ITuyaSceneExecuteCallback {
    void onResult(List<SceneTask> success, List<SceneTask> fail, Map<String, Integer> errorCodes);
}
