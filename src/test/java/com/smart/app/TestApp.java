package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.track.GeeniTracker;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import unnamed.PipeLineExecutor;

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

    /** The app's start for a signed-in user: the home screen the splash hands over to, set up. */
    public static ActivityController<FamilyHomeActivity> startHome() {
        launch();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamilyHomeActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<FamilyHomeActivity> home = Robolectric.buildActivity(FamilyHomeActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /** The screen the intent names, set up. */
    public static ActivityController<? extends Activity> start(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The account signs in through the cloud as the login page does; the first time it signs up with the code the cloud sends. */
    public static User signIn(String email) {
        IUserManager cloud = IUserManager.getInstance();
        cloud.loginWithPassword("1", email, "secret", NO_ANSWER);
        idle();
        if (!cloud.isLogin()) {
            cloud.sendVerifyCode("1", email, IUserManager.CODE_REGISTER, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
            idle();
            List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Cloud");
            String code = sent.get(sent.size() - 1).msg;
            cloud.register("1", email, "secret", code.substring(code.lastIndexOf(' ') + 1), NO_ANSWER);
            idle();
        }
        cloud.setDataUpgradePending(false);
        return cloud.getUser();
    }

    private static final ILoginCallback NO_ANSWER = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
        }

        @Override
        public void onError(String code, String error) {
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the async start-up pipeline has run. */
    static void drainAsyncPipeline() throws Exception {
        FutureTask<Void> done = new FutureTask<>(() -> null);
        PipeLineExecutor.getInstance().getExecutor().execute(done);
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
