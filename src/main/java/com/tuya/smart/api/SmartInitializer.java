/*
 * Starts the launcher agent with the Application, optionally after installing a logger and an
 * executor. Each overload sets these before onCreate so the launcher runs with them in place. It
 * also exposes switches for service redirection and a static debug flag, plus a call that starts
 * the application pipelines.
 */
package com.tuya.smart.api;

import android.app.Application;

import com.tuya.smart.api.logger.ILogger;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.api.start.PipeLineManager;

import java.util.concurrent.Executor;

import unnamed.PipeLineExecutor;

public class SmartInitializer {
    public static boolean isDebug = false;
    public static void init(Application application) {
        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void init(Application application, ILogger logger) {
        LogUtil.setLogger(logger);
        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void init(Application application, ILogger logger, Executor executor) {
        LogUtil.setLogger(logger);
        PipeLineExecutor.getInstance().setExecutor(executor);
        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    public static void setEnableServiceRedirect(boolean enableServiceRedirect) {
        MicroServiceManager.getInstance().setEnableRedirect(enableServiceRedirect);
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * The synchronous pipeline is started before the asynchronous one, so its start completes
     * before the asynchronous pipeline is launched.
     */
    public static void startPipeLine() {
        PipeLineManager.startSyncApplicationPipeLine();
        PipeLineManager.startAsyncApplicationPipeLine();
    }
}
