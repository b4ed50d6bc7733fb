package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Holds the executor that the async start-up pipeline runs on. */
public class hu {
    private static final hu INSTANCE = new hu();

    private volatile Executor executor;

    public static hu a() {
        return INSTANCE;
    }

    /** Hands over the executor to use. */
    public void a(Executor executor) {
        this.executor = executor;
    }

    public synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
