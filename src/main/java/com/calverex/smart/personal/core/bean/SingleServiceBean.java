package com.calverex.smart.personal.core.bean;

/** A personal-centre service entry: its key (ECHO_SUPPORT, GOOGLE_HOME_SUPPORT, ...) and its page. */
public class SingleServiceBean {
    private String attributeKey;
    private String url;

    public String getAttributeKey() { return attributeKey; }
    public void setAttributeKey(String attributeKey) { this.attributeKey = attributeKey; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
