package com.calverex.smart.light.scene.plug.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.calverex.light.android.scene.bean.ThingLightSceneMusicItem;
import com.calverex.smart.light.scene.api.constant.LightSceneEditMode;
import com.calverex.smart.light.scene.plug.utils.LightFunctionUtil;
import com.calverex.smart.light.scene.plug.utils.LightMathUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A light (a device or a group) in a light scene being edited: its channels (white, and colour for a
 * mix_rgbcw light), which of them the scene sets, and the action that it sets (null: none).
 * Brightness is kept in thousandths (bright_value, colour_bright 10-1000) and read in percent unless
 * the light has brightness key points; hue is 0-360, temperature 0-1000.
 * State: 0 usable, 1 offline, 2 running its own scene or music, 3 a group without devices.
 */
public class LightSceneUIBean {
    private static final String MIX = "mix_rgbcw";

    private final DeviceBean deviceBean;
    private final GroupBean groupBean;
    private LightSceneActionData actionData;
    private LightSceneLibData sceneLibData;
    private ThingLightSceneMusicItem musicItem;
    private boolean firstSelected;
    private boolean secondSelected;
    private boolean brightValueSupported;
    private int defaultColor = Color.WHITE;

    public LightSceneUIBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
        this.groupBean = null;
    }

    public LightSceneUIBean(GroupBean groupBean) {
        this.deviceBean = null;
        this.groupBean = groupBean;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public String getEntityId() {
        return deviceBean != null ? deviceBean.getDevId() : String.valueOf(groupBean.getId());
    }

    /** The light's data points: the device's, or a group's first device's. */
    private Map<String, Object> codes() {
        if (deviceBean != null) {
            return deviceBean.getDps();
        }
        return groupBean.getDeviceBeans().isEmpty() ? Collections.<String, Object>emptyMap() : groupBean.getDeviceBeans().get(0).getDps();
    }

    public boolean hasSecondChannel() {
        return codes().containsKey(MIX);
    }

    public int getState() {
        if (groupBean != null) {
            return groupBean.getDeviceBeans().isEmpty() ? 3 : 0;
        }
        if (!Boolean.TRUE.equals(deviceBean.getIsOnline())) {
            return 1;
        }
        return LightFunctionUtil.isScene(deviceBean) || LightFunctionUtil.isMusic(deviceBean) ? 2 : 0;
    }

    public LightSceneActionData getActionData() {
        return actionData;
    }

    public void setActionData(LightSceneActionData actionData) {
        this.actionData = actionData;
    }

    public LightSceneLibData getSceneLibData() {
        return sceneLibData;
    }

    public void setSceneLibData(LightSceneLibData sceneLibData) {
        this.sceneLibData = sceneLibData;
    }

    public ThingLightSceneMusicItem getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(ThingLightSceneMusicItem musicItem) {
        this.musicItem = musicItem;
    }

    public boolean isFirstSelected() {
        return firstSelected;
    }

    public void setFirstSelected(boolean firstSelected) {
        this.firstSelected = firstSelected;
    }

    public boolean isSecondSelected() {
        return secondSelected;
    }

    public void setSecondSelected(boolean secondSelected) {
        this.secondSelected = secondSelected;
    }

    /** The light has brightness key points: brightness is read in thousandths. */
    public void setBrightValueSupported(boolean brightValueSupported) {
        this.brightValueSupported = brightValueSupported;
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    /** The data point a mode sets on a channel, or null. */
    private String code(LightSceneEditMode mode, boolean second) {
        switch (mode) {
            case BRIGHT:
                return second ? "colour_bright" : "bright_value";
            case TEMP:
                return second ? null : "temp_value";
            case COLOUR:
                return second == hasSecondChannel() ? "colour_data" : null;
            default:
                return null;
        }
    }

    public boolean supportsEditMode(LightSceneEditMode mode, boolean second) {
        String code = code(mode, second);
        return code != null && codes().containsKey(code);
    }

    /** The channel's on and off in the mix_rgbcw work mode. */
    private static String mixMode(boolean white, boolean colour) {
        return white && colour ? "white_colour" : white ? "white" : "colour";
    }

    /** The channel on, at full brightness in the light's default colour; false when the light cannot take it (state not 0). */
    public boolean applyDefaultAction(boolean second) {
        if (getState() != 0) {
            return false;
        }
        if (actionData == null) {
            actionData = new LightSceneActionData();
        }
        if (actionData.getExtras() == null) {
            actionData.setExtras(new HashMap<String, Object>());
        }
        Map<String, Object> dps = actionData.getDps();
        dps.put(LightFunctionUtil.getSwitchCode(this), true);
        String colourHex = String.format("%06XFF", 0xFFFFFF & defaultColor);
        if (hasSecondChannel()) {
            String mode = dps.containsKey(MIX) ? String.valueOf(dps.get(MIX)) : "";
            dps.put(MIX, mixMode(!second || LightMathUtil.isWhiteOn(mode), second || LightMathUtil.isColourOn(mode)));
            actionData.getExtras().put(second ? "color_rgba" : "white_rgba", colourHex);
        } else {
            actionData.getExtras().put("rgba", colourHex);
        }
        if (supportsEditMode(LightSceneEditMode.BRIGHT, second)) {
            dps.put(code(LightSceneEditMode.BRIGHT, second), 1000);
        }
        return true;
    }

    /** The channel off; a light with no channel left on keeps only its switch, off. */
    public void clearAction(boolean second) {
        if (actionData == null) {
            return;
        }
        Map<String, Object> dps = actionData.getDps();
        for (LightSceneEditMode mode : LightSceneEditMode.values()) {
            String code = code(mode, second);
            if (code != null) {
                dps.remove(code);
            }
        }
        String mode = dps.containsKey(MIX) ? String.valueOf(dps.get(MIX)) : "";
        boolean whiteLeft = second && LightMathUtil.isWhiteOn(mode);
        boolean colourLeft = !second && LightMathUtil.isColourOn(mode);
        if (whiteLeft || colourLeft) {
            dps.put(MIX, mixMode(whiteLeft, colourLeft));
            if (actionData.getExtras() != null) {
                actionData.getExtras().remove(second ? "color_rgba" : "white_rgba");
            }
            return;
        }
        dps.clear();
        dps.put(LightFunctionUtil.getSwitchCode(this), false);
        actionData.setExtras(null);
    }

    /** Entering an edit mode: each selected channel that the mode fits and that has no value for it gets one. */
    public void applyEditMode(LightSceneEditMode mode) {
        if (firstSelected && supportsEditMode(mode, false) && getProgress(mode, false) < 0) {
            setThousandthProgress(mode, mode == LightSceneEditMode.COLOUR ? 0 : mode == LightSceneEditMode.TEMP ? 500 : 1000, false, false);
        }
        if (secondSelected && supportsEditMode(mode, true) && getProgress(mode, true) < 0) {
            setThousandthProgress(mode, mode == LightSceneEditMode.COLOUR ? 0 : 1000, true, false);
        }
    }

    /** The channel's value in the mode (brightness in percent, or thousandths with key points); -1 when the action sets none. */
    public int getProgress(LightSceneEditMode mode, boolean second) {
        String code = code(mode, second);
        if (code == null || actionData == null || !(actionData.getDps().get(code) instanceof Number)) {
            return -1;
        }
        int value = ((Number) actionData.getDps().get(code)).intValue();
        return mode == LightSceneEditMode.BRIGHT && !brightValueSupported ? value / 10 : value;
    }

    /** A value as getProgress reads it; brightness stays within 10-1000 thousandths. */
    public void setProgress(LightSceneEditMode mode, int progress, boolean second) {
        setThousandthProgress(mode, mode == LightSceneEditMode.BRIGHT && !brightValueSupported ? progress * 10 : progress, second, true);
    }

    /** A value as the action keeps it (brightness in thousandths, clamped to 10-1000 when asked), for a mode the channel fits. */
    public void setThousandthProgress(LightSceneEditMode mode, int progress, boolean second, boolean clamp) {
        if (!supportsEditMode(mode, second)) {
            return;
        }
        if (actionData == null) {
            actionData = new LightSceneActionData();
        }
        boolean bright = mode == LightSceneEditMode.BRIGHT;
        actionData.getDps().put(code(mode, second), bright && clamp ? LightMathUtil.clamp(progress, 10, 1000) : progress);
    }

    /** The editor's slider for all selected lights: the value, and for colour the colour picked (value) too. */
    public void applyProgress(LightSceneEditMode mode, int progress, int value, boolean second) {
        setProgress(mode, progress, second);
        if (mode == LightSceneEditMode.COLOUR && actionData != null && actionData.getExtras() != null) {
            actionData.getExtras().put(hasSecondChannel() ? "color_rgba" : "rgba", String.format("%06XFF", 0xFFFFFF & value));
        }
    }

    /** The colour a channel shows: its hue when the action sets one, else the colour given, else the default colour. */
    public String resolveColorHex(boolean second, String hex) {
        int hue = getProgress(LightSceneEditMode.COLOUR, second);
        if (hue >= 0) {
            return String.format("%06X", 0xFFFFFF & Color.HSVToColor(new float[]{hue, 1f, 1f}));
        }
        return TextUtils.isEmpty(hex) ? String.format("%06X", 0xFFFFFF & defaultColor) : hex;
    }
}
