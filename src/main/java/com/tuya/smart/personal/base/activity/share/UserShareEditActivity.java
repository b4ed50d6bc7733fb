package com.tuya.smart.personal.base.activity.share;

/** The devices shared with one member (extra "receiver"). */
public class UserShareEditActivity extends DevShareEditActivity {
}
