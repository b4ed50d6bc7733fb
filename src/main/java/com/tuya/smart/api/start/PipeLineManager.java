/*
 * Static entry points that start the app's startup pipelines, each delegating one call to
 * PipeLineStarter. The three string constants are public labels matching the three start methods;
 * this class never reads them itself.
 */
package com.tuya.smart.api.start;

import unnamed.PipeLineStarter;

public class PipeLineManager {

    public final static String PIPE_LINE_APPLICATION_SYNC = "PIPE_LINE_APPLICATION_SYNC";
    public final static String PIPE_LINE_APPLICATION_ASYNC = "PIPE_LINE_APPLICATION_ASYNC";
    public final static String PIPE_LINE_TAB_LAUNCHER_STARTED = "PIPE_LINE_TAB_LAUNCHER_STARTED";

    public static void startSyncApplicationPipeLine() {
        PipeLineStarter.startSync();
    }

    public static void startAsyncApplicationPipeLine() {
        PipeLineStarter.startAsync();
    }

    public static void startTabLauncherPipeLine() {
        PipeLineStarter.startTabLauncher();
    }

}
