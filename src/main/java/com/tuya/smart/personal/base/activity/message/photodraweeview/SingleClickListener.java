package com.tuya.smart.personal.base.activity.message.photodraweeview;

/** A single tap on the picture. */
public interface SingleClickListener {
    void onSingleClickListener();
}
