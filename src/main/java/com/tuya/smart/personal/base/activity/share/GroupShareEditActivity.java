package com.tuya.smart.personal.base.activity.share;

/** The shares of a group of devices, by the group's device id (extra "devId"). */
public class GroupShareEditActivity extends DevShareEditActivity {
}
