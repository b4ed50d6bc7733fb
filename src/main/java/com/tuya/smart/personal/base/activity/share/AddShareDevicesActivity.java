package com.tuya.smart.personal.base.activity.share;

/** A new share: the device in the extras, with an account the user types. */
public class AddShareDevicesActivity extends DevSharedMemberAddActivity {
}
