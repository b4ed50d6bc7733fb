package com.smart.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.camera.R;
import com.tuya.smart.android.device.LocalNetwork;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.android.network.CameraCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** Camera jobs from the app's routes: LAN search and bind, AP mode, progress bind, firmware upgrade. */
@RunWith(RobolectricTestRunner.class)
public class CameraPairingTest {
    static final String PID = "pps01";
    private final Application app = RuntimeEnvironment.getApplication();
    private long homeId;
    private ActivityController<?> screen;

    @Before
    public void world() {
        LocalNetwork.reset();
        CameraCloud.reset();
        TuyaHomeSdk.getDataInstance().clear();
        User user = new User();
        user.setUid("u1");
        user.setUsername("me@example.com");
        IUserManager.getInstance().saveUser(user);
        homeId = TuyaHomeSdk.getDataInstance().addHome("Home").getHomeId();
        LocalNetwork.addRouter("HomeWiFi", "secret123");
        LocalNetwork.joinNetwork("HomeWiFi");
        CameraCloud.addProduct(PID, "Indoor camera", "dormelin-c2-tuya-2.0.0",
                "https://fw.example/dormelin-c2-tuya-2.0.0.bin");
    }

    @After
    public void close() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        IUserManager.getInstance().logout();
    }

    /** Opens a route as the app does and starts the screen it leads to. */
    private Activity open(UrlBuilder route) {
        assertTrue(UrlRouter.execute(route));
        return start(shadowOf(app).getNextStartedActivity());
    }

    private Activity start(Intent intent) {
        try {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return (Activity) screen.get();
    }

    /** Runs the main looper (and waits for the player's threads) until the condition holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static boolean inHome(long homeId, String devId) {
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId)) {
            if (device.getDevId().equals(devId)) {
                return true;
            }
        }
        return false;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ezSearchFindsTwoCamerasAndAddsOne() throws Exception {
        LocalNetwork.addCamera("PPS0001", PID, "dormelin-c2-tuya-1.0.0");
        LocalNetwork.addCamera("PPS0002", PID, "dormelin-c2-tuya-1.0.0");
        CameraCloud.bindElsewhere("PPS0002", "neighbour@example.com");
        Activity activity = open(UrlRouter.makeBuilder(app, "camera_ez_config")
                .putString("config_ssid", "HomeWiFi").putString("config_password", "secret123"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_device_list);
        waitFor("both cameras listed", () -> list.getAdapter().getItemCount() == 2);

        row(list, 1).findViewById(com.syteno.stencil.R.id.tv_device_status).performClick();
        assertTrue(dialogText().contains("neighbour@example.com"));

        row(list, 0).findViewById(com.syteno.stencil.R.id.tv_device_status).performClick();
        waitFor("the camera is in the home", () -> inHome(homeId, "PPS0001"));
        waitFor("its row shows it added", () -> row(list, 0).findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
        LocalNetwork.Camera camera = LocalNetwork.getCamera("PPS0001");
        assertEquals(TuyaHomeSdk.getDataInstance().getDeviceBean("PPS0001").getLocalKey(), camera.password);
        waitFor("the time zone is set", () -> camera.timezone != null && camera.timezone.startsWith("UTC"));
    }
}
