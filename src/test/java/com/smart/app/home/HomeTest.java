/*
 * Runs the home screen from the splash launch with a signed-in user and two seeded homes: Flat,
 * with two rooms, two devices and a scene, and Cabin, with one device outside any room. The tests
 * cover tab navigation, a device list that follows the chosen home, the pairing entry, recovery
 * from a failed data upgrade, pull to refresh, a family added from the home, the one-time guide
 * and the notice page. Screens are read mostly by collecting the visible texts under a view. The
 * tab, idle and texts helpers are package-visible so FamilyHomeTest can reuse them. After each
 * test the cloud handlers are restored and the user is signed out, so a refused upgrade cannot
 * leak into the next test.
 */
package com.smart.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tencent.mmkv.MMKV;
import com.tuya.smart.android.network.AppCloud;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.family.fragment.FamilyMistDeviceListFragment;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.homepage.hometab.activity.UserTipsActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.scene.house.fragment.HouseSceneFragment;

import com.smart.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;


/** The home screen and its tabs, each case from the app's start (the launcher's splash). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The same shared instance FamilyHomeTest uses. It is cleared and refilled before each test.
     */
    private static final TuyaHomeDataManager CLOUD = TuyaHomeDataManager.getInstance();
    /**
     * Kept so that pullToRefreshReloadsTheList can add a device to this home after the screen has
     * loaded.
     */
    private HomeBean flat;

    @Before
    public void signedInWithTwoHomes() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV.mmkvWithID(PreferencesUtil.GLOBAL_KEY, 0, null).clear();
        TestApp.signIn("home@example.com");
        CLOUD.clear();
        flat = CLOUD.addHome("Flat");
        RoomBean living = CLOUD.addRoom(flat.getHomeId(), "Living");
        RoomBean bedroom = CLOUD.addRoom(flat.getHomeId(), "Bedroom");
        CLOUD.addDevice(flat.getHomeId(), living.getRoomId(), device("d1", "Lamp"));
        CLOUD.addDevice(flat.getHomeId(), bedroom.getRoomId(), device("d2", "Plug"));
        CLOUD.addScene(flat.getHomeId(), "Good night");
        HomeBean cabin = CLOUD.addHome("Cabin");
        // Room id 0 places the heater in no room.
        CLOUD.addDevice(cabin.getHomeId(), 0, device("d3", "Heater"));
        // With no current home, the device-list test expects the home to open on Flat, the first
        // home added.
        FamilyManager.getInstance().setCurrentHomeId(0);
    }

    @After
    public void restoreCloud() {
        // registerApis puts back the handlers that refuseUpgrade replaces, so a refused upgrade
        // cannot leak into later tests.
        IUserManager.registerApis();
        IUserManager.getInstance().logout();
    }

    @Test
    public void splashOpensHomeAndEachTabShowsItsFragment() {
        ActivityController<FamilyHomeActivity> controller = TestApp.startHome();
        FamilyHomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.home_fragment_container);
        // Four pages in all, and page 0 is the device list fragment.
        assertEquals(4, pager.getAdapter().getCount());
        assertTrue(tab(home, 0) instanceof FamilyMistDeviceListFragment);

        // The bottom bar maps rl_message to page 2, rl_nav_2 to page 3 and rl_nav_0 back to page
        // 0.
        home.findViewById(R.id.rl_message).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.rl_nav_2).performClick();
        assertEquals(3, pager.getCurrentItem());
        home.findViewById(R.id.rl_nav_0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // A new intent on the running home, carrying this key with the string "1", must switch to
        // page 1. That page is the scene fragment, which shows Flat's scene.
        controller.newIntent(new Intent().putExtra("TAB_FRGMENT", "1"));
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tab(home, 1) instanceof HouseSceneFragment);
        assertTrue(texts(tab(home, 1).getView()).contains("Good night"));
    }

    @Test
    public void deviceListShowsTheCurrentHomesDevicesAndFollowsAHomeSwitch() {
        FamilyHomeActivity home = startHome();
        View list = tab(home, 0).getView();
        // Rooms appear as headers followed by their devices. The visible list is the failure
        // message, and Cabin's Heater must be absent.
        List<String> shown = texts(list.findViewById(R.id.rv_devices));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Living", "Lamp", "Bedroom", "Plug")));
        assertFalse(shown.contains("Heater"));

        // The switcher lists both homes in the order they were added, so child 1 is Cabin.
        // Choosing it changes the header and the devices.
        list.findViewById(R.id.tv_home_name).performClick();
        idle();
        ViewGroup families = list.findViewById(R.id.rv_family);
        assertEquals(2, families.getChildCount());
        families.getChildAt(1).performClick();
        idle();
        assertEquals("Cabin", ((TextView) list.findViewById(R.id.tv_home_name)).getText().toString());
        shown = texts(list.findViewById(R.id.rv_devices));
        assertTrue(shown.contains("Heater"));
        assertFalse(shown.contains("Lamp"));
    }

    @Test
    public void centreButtonOpensThePairingModulesFirstScreen() {
        FamilyHomeActivity home = startHome();
        home.findViewById(R.id.rl_center).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        // Only the package prefix of the started screen is checked, not a particular class.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().startsWith("com.tuya.smart.tuyaconfig."));
    }

    @Test
    public void failedUpgradeOffersRetryAndLogoutAndASuccessShowsTheTabs() {
        // A pending upgrade whose cloud call fails with SERVER_BUSY makes the home show the error
        // panel and leaves the pager without an adapter.
        IUserManager.getInstance().setDataUpgradePending(true);
        refuseUpgrade();
        FamilyHomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.home_fragment_container);
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_error).getVisibility());
        assertNull(pager.getAdapter());
        // back while the tabs are not built: the first press closes the guide, the second asks for another
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        // Neither back press may finish the activity while it is in the error state.
        assertFalse(home.isFinishing());

        // With the handlers restored, retry succeeds: the panel hides, the four tabs are built and
        // no upgrade is pending any more.
        IUserManager.registerApis();
        home.findViewById(R.id.btn_retry).performClick();
        idle();
        assertEquals(View.GONE, home.findViewById(R.id.rl_error).getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        assertFalse(IUserManager.getInstance().checkVersionUpgrade());

        // A second refusal on a fresh home checks the other way out: logout signs the user out and
        // finishes the screen.
        IUserManager.getInstance().setDataUpgradePending(true);
        refuseUpgrade();
        home = startHome();
        home.findViewById(R.id.tv_logout).performClick();
        assertFalse(IUserManager.getInstance().isLogin());
        assertTrue(home.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsTheList() {
        FamilyHomeActivity home = startHome();
        View list = tab(home, 0).getView();
        // Added after the list has loaded, so it must not appear until a refresh.
        CLOUD.addDevice(flat.getHomeId(), 0, device("d4", "Camera"));
        assertFalse(texts(list.findViewById(R.id.rv_devices)).contains("Camera"));

        View swipe = list.findViewById(R.id.swipe_layout);
        // Simulates a drag at x 100 that starts at y 10, moves to 60 and then 400, and lifts at
        // 400 over 30 ms. The test relies on this 390 px pull to start a refresh.
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 60, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
        RecyclerView devices = list.findViewById(R.id.rv_devices);
        // A RecyclerView only creates views for rows on screen, and texts reads views, so the test
        // scrolls to the last item before looking for Camera.
        devices.scrollToPosition(devices.getAdapter().getItemCount() - 1);
        idle();
        assertTrue(texts(devices).contains("Camera"));
        // After a refresh, the header must read the refresh-over string.
        assertEquals(home.getString(R.string.ty_home_tip_refresh_over),
                ((TextView) list.findViewById(R.id.tvRefresh)).getText().toString());
    }

    @Test
    public void aFamilyAddedFromTheHomeShowsInItsSwitcherOnReturn() {
        ActivityController<FamilyHomeActivity> controller = TestApp.startHome();
        FamilyHomeActivity home = controller.get();
        // The URL router is used to open the add-family screen. Pausing and stopping the home then
        // puts it in the background, as it would be behind that screen.
        UrlRouter.execute(new UrlBuilder(home, "add_family"));
        controller.pause().stop();
        AddFamilyActivity add = Robolectric.buildActivity(AddFamilyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.tuya.smart.family.R.id.et_name)).setText("Cottage");
        // As in FamilyHomeTest, idling a full second runs the dialog's delayed posts before
        // confirming.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        dialog.findViewById(com.tuya.smart.family.R.id.tv_confirm).performClick();
        add.findViewById(com.tuya.smart.family.R.id.btn_save).performClick();
        idle();
        assertTrue(add.isFinishing());

        // Restarting and resuming the home must reload the families, with Cottage appended after
        // Flat and Cabin.
        controller.restart().resume();
        idle();
        View list = tab(home, 0).getView();
        list.findViewById(R.id.tv_home_name).performClick();
        idle();
        assertEquals(java.util.Arrays.asList("Flat", "Cabin", "Cottage"), texts(list.findViewById(R.id.rv_family)));
    }

    @Test
    public void firstRunGuideShowsOnce() {
        // The tip is read from resources, so the check does not depend on the language.
        String tip = RuntimeEnvironment.getApplication().getString(R.string.homepage_guide_tip);
        FamilyHomeActivity first = startHome();
        // Reading from the decor view also picks up any guide layer added on top of the content.
        assertTrue(texts(first.getWindow().getDecorView()).contains(tip));
        // Back must hide the guide without finishing the home.
        first.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertFalse(texts(first.getWindow().getDecorView()).contains(tip));
        assertFalse(first.isFinishing());

        // Preferences are only cleared in setUp, so a second start within the same test must not
        // show the guide again.
        FamilyHomeActivity second = startHome();
        assertFalse(texts(second.getWindow().getDecorView()).contains(tip));
    }

    @Test
    public void noticePageShowsItsUrlTitleAndButtonAndRecordsTheClick() {
        startHome();
        // The id 7, title and button extras are shared. Each activity below gets its own copy with
        // a different URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTipsActivity.class)
                .putExtra(UserTipsActivity.EXTRA_ID, 7L)
                .putExtra(UserTipsActivity.EXTRA_TITLE, "New terms").putExtra(UserTipsActivity.EXTRA_BUTTON_TEXT, "Got it");
        UserTipsActivity outside = Robolectric.buildActivity(UserTipsActivity.class,
                new Intent(intent).putExtra(UserTipsActivity.EXTRA_URI, "https://elsewhere.example.org/n/7")).setup().get();
        // A URI on a host other than the help site must not be loaded, and the web view is left on
        // about:blank.
        assertEquals("about:blank", shadowOf(outside.mTuyaWebview).getLastLoadedUrl());

        String url = "https://help.example.com/notice/7";
        UserTipsActivity tips = Robolectric.buildActivity(UserTipsActivity.class,
                new Intent(intent).putExtra(UserTipsActivity.EXTRA_URI, url)).setup().get();
        assertEquals(url, shadowOf(tips.mTuyaWebview).getLastLoadedUrl());
        assertEquals("New terms", ((TextView) tips.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Got it", ((TextView) tips.findViewById(R.id.tv_confirm)).getText().toString());
        // Confirming must record notice id 7 in AppCloud.CLICKED_NOTICES and close the page.
        tips.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertTrue(AppCloud.CLICKED_NOTICES.contains(7L));
        assertTrue(tips.isFinishing());
    }

    /** Launches the app as a phone would and opens the screen the splash hands over to. */
    private static FamilyHomeActivity startHome() {
        return TestApp.startHome().get();
    }

    /**
     * Asks the pager's adapter for the item at the index and casts it to a support Fragment. It
     * fails with a null adapter, as in the upgrade-error state.
     */
    static Fragment tab(FamilyHomeActivity home, int index) {
        ViewPager pager = home.findViewById(R.id.home_fragment_container);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static void refuseUpgrade() {
        // The throwing handler stays in place until registerApis is called again, in the test or
        // in restoreCloud.
        CloudApis.register(IUserManager.API_DATA_UPGRADE, params -> {
            throw new CloudApis.Failure("SERVER_BUSY", "try later");
        });
    }

    /**
     * No online flag is set, unlike the FamilyHomeTest helper, because these tests only read
     * names.
     */
    private static DeviceBean device(String id, String name) {
        DeviceBean device = new DeviceBean();
        device.setDevId(id);
        device.setName(name);
        return device;
    }

    /**
     * Runs main-looper tasks that come due within the next 100 ms. Work posted with a longer delay
     * stays pending, which is why the dialog steps idle for a second instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The texts of the visible views under the view. */
    public static List<String> texts(View view) {
        // Walks depth-first with parents before children, so texts follow child order. A view that
        // is not VISIBLE hides its whole subtree. For example, a group holding TextView "A" and a
        // GONE group with "B" gives ["A"]. Buttons are TextViews, so their labels are included.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
