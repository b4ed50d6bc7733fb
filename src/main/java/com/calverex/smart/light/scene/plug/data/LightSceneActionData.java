package com.calverex.smart.light.scene.plug.data;

import java.util.HashMap;
import java.util.Map;

/**
 * What a light scene sets on one light: its data points by code (switch_led, mix_rgbcw, bright_value,
 * temp_value, colour_bright, colour_data …) and the extras the editor keeps beside them (the
 * channels' colours white_rgba, color_rgba or rgba, and "disable").
 */
public class LightSceneActionData {
    private final Map<String, Object> dps = new HashMap<>();
    private Map<String, Object> extras = new HashMap<>();

    public Map<String, Object> getDps() {
        return dps;
    }

    /** Null once the action holds nothing beside its data points. */
    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
