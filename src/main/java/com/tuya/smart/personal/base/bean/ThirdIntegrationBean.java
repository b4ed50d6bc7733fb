package com.tuya.smart.personal.base.bean;

/** A third-party integration row: its name and the page that explains it. */
public class ThirdIntegrationBean {
    private final String name;
    private final String url;

    public ThirdIntegrationBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
