/*
 * Drives the home screen through Robolectric from a signed-in start with empty shared home data.
 * In the first test, a user with no family is sent to the no-family page, adds one there, and the
 * results are carried back by hand until the home lists it. The other tests cover the scene tab:
 * it lists a home's scenes, a switch turns off one scene only, and a selected scene shows its
 * devices and a result line for each. Each test seeds its data, starts the home through TestApp,
 * and idles the main looper after each action so posted work runs.
 */
package com.smart.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tencent.mmkv.MMKV;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import com.smart.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** From the app's start: the no-family page, and the scene tab (a scene with devices, and one with none). */
@RunWith(RobolectricTestRunner.class)
public class FamilyHomeTest {
    /**
     * One instance is shared by every test here and by HomeTest, so setUp clears it before any
     * data is added.
     */
    private static final TuyaHomeDataManager CLOUD = TuyaHomeDataManager.getInstance();

    @Before
    public void signedIn() {
        // MMKV has to be initialised before the global store is opened, and clearing that store
        // means no saved preference carries over from an earlier test.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.mmkvWithID(PreferencesUtil.GLOBAL_KEY, 0, null).clear();
        TestApp.signIn("family@example.com");
        // The data is cleared after sign-in, and the current home id is set to 0 with no homes
        // left, so each test builds exactly the homes it needs.
        CLOUD.clear();
        FamilyManager.getInstance().setCurrentHomeId(0);
    }

    @After
    public void signOut() {
        // Signing out lets the next test's signIn start from a logged-out user.
        IUserManager.getInstance().logout();
    }

