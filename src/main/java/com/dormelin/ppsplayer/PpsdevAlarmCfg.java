package com.dormelin.ppsplayer;

/** A camera's motion alarm settings, filled and read by the native calls. */
public class PpsdevAlarmCfg {
    public int enable;
    public int alarmtype;
    public int sensitivity;
}
