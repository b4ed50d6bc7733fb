package com.tuya.smart.personal.base.bean;

/** A message's medium: a picture or a video. */
public enum MediaType {
    PIC, VIDEO
}
