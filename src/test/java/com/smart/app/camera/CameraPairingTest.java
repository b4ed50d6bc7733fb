/*
 * Pairs cameras through the app's router routes and explicit intents, then checks both the home's
 * device data and the state LocalNetwork keeps for each camera. Before each test, network and
 * cloud state is reset, home data is cleared, and the user signs in to a new home. The phone is
 * then placed on "HomeWiFi", and the product is registered with a newer firmware than the cameras
 * report. Every screen opened goes through start(), so @After can destroy any still alive before
 * signing out. Camera work finishes on other threads, so assertions poll with waitFor, which
 * advances the main looper between real sleeps.
 */
package com.smart.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.tuya.camera.R;
import com.tuya.smart.android.device.LocalNetwork;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.android.network.CameraCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import com.smart.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Camera pairing from the app's routes: LAN search and bind, AP mode, progress bind, firmware upgrade. */
@RunWith(RobolectricTestRunner.class)
public class CameraPairingTest {
    /**
     * The product id shared by addProduct in world and every addCamera. The upgrade route also
     * receives it.
     */
    static final String PID = "pps01";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in world from a home created after sign-in. inHome and addDevice use it.
     */
    private long homeId;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void world() {
        // A phone's app has a native-library folder, which Fresco's loader opens; Robolectric's has none.
        app.getApplicationInfo().nativeLibraryDir = app.getCacheDir().getPath();
        // These are static, and Robolectric keeps static state between tests, so each test resets
        // them first.
        LocalNetwork.reset();
        CameraCloud.reset();
        TuyaHomeSdk.getDataInstance().clear();
        // signIn registers the account through the sent code when the password login fails.
        TestApp.signIn("me@example.com");
        homeId = TuyaHomeSdk.getDataInstance().addHome("Home").getHomeId();
        LocalNetwork.addRouter("HomeWiFi", "secret123");
        LocalNetwork.joinNetwork("HomeWiFi");
        // Cameras in these tests report 1.0.0 while the product offers 2.0.0, so the upgrade
        // screen has a newer firmware to offer.
        CameraCloud.addProduct(PID, "Indoor camera", "dormelin-c2-tuya-2.0.0",
                "https://fw.example/dormelin-c2-tuya-2.0.0.bin");
    }

