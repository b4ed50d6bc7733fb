package com.calverex.smart.api.logger;

/** The newer modules' log: the same log as com.tuya.smart.api.logger.LogUtil. */
public class LogUtil {
    public static void e(String tag, String msg) {
        com.tuya.smart.api.logger.LogUtil.e(tag, msg);
    }
}
