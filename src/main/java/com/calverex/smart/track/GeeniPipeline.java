/*
 * Runs as a pipeline step that sets up tracking if needed, then identifies the current user.
 */
package com.calverex.smart.track;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;

public class GeeniPipeline extends AbstractPipeLineRunnable {
    @Override
    public void run() {
        GeeniPush.ensureInitialized();
        GeeniTracker.identifyUser();
    }
}
