package com.smart.app;

import com.calverex.smart.track.GeeniTracker;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.hu;

/** Shared by the tests: Robolectric keeps static state between tests, the app's start does not. */
final class TestApp {
    private TestApp() {
    }

    /** Waits until the async start-up pipeline has run. */
    static void drainAsyncPipeline() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        hu.a().getExecutor().execute(done);
        done.get(10, TimeUnit.SECONDS);
    }

    /** The tracker as before its first initialisation. */
    static void resetTracker() throws Exception {
        drainAsyncPipeline();
        setStatic(GeeniTracker.class, "initialized", false);
        setStatic(GeeniTracker.class, "lastNavigationTime", 0L);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