    @Test
    public void aUserWithoutAFamilyAddsOneOnTheNoFamilyPageAndTheHomeListsIt() {
        FamilyHomeActivity home = TestApp.startHome().get();
        // With no home at all, the home screen starts the no-family page for a result with request
        // code 12340. The test replays that result itself further down.
        ShadowActivity.IntentForResult noFamily = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(NoFamilyActivity.class.getName(), noFamily.intent.getComponent().getClassName());
        assertEquals(12340, noFamily.requestCode);

        // Robolectric records started activities but does not start them, so each screen is built
        // from its recorded intent and its result is passed back with receiveResult.
        NoFamilyActivity page = Robolectric.buildActivity(NoFamilyActivity.class, noFamily.intent).setup().get();
        page.findViewById(com.tuya.smart.family.R.id.btn_add_family).performClick();
        Intent add = shadowOf(page).getNextStartedActivityForResult().intent;
        AddFamilyActivity addFamily = Robolectric.buildActivity(AddFamilyActivity.class, add).setup().get();
        // Setting up the add-family screen opens a name dialog. The test idles the looper for a
        // full second before confirming so that delayed posts run, then presses save on the
        // screen.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.tuya.smart.family.R.id.et_name)).setText("Home");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(com.tuya.smart.family.R.id.tv_confirm).performClick();
        addFamily.findViewById(com.tuya.smart.family.R.id.btn_save).performClick();
        HomeTest.idle();
        // Passes the add screen's result code to the no-family page for the intent it started, and
        // the page must then set RESULT_OK as its own result.
        shadowOf(page).receiveResult(add, shadowOf(addFamily).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Delivering that RESULT_OK to the home, under the original request's intent, is what
        // makes the home load the new family.
        shadowOf(home).receiveResult(noFamily.intent, shadowOf(page).getResultCode(), null);
        HomeTest.idle();
        // Tab 0 is the device list. Its header must show the new home, and clicking the name opens
        // a switcher that lists exactly that one family.
        View list = HomeTest.tab(home, 0).getView();
        assertEquals("Home", ((TextView) list.findViewById(R.id.tv_home_name)).getText().toString());
        list.findViewById(R.id.tv_home_name).performClick();
        HomeTest.idle();
        assertEquals(Arrays.asList("Home"), HomeTest.texts(list.findViewById(R.id.rv_family)));
    }

    @Test
    public void sceneTabListsTheScenesShowsARunsDevicesAndSwitchesOneSceneOnly() {
        // Lamp is online and in Bedroom, while Plug is offline and in room 0, which means no room.
        // Both scenes use the Lamp task, but only Good night uses Plug.
        HomeBean flat = CLOUD.addHome("Flat");
        RoomBean bedroom = CLOUD.addRoom(flat.getHomeId(), "Bedroom");
        CLOUD.addDevice(flat.getHomeId(), bedroom.getRoomId(), device("d1", "Lamp", true));
        CLOUD.addDevice(flat.getHomeId(), 0, device("d2", "Plug", false));
        SceneBean night = CLOUD.addScene(flat.getHomeId(), "Good night", task("d1", "Lamp"), task("d2", "Plug"));
        SceneBean morning = CLOUD.addScene(flat.getHomeId(), "Morning", task("d1", "Lamp"));

        FamilyHomeActivity home = TestApp.startHome().get();
        ((ViewPager) home.findViewById(R.id.home_fragment_container)).setCurrentItem(1);
        HomeTest.idle();
        View tab = HomeTest.tab(home, 1).getView();
        ListView scenes = tab.findViewById(com.tuya.smart.scene.R.id.lv_scene);
        // getChildCount counts the rows that are laid out, not adapter items, so this holds while
        // both rows fit on screen.
        assertEquals(2, scenes.getChildCount());
        assertTrue(HomeTest.texts(scenes).containsAll(Arrays.asList("Good night", "Morning")));

        CompoundButton nightSwitch = scenes.getChildAt(0).findViewById(com.tuya.smart.scene.R.id.sb_subtitle);
        // Unchecking only the first row's switch must disable Good night alone. The assertions
        // read the SceneBean objects that addScene returned, so the change has to reach those
        // objects, and the second row's switch must stay checked.
        nightSwitch.setChecked(false);
        HomeTest.idle();
        assertFalse(night.isEnabled());
        assertTrue(morning.isEnabled());
        assertTrue(((CompoundButton) scenes.getChildAt(1).findViewById(com.tuya.smart.scene.R.id.sb_subtitle)).isChecked());

        // Selecting the first row fills the device list in task order and the result list with a
        // pair for each device. The pair is the action line, prefixed with the room if the device
        // has one, followed by the outcome. For example, Lamp is in Bedroom, has the action
        // Power/Off and is online, so it gives "Bedroom Lamp Power:Off" and then "Done". Plug has
        // no room and is offline, so it gives "Plug Power:Off" and then "The device did not
        // answer".
        scenes.performItemClick(scenes.getChildAt(0), 0, 0);
        HomeTest.idle();
        List<String> devices = HomeTest.texts(tab.findViewById(com.tuya.smart.scene.R.id.rv_scene_device));
        assertEquals(Arrays.asList("Lamp", "Plug"), devices);
        List<String> validated = HomeTest.texts(tab.findViewById(com.tuya.smart.scene.R.id.rv_scene_validate));
        assertEquals(Arrays.asList("Bedroom Lamp Power:Off", "Done", "Plug Power:Off", "The device did not answer"), validated);
    }

    @Test
    public void aSceneWithNoDevicesShowsTheEmptyRowAfterASceneWithDevices() {
        HomeBean flat = CLOUD.addHome("Flat");
        // No DeviceBean is added for d1 to d4, so the names shown for this scene must come from
        // the tasks' entity names.
        CLOUD.addScene(flat.getHomeId(), "Leave home", task("d1", "Ceiling"), task("d2", "Lamp"), task("d3", "Plug"), task("d4", "Fan"));
        CLOUD.addScene(flat.getHomeId(), "Nothing yet");

        FamilyHomeActivity home = TestApp.startHome().get();
        ((ViewPager) home.findViewById(R.id.home_fragment_container)).setCurrentItem(1);
        HomeTest.idle();
        View tab = HomeTest.tab(home, 1).getView();
        ListView scenes = tab.findViewById(com.tuya.smart.scene.R.id.lv_scene);
        // The device view is looked up once and read again after the second click, so the tab must
        // refill this same view.
        View devices = tab.findViewById(com.tuya.smart.scene.R.id.rv_scene_device);
        scenes.performItemClick(scenes.getChildAt(0), 0, 0);
        HomeTest.idle();
        assertEquals(Arrays.asList("Ceiling", "Lamp", "Plug", "Fan"), HomeTest.texts(devices));

        // After the four-device scene, selecting the empty one must replace all four names with
        // the single scene_device_none text.
        scenes.performItemClick(scenes.getChildAt(1), 1, 0);
        HomeTest.idle();
        assertEquals(Arrays.asList(home.getString(com.tuya.smart.scene.R.string.scene_device_none)), HomeTest.texts(devices));
    }

    /**
     * Only the online flag sets the outcome: online devices give "Done", and offline ones give the
     * no-answer text.
     */
    private static DeviceBean device(String id, String name, boolean online) {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setName(name);
        device.setIsOnline(online);
        return device;
    }

    /**
     * Each task holds one action under key "1", listed as Power then Off, which the scene tab
     * joins into "Power:Off". No room is set here, since the room comes from where the device was
     * added.
     */
    private static SceneTask task(String devId, String name) {
        SceneTask task = new SceneTask();
        task.setEntityId(devId);
        task.setEntityName(name);
        task.getActionDisplayNew().put("1", Arrays.asList("Power", "Off"));
        return task;
    }
}
