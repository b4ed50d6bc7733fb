package com.calverex.smart.light.scene.plug.data;

/** A value for one channel (second: the colour channel) of one light. */
public class LightProgressData {
    private final String entityId;
    private final boolean second;
    private final float progress;

    public LightProgressData(String entityId, boolean second, float progress) {
        this.entityId = entityId;
        this.second = second;
        this.progress = progress;
    }

    public String getEntityId() {
        return entityId;
    }

    public boolean isSecond() {
        return second;
    }

    public float getProgress() {
        return progress;
    }
}
