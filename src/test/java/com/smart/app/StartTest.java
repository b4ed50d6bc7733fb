/*
 * Boots the app under Robolectric and checks that it starts correctly. The application is a
 * SmartApplication whose Hilt singleton component exists, a "SplashProvider" is registered, and
 * the asynchronous start-up pipeline initialises GeeniTracker. The launcher's splash then finishes
 * and hands over to the login screen when no one is signed in, and to the home screen after
 * signing in. A separate test calls interceptHandOver directly and checks the preference it
 * writes. The user manager is a static singleton that Robolectric keeps between tests, so @After
 * signs out to keep later tests starting signed out.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calverex.smart.track.GeeniTracker;
import com.smart.ThingSplashActivity;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launch and ThingSplashActivity.interceptHandOver. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void logout() {
        IUserManager.getInstance().logout();
    }

    /**
     * Runs TestApp.launch, requires the splash to be finishing right after setup, and returns the
     * start it queued. getNextStartedActivity consumes the application's queue of started intents,
     * so the second call in the first test sees only the hand-over of the second launch.
     */
    private static Intent launch() {
        assertTrue("the splash hands over and finishes", TestApp.launch().get().isFinishing());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void applicationStartsAndSplashHandsOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmartApplication);
        assertTrue(((SmartApplication) app).generatedComponent() instanceof SmartApplication_HiltComponents.SingletonC);
        assertNotNull(LauncherApplicationAgent.getInstance().getProvider("SplashProvider"));
        // Blocks until the pipeline's executor reaches a marker task queued after the start-up
        // work. Without it, the isInitialized check would race the executor thread.
        TestApp.drainAsyncPipeline();
        assertTrue("the async pipeline ran GeeniPipeline", GeeniTracker.isInitialized());

        assertEquals(LoginRegisterActivity.class.getName(), launch().getComponent().getClassName());

        // signIn logs in by password, or registers with the sent code when that fails. The same
        // launch path must then reach the home screen.
        TestApp.signIn("start@example.com");
        assertEquals(FamilyHomeActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void interceptHandOverWritesTheDebugFlagAndReturnsFalse() {
        // The controller is closed when the block ends, so the splash does not outlive the test.
        try (ActivityController<ThingSplashActivity> splash = Robolectric.buildActivity(ThingSplashActivity.class).setup()) {
            assertFalse(splash.get().interceptHandOver());
            // Mode 0 is MODE_PRIVATE. The default of false makes the assertion fail if
            // interceptHandOver wrote nothing.
            assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("debugToolBox", 0)
                    .getBoolean("sw_debug_statement", false));
        }
    }
}
