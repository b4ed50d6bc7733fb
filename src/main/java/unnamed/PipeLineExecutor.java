package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Holds the executor that the async start-up pipeline runs on. */
public class PipeLineExecutor {
    private static final PipeLineExecutor INSTANCE = new PipeLineExecutor();

    private volatile Executor executor;

    public static PipeLineExecutor getInstance() {
        return INSTANCE;
    }

    /** Hands over the executor to use. */
    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
