package com.calverex.smart.message.base.bean;

/** A sub-tab of the message centre: its message type (the fragment tag), icon, title, and whether it holds unread messages. */
public class MessageContainerBean {
    private final String fragmentTag;
    private final int imgRes;
    private final String title;
    private final String eventName;
    private final boolean showRedDot;

    public MessageContainerBean(String fragmentTag, int imgRes, String title, String eventName, boolean showRedDot) {
        this.fragmentTag = fragmentTag;
        this.imgRes = imgRes;
        this.title = title;
        this.eventName = eventName;
        this.showRedDot = showRedDot;
    }

    public String getFragmentTag() {
        return fragmentTag;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public String getEventName() {
        return eventName;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
