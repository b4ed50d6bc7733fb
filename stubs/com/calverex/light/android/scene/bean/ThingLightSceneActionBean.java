package com.calverex.light.android.scene.bean;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the light SDK's saved action of a light scene: the light it sets and its extra properties. */
public class ThingLightSceneActionBean {
    private String entityId;
    private Map<String, Object> extraProperty = new HashMap<>();

    public String getEntityId() { return entityId; }
    public void setEntityId(String entityId) { this.entityId = entityId; }
    public Map<String, Object> getExtraProperty() { return extraProperty; }
}
