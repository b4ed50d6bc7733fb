/*
 * Collects tasks by pipeline name and runs them in the order they were registered. register and
 * the list copy in tasks share the class lock, so each run works on a snapshot and a task added
 * during a run waits for the next one. A RuntimeException from one task is logged and the
 * remaining tasks still run; Errors are not caught.
 */
package unnamed;

import com.calverex.smart.api.start.AbstractPipeLineRunnable;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.api.start.PipeLineManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the tasks registered for each start-up pipeline: the sync one on the caller's thread, the
 * async one on PipeLineExecutor's executor, the tab-launcher one on the caller's thread once the
 * home starts.
 */
public class PipeLineStarter {
    /**
     * Maps each pipeline name to its tasks; it is only read or changed under the class lock.
     */
    private static final Map<String, List<AbstractPipeLineRunnable>> PIPELINES = new HashMap<>();

    public static synchronized void register(String pipeLine, AbstractPipeLineRunnable runnable) {
        List<AbstractPipeLineRunnable> list = PIPELINES.get(pipeLine);
        if (list == null) {
            list = new ArrayList<>();
            PIPELINES.put(pipeLine, list);
        }
        list.add(runnable);
    }

    private static synchronized List<AbstractPipeLineRunnable> tasks(String pipeLine) {
        List<AbstractPipeLineRunnable> list = PIPELINES.get(pipeLine);
        // An unknown pipeline gives an empty list, so nothing runs.
        return list == null ? new ArrayList<AbstractPipeLineRunnable>() : new ArrayList<>(list);
    }

    private static void runAll(String pipeLine) {
        for (AbstractPipeLineRunnable task : tasks(pipeLine)) {
            try {
                task.run();
            } catch (RuntimeException e) {
                LogUtil.e("PipeLineStarter", pipeLine + ": " + task.getClass().getName() + " failed: " + e);
            }
        }
    }

    public static void startSync() {
        runAll(PipeLineManager.PIPE_LINE_APPLICATION_SYNC);
    }

    public static void startAsync() {
        // The whole async pipeline is one job on the executor, so its tasks run one after another
        // there.
        PipeLineExecutor.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                runAll(PipeLineManager.PIPE_LINE_APPLICATION_ASYNC);
            }
        });
    }

    public static void startTabLauncher() {
        runAll(PipeLineManager.PIPE_LINE_TAB_LAUNCHER_STARTED);
    }
}
