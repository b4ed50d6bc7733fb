package com.calverex.light.android.scene.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the light SDK's value-added abilities of one device. */
public class ThingLightVasKeyPointBean {
    private List<LightVasInfo> vasInfo = new ArrayList<>();

    public List<LightVasInfo> getVasInfo() { return vasInfo; }
}
