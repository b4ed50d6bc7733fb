package com.calverex.smart.android.user.bean;

/**
 * Stand-in for the newer SDK facade's user bean: the same user object as the older facade's, so
 * both facades read one session.
 */
public class User extends com.tuya.smart.android.user.bean.User {
}
