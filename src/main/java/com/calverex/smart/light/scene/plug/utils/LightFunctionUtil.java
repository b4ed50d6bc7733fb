package com.calverex.smart.light.scene.plug.utils;

import com.calverex.smart.light.scene.plug.data.LightSceneUIBean;
import com.calverex.smart.sdk.bean.DeviceBean;

/** What a light can do, from its data points. */
public class LightFunctionUtil {
    /** A light with colour only: no white brightness or temperature. */
    public static boolean isColorPure(DeviceBean device) {
        return device.getDps().containsKey("colour_data") && !device.getDps().containsKey("bright_value")
                && !device.getDps().containsKey("temp_value");
    }

    /** The light runs a scene of its own now. */
    public static boolean isScene(DeviceBean device) {
        return "scene".equals(device.getDps().get("work_mode"));
    }

    public static boolean isMusic(DeviceBean device) {
        return "music".equals(device.getDps().get("work_mode"));
    }

    /** A temperature of 0-1000 in kelvin, 2700 K (warm) to 6500 K (cold). */
    public static String formatTemperature(String entityId, int progress) {
        return (2700 + LightMathUtil.clamp(progress, 0, 1000) * 38 / 10) + "K";
    }

    public static String getSwitchCode(LightSceneUIBean bean) {
        return "switch_led";
    }
}
