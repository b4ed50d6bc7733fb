package com.tuya.smart.personal.base.bean;

/** One picture or video of a message: its URL and, for a video, the frame shown before it plays. */
public class MessageMediaBean {
    private final MediaType type;
    private final String contentUrl;
    private final String frameUrl;

    public MessageMediaBean(MediaType type, String contentUrl, String frameUrl) {
        this.type = type;
        this.contentUrl = contentUrl;
        this.frameUrl = frameUrl;
    }

    public MediaType getType() {
        return type;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getFrameUrl() {
        return frameUrl;
    }
}
