/*
 * Drives camera screens under Robolectric with a signed-in account whose home holds one doorbell,
 * bell-1, with chime_type DIGITAL and chime_run_time 9. Each test builds activities with
 * Robolectric, then clicks views or calls lifecycle callbacks directly. It reads results back from
 * started intents, the doorbell's dps map, shared preferences and the latest toast. An intent
 * started by one screen is captured through Robolectric shadows and used to build the next screen,
 * so each hand-off is checked through the extras it carries. The @After logout pairs with the
 * @Before sign-in, so each test starts from a new session.
 */
package com.smart.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.smart.app.TestApp;
import com.syteno.stencil.utils.ActivityHashMap;
import com.tuya.smart.android.network.CameraCloud;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.SettingBellChimeActivity;
import com.tuya.smart.camera.reactnative.activity.TYRCTSmartCameraPanelActivity;
import com.tuya.smart.camera.typlayer.activity.TYCameraPanelActivity;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.utils.AddDeviceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The camera panel after pairing, the doorbell chime and the React Native camera panel. */
@RunWith(RobolectricTestRunner.class)
public class CameraPanelTest {
    /**
     * The chime test reads this bean's dps map after each click, so it depends on the chime screen
     * updating the same bean that setup adds to the home data.
     */
    private DeviceBean doorbell;

    @Before
    public void aHomeWithADoorbell() {
        TestApp.signIn("camera@example.com");
        TuyaHomeDataManager data = TuyaHomeDataManager.getInstance();
        // The data manager is a process-wide instance, so data left by an earlier test is cleared
        // before this home is built.
        data.clear();
        doorbell = new DeviceBean();
        doorbell.setDevId("bell-1");
        doorbell.setName("Front door");
        // These values set the starting state. DIGITAL makes the chime screen open with the
        // digital box checked and the run-time row hidden. Starting from 9, three taps on the add
        // button are enough to show the cap at 10.
        doorbell.getDps().put("chime_type", "DIGITAL");
        doorbell.getDps().put("chime_run_time", 9);
        // addHome returns the new home, and its id places the doorbell in that home.
        data.addDevice(data.addHome("Home").getHomeId(), 0, doorbell);
    }

    @After
    public void signOut() {
        IUserManager.getInstance().logout();
    }

