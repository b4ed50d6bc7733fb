package com.tuya.smart.home.sdk.bean.scene;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the device/cloud SDK's scene action: what one device does, and its display texts. */
public class SceneTask {
    private String entityId;
    private String entityName;
    private Map<String, List<String>> actionDisplayNew = new LinkedHashMap<>();

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /** Per data point: its name and the value set, e.g. "1" -> ["Power", "On"]. */
    public Map<String, List<String>> getActionDisplayNew() {
        return actionDisplayNew;
    }
}
