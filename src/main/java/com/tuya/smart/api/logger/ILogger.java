package com.tuya.smart.api.logger;

/** Where LogUtil sends the framework's log lines once the app hands one over. */
public interface ILogger {
    void d(String tag, String msg);

    void e(String tag, String msg);
}
