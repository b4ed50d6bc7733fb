package com.dormelin.ppsplayer;

/** Login data handed to the native ppsDevOpen; only the native side reads it. */
public class PpsdevLoginInfo {
}
