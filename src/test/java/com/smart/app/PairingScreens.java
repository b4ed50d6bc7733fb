package com.smart.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tuya.smart.home.sdk.HomeCloud;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.tuyaconfig.base.presenter.BindDeviceManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileUtils;

/** Shared by the pairing tests: a signed-in user with one home, the app from its launcher, the screens it opens. */
abstract class PairingScreens {
    protected HomeBean myHome;
    protected final List<ActivityController<?>> started = new ArrayList<>();
    private Activity home;

    @Before
    public void signInWithAHome() throws Exception {
        TestApp.drainAsyncPipeline();
        TestApp.signIn("pat@example.com");
        TuyaHomeDataManager.getInstance().clear();
        HomeCloud.get().reset();
        BindDeviceManager.getInstance().onDestroy();
        FileUtils.deleteFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "device_type"));
        myHome = TuyaHomeDataManager.getInstance().addHome("My home");
    }

    @After
    public void closeScreens() {
        // the screens' presenters leave the app's one bus when their screens go
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    protected Activity start(Intent intent) {
        assertNotNull(intent);
        ActivityController<? extends Activity> controller = TestApp.start(intent);
        started.add(controller);
        return controller.get();
    }

    /** The app from its launcher: the splash hands the signed-in user over to the home. */
    protected Activity home() {
        if (home == null) {
            started.add(TestApp.launch());
            home = start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertTrue(home instanceof FamilyHomeActivity);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    /** The home's centre button (it sends addDevice to TuyaConfigProvider); the screen it opens, started. */
    protected Activity addDevice() {
        home().findViewById(com.tuya.smart.homepage.R.id.rl_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return start(shadowOf(home()).getNextStartedActivity());
    }
}
