package com.calverex.light.android.scene.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the light SDK's value-added ability of a device (e.g. "bright_value"), with its key points. */
public class LightVasInfo {
    private String vasCode;
    private boolean abilityEnabled;
    private List<VasKeyPoint> keyPoints = new ArrayList<>();

    public LightVasInfo(String vasCode, boolean abilityEnabled) {
        this.vasCode = vasCode;
        this.abilityEnabled = abilityEnabled;
    }

    public String getVasCode() { return vasCode; }
    public boolean isAbilityEnabled() { return abilityEnabled; }
    public List<VasKeyPoint> getKeyPoints() { return keyPoints; }
}
