/*
 * Tests the message centre tab, its notification settings, the do-not-disturb device picker and
 * the mall tab, with messages, settings and homes seeded through PersonalCloud and the shared home
 * data. Fragments are hosted in a plain AppCompatActivity. Activities the code starts are taken
 * from the recorded start queue and built by hand with next. Views with no fixed id are found by
 * type or by exact text. Each test signs in fresh and signs out afterwards, and several tests sign
 * out partway through to check how a screen handles a refused cloud call.
 */
package com.smart.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbDeviceActivity;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.message.ka.KaMessageCenterTabGetter;
import com.calverex.smart.personal_mall.MallTabGetter;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.smart.app.TestApp;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.HomePresenter;

/** The message centre, the notification settings, the do-not-disturb devices and the mall. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {
    /**
     * next reads started activities through this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        // Messages, push settings and homes are cleared before sign-in, so each test starts with
        // none.
        PersonalCloud.clear();
        TuyaHomeDataManager.getInstance().clear();
        TestApp.signIn("messages@example.com");
    }

    @After
    public void logout() {
        IUserManager.getInstance().logout();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Searches depth-first and returns the first view of the type, which may be the root itself,
     * or null if there is none. A match stops the descent, so a nested view of the same type under
     * it is never returned.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T view = find(((ViewGroup) root).getChildAt(i), type);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Returns the first TextView whose full text equals the given string, which is an exact,
     * case-sensitive match, or null if there is none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View view = withText(((ViewGroup) root).getChildAt(i), text);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private ActivityController<AppCompatActivity> host(Fragment fragment) {
        // commitNow attaches the fragment synchronously, so its view exists when this returns. The
        // idle after it runs work the fragment posted. Most callers ignore the returned
        // controller.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return host;
    }

    private <T extends android.app.Activity> ActivityController<T> next(Class<T> type) {
        // Each call takes the oldest unread started intent, so any earlier start not yet read
        // makes the class check fail. setup then takes the activity through create, start and
        // resume.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> activity = Robolectric.buildActivity(type, intent).setup();
        idle();
        return activity;
    }

    /**
     * Kept in fields so a test can call onEnter again on the same getter after the first opening.
     */
    private KaMessageCenterTabGetter messageTab;
    private View messageIndicator;

    /**
     * The indicator view is created before the fragment, and onEnter runs after hosting. The first
     * test treats this onEnter as opening the tab, which hides the red dot.
     */
    private Fragment openMessageTab() {
        messageTab = new KaMessageCenterTabGetter();
        messageIndicator = messageTab.getIndicatorView(app);
        Fragment fragment = messageTab.getFragment();
        host(fragment);
        messageTab.onEnter();
        idle();
        return fragment;
    }

    /**
     * Finds the child MessageFragment whose "tag" argument equals the type, given as a string such
     * as "1". Returns null if no such child exists yet.
     */
    private static MessageFragment subTab(Fragment centre, String type) {
        for (Fragment child : centre.getChildFragmentManager().getFragments()) {
            if (child instanceof MessageFragment && type.equals(child.getArguments().getString("tag"))) {
                return (MessageFragment) child;
            }
        }
        return null;
    }

    @Test
    public void messageTabShowsTheSubTabsRedDotAndDeletesInEditMode() {
        // The first argument is the message type that the sub-tab tags match: two alarm messages
        // of type 1 and one of type 3.
        PersonalCloud.postMessage(1, "Door opened", null, null);
        PersonalCloud.postMessage(1, "Smoke", null, null);
        PersonalCloud.postMessage(3, "New firmware", null, null);
        Fragment centre = openMessageTab();
        View redPoint = KaMessageCenterTabGetter.tabItemUi.get().getRedPointView();
        assertEquals("alarm, home, notice", 3, find(centre.getView(), PagerTab.class).getChildCount());
        RecyclerView alarms = find(subTab(centre, "1").getView(), RecyclerView.class);
        assertEquals(2, alarms.getAdapter().getItemCount());
        assertEquals(1, find(subTab(centre, "3").getView(), RecyclerView.class).getAdapter().getItemCount());
        assertEquals("read on opening", View.GONE, redPoint.getVisibility());

        // A type-2 message arriving while the tab is hosted only shows once pause and resume
        // reload it. The dot stays on until onEnter runs again.
        PersonalCloud.postMessage(2, "Guest arrived", null, null);
        centre.onPause();
        centre.onResume();
        idle();
        assertEquals("a new message shows the red dot", View.VISIBLE, redPoint.getVisibility());
        messageTab.onEnter();
        idle();
        assertEquals("opening the tab clears it", View.GONE, redPoint.getVisibility());

        // A long press on one row followed by a click on the other leads, after delete, to a
        // single remaining row, Smoke, and the toolbar leaves edit mode.
        alarms.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        alarms.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Toolbar toolbar = centre.getView().findViewById(R.id.toolbar_top_view);
        assertTrue("done shown", toolbar.getMenu().findItem(R.id.f).isVisible());
        assertFalse("settings hidden", toolbar.getMenu().findItem(R.id.C0).isVisible());
        subTab(centre, "1").getView().findViewById(R.id.btn_message_delete).performClick();
        idle();
        assertEquals(1, alarms.getAdapter().getItemCount());
        assertEquals("Smoke", ((TextView) alarms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_message_title)).getText().toString());
        assertTrue("edit mode ended", toolbar.getMenu().findItem(R.id.C0).isVisible());
    }

    private NodisturbSwitchActivity openSettings() {
        Fragment centre = openMessageTab();
        Toolbar toolbar = centre.getView().findViewById(R.id.toolbar_top_view);
        // Fires the menu action directly, without opening an overflow, and expects the settings
        // screen to start.
        toolbar.getMenu().performIdentifierAction(R.id.C0, 0);
        return next(NodisturbSwitchActivity.class).get();
    }

    private static CompoundButton switchOf(NodisturbSwitchActivity settings, int row) {
        // Only rows laid out on screen have view holders, so a row outside that range returns null
        // and the lookup throws.
        RecyclerView top = settings.findViewById(R.id.v0);
        return top.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.sb_menu_switch);
    }

    @Test
    public void notificationSwitchesChangeTheSettingAndSurviveReopening() {
        NodisturbSwitchActivity settings = openSettings();
        // By default row 1 is on and row 3 is off, and clicking flips both. The cloud read shows
        // row 1 saved as TAG_FAMILY false and row 3 as TAG_ALARM_DND true.
        assertTrue(switchOf(settings, 1).isChecked());
        assertFalse(switchOf(settings, 3).isChecked());
        switchOf(settings, 1).performClick();
        switchOf(settings, 3).performClick();
        idle();
        JSONObject cloud = (JSONObject) CloudApis.call(new ThingApiParams(PersonalCloud.PUSH_SETTING_GET, "1.0")).getResultObject();
        assertFalse(cloud.getBooleanValue("TAG_FAMILY"));
        assertTrue(cloud.getBooleanValue("TAG_ALARM_DND"));

        // A fresh screen loads from the cloud, so the flipped values and the untouched row 0 must
        // survive.
        NodisturbSwitchActivity reopened = Robolectric.buildActivity(NodisturbSwitchActivity.class).setup().get();
        idle();
        assertTrue(switchOf(reopened, 0).isChecked());
        assertFalse(switchOf(reopened, 1).isChecked());
        assertTrue(switchOf(reopened, 3).isChecked());
    }

    @Test
    public void aSettingTheCloudRefusesShowsItsErrorAndTheOldValue() {
        NodisturbSwitchActivity settings = openSettings();
        // Signing out after the screen opened makes the save fail. The cloud's message appears as
        // a toast, and the switch must return to checked.
        IUserManager.getInstance().logout();
        switchOf(settings, 1).performClick();
        idle();
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
        assertTrue(switchOf(settings, 1).isChecked());

        NodisturbSwitchActivity reopened = Robolectric.buildActivity(NodisturbSwitchActivity.class).setup().get();
        idle();
        // Reopened while signed out, the screen must still list its four rows.
        assertEquals(4, ((RecyclerView) reopened.findViewById(R.id.v0)).getAdapter().getItemCount());
    }

    private NodisturbDeviceActivity openDevices(NoDisturbSettingActivity dnd) {
        dnd.findViewById(R.id.tv_message_row).performClick();
        return next(NodisturbDeviceActivity.class).get();
    }

    @Test
    public void doNotDisturbDevicesAreSavedAndShownAgain() {
        // Flat holds Lamp and Plug, with lower-case ids and no room. Empty has no devices, so the
        // picker must leave it out.
        long home = TuyaHomeDataManager.getInstance().addHome("Flat").getHomeId();
        for (String name : new String[]{"Lamp", "Plug"}) {
            DeviceBean device = new DeviceBean();
            device.setDevId(name.toLowerCase());
            device.setName(name);
            TuyaHomeDataManager.getInstance().addDevice(home, 0, device);
        }
        TuyaHomeDataManager.getInstance().addHome("Empty");
        NodisturbSwitchActivity settings = openSettings();
        RecyclerView top = settings.findViewById(R.id.v0);
        // Row 3 opens the do-not-disturb screen, whose device row reads "Devices: all" before any
        // choice.
        top.findViewHolderForAdapterPosition(3).itemView.performClick();
        ActivityController<NoDisturbSettingActivity> dndScreen = next(NoDisturbSettingActivity.class);
        NoDisturbSettingActivity dnd = dndScreen.get();
        TextView row = dnd.findViewById(R.id.tv_message_row);
        assertEquals("Devices: all", row.getText().toString());

        NodisturbDeviceActivity devices = openDevices(dnd);
        ExpandableListView list = devices.findViewById(R.id.m);
        assertEquals("homes without devices left out", 1, list.getExpandableListAdapter().getGroupCount());
        devices.findViewById(R.id.m0).performClick();
        // Expanding alone creates no child views, so the list is measured and laid out at 480 by
        // 800 before withText can find Plug. The click goes to Plug's row, its parent, to toggle
        // it.
        list.expandGroup(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        ((View) withText(list, "Plug").getParent()).performClick();
        // Back saves the choice, and pausing and resuming the do-not-disturb screen refreshes its
        // row to one chosen device.
        devices.onBackPressed();
        idle();
        dndScreen.pause().resume();
        idle();
        assertEquals("Devices: 1 chosen", row.getText().toString());

        // Reopening must show the list with Plug's checkbox still checked, which proves the choice
        // was stored.
        devices = openDevices(dnd);
        list = devices.findViewById(R.id.m);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.expandGroup(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View plug = withText(list, "Plug");
        assertTrue(((CompoundButton) ((View) plug.getParent()).findViewById(R.id.cb_device)).isChecked());
        devices.findViewById(R.id.g0).performClick();
        // After g0 and back, the row must read all devices again.
        devices.onBackPressed();
        idle();
        dndScreen.pause().resume();
        idle();
        assertEquals("all devices again", "Devices: all", row.getText().toString());
    }

    @Test
    public void mallTabHiddenByItsFlagsShopOpensTheUrlOutsideAndItsPageLoads() {
        MallTabGetter mall = new MallTabGetter();
        // A null indicator view is what this test takes to mean the tab is hidden.
        assertNull("flags m1/l1 are not \"1\"", mall.getIndicatorView(app));
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // With a null second argument, onShopClick must still start an ACTION_VIEW intent whose
        // data is the string resource A.
        new HomePresenter(home, null).onShopClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app.getString(R.string.A), view.getDataString());

        Fragment page = mall.getFragment();
        host(page);
        String url = shadowOf((WebView) page.getView()).getLastLoadedUrl();
        // The page view is a WebView, and its URL must be resource k1 with something appended.
        assertTrue(url, url.startsWith(app.getString(R.string.k1)) && url.length() > app.getString(R.string.k1).length());

        // Hosting the mall page again after sign-out must show the not-signed-in toast.
        IUserManager.getInstance().logout();
        host(mall.getFragment());
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mallPageClosedBeforeItsTicketComes() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MallTabGetter().getFragment()).commitNow();
        // The host is destroyed right after the commit and before any idle, so the page's pending
        // work runs against a destroyed activity. The test passes if that idle does not throw.
        host.pause().stop().destroy();
        idle();
        assertTrue(host.get().isDestroyed());
    }
}
