package com.calverex.smart.android.common.utils;

/** Stand-in for the newer SDK's log helper: the older SDK's, which writes to the platform log. */
public class L extends com.tuya.smart.android.common.utils.L {
}
