package com.smart.app;

import android.app.Activity;
import android.content.Intent;

import com.calverex.smart.track.GeeniTracker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.hu;

/** Shared by the tests: Robolectric keeps static state between tests, the app's start does not. */
public final class TestApp {
    private TestApp() {
    }

    /** The app as a phone starts it: the manifest's launcher activity, set up. */
    public static ActivityController<? extends Activity> launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return start(main.setClassName(RuntimeEnvironment.getApplication(), launcher));
    }

    /** The screen the intent names, set up. */
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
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