    /**
     * Runs every task queued on the main looper, so posted UI and dps updates land before the test
     * asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes the next recorded started-activity intent off the application's list, so
     * repeated calls walk through the starts in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPairedCameraOpensCameraPanelWithItsExtras() {
        // A plain Activity whose intent carries EXTRA_IS_ENTRY acts as the calling screen, and
        // addDeviceSuccDone receives that intent alongside the pairing result.
        Activity typeList = Robolectric.buildActivity(Activity.class,
                new Intent().putExtra(AddDeviceUtils.EXTRA_IS_ENTRY, true)).setup().get();
        // A pairing result with capability 1 and category sp is expected to route to
        // TYCameraPanelActivity. The name, product id and local key must be carried into the
        // started intent.
        Intent paired = new Intent()
                .putExtra(AddDeviceUtils.EXTRA_DEVICE_ID, "cam-7")
                .putExtra(AddDeviceUtils.EXTRA_DEVICE_TYPE_CAPABILITY, 1)
                .putExtra(AddDeviceUtils.EXTRA_DEVICE_TYPE_CATEGORY, "sp")
                .putExtra("extra_camera_uuid", "cam-7")
                .putExtra(AddDeviceUtils.EXTRA_ZZ_CAMERA_NAME, "Garage camera")
                .putExtra(AddDeviceUtils.EXTRA_ZZ_CAMERA_PRODUCT_ID, "p-cam")
                .putExtra(AddDeviceUtils.EXTRA_ZZ_CAMERA_LOCALKEY, "k-7");
        assertTrue(AddDeviceUtils.addDeviceSuccDone(typeList, typeList.getIntent(), paired));
        Intent intent = shadowOf(typeList).getNextStartedActivity();
        assertEquals(TYCameraPanelActivity.class.getName(), intent.getComponent().getClassName());
        // The extras change keys on the way: EXTRA_ZZ_CAMERA_PRODUCT_ID arrives as
        // extra_camera_product_id, and the local key arrives as extra_camera_local_key.
        assertEquals("p-cam", intent.getStringExtra("extra_camera_product_id"));
        assertEquals("k-7", intent.getStringExtra("extra_camera_local_key"));
        // The panel is built only from the captured intent, which shows those extras are enough
        // for it to show the camera name as its title and the uuid in tv_camera_dev_id.
        Activity panel = Robolectric.buildActivity(TYCameraPanelActivity.class, intent).setup().get();
        assertEquals("Garage camera", panel.getTitle().toString());
        assertEquals("cam-7", ((TextView) panel.findViewById(R.id.tv_camera_dev_id)).getText().toString());
    }

    @Test
    public void doorbellChimeTypesAndRunTimeReachTheDevice() {
        // The doorbell panel class comes from ActivityHashMap by route name, so the test follows
        // whatever class that map registers. The extra_camera_uuid bell-1 ties the panel to the
        // device from setup.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), ActivityHashMap.getInstance().getActivityClass("doorbell_camera_panel"));
        route.putExtra("extra_camera_uuid", "bell-1");
        Activity panel = Robolectric.buildActivity(ActivityHashMap.getInstance().getActivityClass("doorbell_camera_panel"), route).setup().get();
        // Clicking the chime row must start SettingBellChimeActivity. That started intent then
        // builds the chime screen, so the screen gets the same extras.
        panel.findViewById(R.id.tv_camera_chime).performClick();
        Intent chimeIntent = nextStarted();
        assertEquals(SettingBellChimeActivity.class.getName(), chimeIntent.getComponent().getClassName());
        SettingBellChimeActivity chime = Robolectric.buildActivity(SettingBellChimeActivity.class, chimeIntent).setup().get();
        CheckBox mechanical = chime.findViewById(R.id.cb_mechanical);
        CheckBox digital = chime.findViewById(R.id.cb_digital);
        CheckBox without = chime.findViewById(R.id.cb_without);
        View runTime = chime.findViewById(R.id.rl_chime_run_time);
        Map<String, Object> dps = doorbell.getDps();
        assertTrue(digital.isChecked());
        // The run-time row shows for the mechanical type and stays hidden for DIGITAL and WITHOUT,
        // as the later steps check.
        assertEquals(View.GONE, runTime.getVisibility());

        chime.findViewById(R.id.lv_mechanical).performClick();
        // Clicks may post their dps writes instead of making them at once, so the looper is idled
        // before each dps check.
        idle();
        // The stored value is MECHIANEL as spelt. The three boxes act as one choice, so selecting
        // one unchecks the other two.
        assertEquals("MECHIANEL", dps.get("chime_type"));
        assertTrue(mechanical.isChecked() && !digital.isChecked() && !without.isChecked());
        assertEquals(View.VISIBLE, runTime.getVisibility());
        // Starting from 9, three taps would reach 12 without a limit. The expected 10 shows the
        // stepper clamps at its top, and the tv_run_time label must begin with that same value.
        for (int i = 0; i < 3; i++) {
            chime.findViewById(R.id.iv_add_time).performClick();
        }
        idle();
        assertEquals("the stepper stops at its top", 10, dps.get("chime_run_time"));
        assertTrue(((TextView) chime.findViewById(R.id.tv_run_time)).getText().toString().startsWith("10"));

        // Choosing WITHOUT hides the run-time row again.
        chime.findViewById(R.id.lv_without).performClick();
        idle();
        assertEquals("WITHOUT", dps.get("chime_type"));
        assertEquals(View.GONE, runTime.getVisibility());
        chime.findViewById(R.id.lv_digital).performClick();
        idle();
        assertEquals("DIGITAL", dps.get("chime_type"));
        // A second tap on the type already chosen deselects it. That writes NONE and leaves all
        // three boxes unchecked.
        chime.findViewById(R.id.lv_digital).performClick();
        idle();
        assertEquals("tapping the chosen type clears it", "NONE", dps.get("chime_type"));
        assertFalse(mechanical.isChecked() || digital.isChecked() || without.isChecked());

        chime.onBackPressed();
        assertTrue(chime.isFinishing());
    }

    @Test
    public void reactNativeCameraPanelOpensForAKnownDevice() {
        // Registers help.example as a panel domain before the panel opens. Once set up, the panel
        // must have stored it in the whiteList preferences under domainWhiteList.
        CameraCloud.addPanelDomain("help.example");
        // Checks that route name rn_camera_panel maps to this activity, so navigation by name
        // reaches the class built below.
        assertEquals(TYRCTSmartCameraPanelActivity.class, ActivityHashMap.getInstance().getActivityClass("rn_camera_panel"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TYRCTSmartCameraPanelActivity.class);
        // devId bell-1 matches the doorbell from setup, which keeps the panel open. An unknown id
        // makes the panel finish, as the next test shows.
        intent.putExtra("devId", "bell-1");
        TYRCTSmartCameraPanelActivity panel = Robolectric.buildActivity(TYRCTSmartCameraPanelActivity.class, intent).setup().get();
        idle();
        assertFalse(panel.isFinishing());
        assertEquals("help.example", RuntimeEnvironment.getApplication().getSharedPreferences("whiteList", 0).getString("domainWhiteList", null));
        // Setup must register a receiver that matches headset plug broadcasts.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_HEADSET_PLUG)).isEmpty());

        // Calling the permission callback directly with the storage permission denied must show
        // the pps_not_storage toast.
        panel.onRequestPermissionsResult(TYRCTSmartCameraPanelActivity.EXTERNAL_STORAGE_REQ_CODE,
                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(panel.getString(R.string.pps_not_storage), ShadowToast.getTextOfLatestToast());
        // A result for request code 1092 that carries extra_result_need_exit true must finish the
        // panel.
        panel.onActivityResult(1092, Activity.RESULT_OK, new Intent().putExtra("extra_result_need_exit", true));
        assertTrue(panel.isFinishing());
    }

    @Test
    public void reactNativeCameraPanelFinishesForAnUnknownDevice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TYRCTSmartCameraPanelActivity.class);
        intent.putExtra("devId", "no-such-device");
        // An unknown devId makes the panel finish during setup and show the system_error string
        // from the com.syteno.stencil resources.
        TYRCTSmartCameraPanelActivity panel = Robolectric.buildActivity(TYRCTSmartCameraPanelActivity.class, intent).setup().get();
        assertTrue(panel.isFinishing());
        assertEquals(panel.getString(com.syteno.stencil.R.string.system_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFinishingReactNativeCameraPanelTakesAConfigurationChange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TYRCTSmartCameraPanelActivity.class);
        intent.putExtra("devId", "no-such-device");
        ActivityController<TYRCTSmartCameraPanelActivity> panel = Robolectric.buildActivity(TYRCTSmartCameraPanelActivity.class, intent).setup();
        // The new configuration is a copy of the current one, so this checks that a configuration
        // change on a panel that is already finishing goes through without an exception.
        panel.configurationChange(new Configuration(panel.get().getResources().getConfiguration()));
        assertTrue(panel.get().isFinishing());
    }
}