    @After
    public void close() {
        for (ActivityController<?> screen : screens) {
            // Only screens not yet destroyed by the test itself are driven through the rest of
            // their lifecycle.
            if (!((Activity) screen.get()).isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        IUserManager.getInstance().logout();
    }

    /** Opens a route as the app does and starts the screen it leads to. */
    private Activity open(UrlBuilder route) {
        // execute returns false when it cannot route, which fails here instead of at a later null
        // intent.
        assertTrue(UrlRouter.execute(route));
        return start(shadowOf(app).getNextStartedActivity());
    }

    private Activity start(Intent intent) {
        // TestApp.start builds the activity from the intent's component class, so the intent must
        // be explicit.
        screens.add(TestApp.start(intent));
        return (Activity) screens.get(screens.size() - 1).get();
    }

    /** The screen that the given one opened next. */
    private Activity next(Activity from) {
        // Checked first, so a screen that opened nothing fails with an assertion instead of a null
        // dereference.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return start(intent);
    }

    /** Runs the main looper (and waits for the player's threads) until the condition holds. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is measured with System.currentTimeMillis, and the loop sleeps in real
        // milliseconds. Each round advances the looper by 100 ms and then sleeps 20 ms, so with
        // fast checks there are roughly 15000 / 120 ≈ 125 rounds before the timeout.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            // The sleep gives background threads time to post their results to the main looper
            // before the next idle.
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

    /**
     * Reads the latest dialog's android.R.id.message view. A dialog without that view makes this
     * throw.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Robolectric draws no frames on its own, so the list is measured and laid out at 1080×1920 on
     * every call. View holders then exist for the visible positions and reflect the adapter's
     * latest changes. A position outside the laid-out range returns null and throws.
     */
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
        // PPS0002 is bound to another account, so its row must explain who owns it instead of
        // binding it.
        CameraCloud.bindElsewhere("PPS0002", "neighbour@example.com");
        Activity activity = open(UrlRouter.makeBuilder(app, "camera_ez_config")
                .putString("config_ssid", "HomeWiFi").putString("config_password", "secret123"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_device_list);
        waitFor("both cameras listed", () -> list.getAdapter().getItemCount() == 2);

        row(list, 1).findViewById(com.syteno.stencil.R.id.tv_device_status).performClick();
        // Row 1 is the camera bound elsewhere, and its dialog names the other account.
        assertTrue(dialogText().contains("neighbour@example.com"));

        row(list, 0).findViewById(com.syteno.stencil.R.id.tv_device_status).performClick();
        waitFor("the camera is in the home", () -> inHome(homeId, "PPS0001"));
        waitFor("its row shows it added", () -> row(list, 0).findViewById(R.id.iv_status).getVisibility() == View.VISIBLE);
        LocalNetwork.Camera camera = LocalNetwork.getCamera("PPS0001");
        // Binding gives the camera the device's local key as its password.
        assertEquals(TuyaHomeSdk.getDataInstance().getDeviceBean("PPS0001").getLocalKey(), camera.password);
        // The time zone is written in a separate step after binding, so it is polled for rather
        // than asserted once.
        waitFor("the time zone is set", () -> camera.timezone != null && camera.timezone.startsWith("UTC"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void apModeJoinsTheCameraHotspotThenBinds() throws Exception {
        LocalNetwork.Camera camera = LocalNetwork.addCamera("PPS0003", PID, "dormelin-c2-tuya-1.0.0");
        Activity tip = open(UrlRouter.makeBuilder(app, "camera_ap_config"));
        tip.findViewById(R.id.status_light_option).performClick();
        Activity wifi = next(tip);
        // The Wi-Fi page starts with the phone's current network filled in.
        assertEquals("HomeWiFi", text(wifi, R.id.tv_wifi_ssid));
        ((TextView) wifi.findViewById(R.id.et_wifi_password)).setText("secret123");
        wifi.findViewById(R.id.bt_wifi_next).performClick();
        Activity bind = next(wifi);
        assertEquals(View.VISIBLE, bind.findViewById(R.id.ll_bind_sub).getVisibility());

        // The phone must join the camera's own hotspot before the next step can bind.
        assertTrue(LocalNetwork.joinNetwork(camera.hotspot));
        bind.findViewById(R.id.bt_ap_next).performClick();
        waitFor("the success page", () -> bind.findViewById(R.id.ll_bind_success).getVisibility() == View.VISIBLE);
        // After binding, the phone is back on HomeWiFi and the camera has joined that network.
        assertEquals("HomeWiFi", LocalNetwork.getPhoneNetwork());
        assertEquals("HomeWiFi", camera.network);
        assertTrue(inHome(homeId, "PPS0003"));
        assertEquals(TuyaHomeSdk.getDataInstance().getDeviceBean("PPS0003").getLocalKey(), camera.password);
    }

    @Test
    public void apListWithNoCameraHotspotTimesOut() throws Exception {
        // Config mode 0 opens the bind screen with its hotspot search list.
        Intent intent = new Intent(app, com.tuya.camera.pps.activity.DeviceCameraBindActivity.class)
                .putExtra("config_mode", 0).putExtra("config_ssid", "HomeWiFi").putExtra("config_password", "secret123");
        Activity bind = start(intent);
        bind.findViewById(R.id.bt_ap_search_list).performClick();
        Activity list = next(bind);
        assertEquals(View.VISIBLE, list.findViewById(R.id.pb_wait_for_wifi).getVisibility());
        // Each round moves the looper an extra 2 s plus waitFor's 100 ms. The 60 s limit is passed
        // after about 60 / 2.1 ≈ 29 rounds.
        waitFor("the 60 s limit", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return app.getString(R.string.ty_network_error).equals(ShadowToast.getTextOfLatestToast());
        });
        // On timeout, the list stays hidden and a network-error toast is the only result.
        assertTrue(list.findViewById(R.id.rl_list).getVisibility() != View.VISIBLE);

        // Back to the device list: the code reaches the bind screen, which passes it up.
        ((android.support.v7.widget.Toolbar) list.findViewById(com.syteno.stencil.R.id.toolbar_top_view)).getMenu()
                .performIdentifierAction(R.id.action_back_device_list, 0);
        // The list screen sets result 1014. Passing that result to the bind screen must make it
        // finish with the same code.
        assertEquals(1014, shadowOf(list).getResultCode());
        shadowOf(bind).receiveResult(list.getIntent(), 1014, null);
        assertTrue(bind.isFinishing());
        assertEquals(1014, shadowOf(bind).getResultCode());
    }

    @Test
    public void progressBindSucceedsAndEzFailureOffersAp() throws Exception {
        LocalNetwork.addCamera("PPS0004", PID, "dormelin-c2-tuya-1.0.0");
        // Config mode 1 binds right away and shows a progress bar. The same intent is reused below
        // for a second camera.
        Intent ez = new Intent(app, com.tuya.camera.pps.activity.DeviceCameraBindActivity.class)
                .putExtra("config_mode", 1).putExtra("config_ssid", "HomeWiFi").putExtra("config_password", "secret123");
        Activity bind = start(ez);
        waitFor("the success page", () -> bind.findViewById(R.id.ll_bind_success).getVisibility() == View.VISIBLE);
        assertTrue(((android.widget.ProgressBar) bind.findViewById(R.id.pb_bind_progress)).getProgress() > 0);
        assertTrue(inHome(homeId, "PPS0004"));

        // A camera whose P2P password is not the factory one cannot be taken over in EZ mode.
        LocalNetwork.addCamera("PPS0005", PID, "dormelin-c2-tuya-1.0.0").password = "changed";
        Activity failing = start(ez);
        waitFor("the EZ failure", failing::isFinishing);
        // The failed bind finishes with code 1016 and marks its result as an EZ failure. Those
        // extras are handed to the AP tip screen.
        assertEquals(1016, shadowOf(failing).getResultCode());
        Intent data = shadowOf(failing).getResultIntent();
        assertTrue(data.getBooleanExtra("from_ez_failure", false));
        Activity apTip = start(new Intent(app, com.tuya.camera.pps.activity.APTipActivity.class).putExtras(data));
        assertEquals(app.getString(R.string.ty_add_device_ez_failure_ap_tip), text(apTip, R.id.status_light_tip));
    }

    @Test
    public void firmwareUpgradesAfterTheLinkDropsAndComesBack() throws Exception {
        LocalNetwork.Camera camera = LocalNetwork.addCamera("PPS0006", PID, "dormelin-c2-tuya-1.0.0");
        LocalNetwork.broadcastWifi("HomeWiFi", "secret123");
        // The camera's password matches the device's local key, as a bind would leave it, and the
        // device is added to the home directly.
        camera.password = "key-0006";
        DeviceBean device = new DeviceBean();
        device.setDevId("PPS0006");
        device.setLocalKey("key-0006");
        TuyaHomeSdk.getDataInstance().addDevice(homeId, 0, device);

        Activity upgrade = open(UrlRouter.makeBuilder(app, "dormelin_camera_upgrade")
                .putString("extra_camera_uuid", "PPS0006").putString("extra_camera_product_id", PID));
        String upgradeText = app.getString(R.string.ipc_dormelin_upgrade_button_txt);
        // The button text switches to the upgrade prompt only after the screen has read the
        // camera's firmware and seen the newer one.
        waitFor("a newer firmware offered", () -> upgradeText.equals(text(upgrade, R.id.upgrade_title)));

        // The links are dropped and then waited back up, so the upgrade click runs on a
        // re-established link.
        LocalNetwork.dropLinks("PPS0006");
        waitFor("the link is back", () -> LocalNetwork.linked("PPS0006"));
        upgrade.findViewById(R.id.upgrade_layout).performClick();
        waitFor("the upgrade done", () -> app.getString(R.string.ipc_dormelin_upgrade_success_txt).equals(text(upgrade, R.id.upgrade_title)));
        assertEquals(100, ((android.widget.ProgressBar) upgrade.findViewById(R.id.upgrade_progressBar)).getProgress());
        // The camera now reports the firmware the product registered in world.
        assertEquals("dormelin-c2-tuya-2.0.0", camera.firmware);
        assertTrue(upgrade.findViewById(R.id.btn_goto_config).isEnabled());
    }

    @Test
    public void apTipWithoutStoredConfigShowsDefaultTexts() {
        Activity tip = open(UrlRouter.makeBuilder(app, "camera_ap_config"));
        assertEquals(app.getString(R.string.ty_add_device_btn_info), text(tip, R.id.status_light_help));
        assertNotEquals(text(tip, R.id.status_light_option), text(tip, R.id.status_light_tip));
    }
}
