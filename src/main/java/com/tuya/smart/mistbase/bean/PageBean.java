package com.tuya.smart.mistbase.bean;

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
}
