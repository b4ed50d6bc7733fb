package com.calverex.smart.social.auth.manager.api.bean;

/** Whether the account can be linked by a deep link into the Google app, and the link. */
public class GoogleDpLinkBean {
    private boolean supportDeepLink;
    private String linkUrl;

    public boolean isSupportDeepLink() { return supportDeepLink; }
    public void setSupportDeepLink(boolean supportDeepLink) { this.supportDeepLink = supportDeepLink; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
}
