package com.tuya.smart.home.sdk.bean.scene;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the device/cloud SDK's scene of a home: its name, switch and actions. */
public class SceneBean {
    private String id;
    private String name;
    private boolean enabled = true;
    private List<SceneTask> actions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<SceneTask> getActions() {
        return actions;
    }
}
