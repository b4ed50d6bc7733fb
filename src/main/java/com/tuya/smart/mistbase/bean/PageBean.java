package com.tuya.smart.mistbase.bean;

import java.util.Collections;
import java.util.List;

/** A template page of the app config: the template's name. */
public class PageBean {
    private String name;

    public PageBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The page's templates: its one template. */
    public List<String> getTemplates() {
        return Collections.singletonList(name);
    }
}
