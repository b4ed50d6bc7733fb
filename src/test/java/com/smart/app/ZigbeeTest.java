/*
 * Drives Zigbee gateway and sub-device pairing through the app's real screens. HomeCloud is told
 * which device categories exist and which devices are powered on, then the test taps through pages
 * and advances the main looper by whole seconds. Each test checks which fragment a config host
 * shows and what ends up in the home's device data. Every test gets a fresh "Living room" in
 * myHome and registers on the SDK event bus, so device-panel events land in panelsOpened; teardown
 * unregisters. Helpers find views by exact text and tap the nearest clickable ancestor. Screens
 * are finished by popping the newest controller off the shared started list.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.event.type.DeviceUpdateEventModel;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.home.sdk.HomeCloud;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.AddChildDevActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceGWChildConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.NewDeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.ScanZigbeeGatewayActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.ZigbeeGatewayListActivity;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWChildFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWFailureFragment;
import com.tuya.smart.tuyaconfig.base.fragment.zigbee.BindDeviceGWSuccessFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ActionParams;

/** Zigbee gateways and their sub-devices, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ZigbeeTest extends PairingScreens {
    /**
     * Recreated in each setUp. Its id places the test gateway and its sub-devices, which then show
     * as "… · Living room".
     */
    private RoomBean livingRoom;
    /**
     * JUnit creates a new instance per test, so this list starts empty in every test. Only its
     * size is checked.
     */
    private final List<DeviceUpdateEventModel> panelsOpened = new ArrayList<>();

    /**
     * Receives DeviceUpdateEventModel posts from the SDK event bus while this instance is
     * registered.
     */
    public void onEvent(DeviceUpdateEventModel event) {
        panelsOpened.add(event);
    }

    @Before
    public void setUp() {
        // A new room each time, so one test's room assignments cannot show up in another's.
        livingRoom = TuyaHomeDataManager.getInstance().addRoom(myHome.getHomeId(), "Living room");
        // The bus is reached through a static accessor. Without the unregister in tearDown, this
        // instance would keep receiving events after its test ends.
        TuyaSdk.getEventBus().register(this);
    }

    @After
    public void tearDown() {
        TuyaSdk.getEventBus().unregister(this);
    }

    /** The view under root whose text is this (or its row), tapped. */
    private static void tap(View root, String text) {
        // The first depth-first match in child order wins, so duplicate texts resolve to the
        // earliest one.
        View view = find(root, text);
        assertNotNull("no " + text, view);
        // Labels inside list rows are usually not clickable themselves, so the loop climbs to the
        // nearest ancestor with a click listener. It stops at the view whose parent is not a View.
        // If no ancestor has a listener, that top view's performClick does nothing visible.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // wait(0) runs the main-looper tasks already due without moving the clock, so whatever the
        // click posted has happened before the caller asserts.
        wait(0);
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly: tapping "Hub · Living room" needs the row's full label,
        // separator included.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An id missing from the current screen makes findViewById return null and this call throw.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        wait(0);
    }

    private static void wait(int seconds) {
        // idleFor moves Robolectric's main-looper clock forward and runs every task due by then.
        // Pairing timeouts of 90 s or more therefore pass without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The page the config host shows now. */
    private static Fragment page(Activity host) {
        // The last fragment in the manager's list is taken as the visible page. With none, null
        // makes the instanceof assertions fail instead of throwing.
        List<Fragment> fragments = ((FragmentActivity) host).getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /**
     * Puts a gateway with id "gw1" and name "Hub" straight into the home's data, placed in
     * livingRoom. The gateway-choice and gateway pages then list it as "Hub · Living room".
     */
    private DeviceBean gatewayInLivingRoom() {
        DeviceBean gateway = new DeviceBean();
        gateway.setDevId("gw1");
        gateway.setName("Hub");
        gateway.getProductBean().setCapability(0x1001);
        TuyaHomeDataManager.getInstance().addDevice(myHome.getHomeId(), livingRoom.getRoomId(), gateway);
        return gateway;
    }

    /**
     * The device-type list reaches the home screen twice, first from cache and then from the
     * cloud. The tap must still queue exactly one screen.
     */
    @Test
    public void aTypeListThatArrivesTwiceOpensOneScreen() {
        addDevice();
        // now from the cache, then again from the cloud
        home().findViewById(com.tuya.smart.homepage.R.id.rl_center).performClick();
        // One second lets both deliveries arrive before the started screens are counted.
        wait(1);
        assertNotNull(shadowOf(home()).getNextStartedActivity());
        // A second queued start would mean the repeated list opened the screen again.
        assertEquals(null, shadowOf(home()).getNextStartedActivity());
    }

    @Test
    public void aNewGatewayJoinsTheHomeAndNoneFails() {
        // A single gateway category, so addDevice leads straight to the gateway config page
        // checked below.
        HomeCloud.get().setCategories(Collections.singletonList(HomeCloud.category("Gateway", "wg", 4097, 1)));
        HomeCloud.get().powerOnDevice("Hub", "wg", "GW");
        Activity page = addDevice();
        assertTrue(page instanceof DeviceGWConfigActivity);
        tap(page, R.id.status_light_option);
        // Five seconds let the powered-on hub finish pairing.
        wait(5);
        // 40001: the success page with the gateway, now in the home
        assertTrue(page(page) instanceof BindDeviceSuccessFragment);
        assertEquals("Hub", TuyaHomeSdk.getDataInstance().getHomeDeviceList(myHome.getHomeId()).get(0).getName());

        // The second run has no further device powered on. After 101 s the host shows the failure
        // page instead.
        Activity again = addDevice();
        tap(again, R.id.status_light_option);
        wait(101);
        // 40002: no gateway joined within the time
        assertTrue(page(again) instanceof BindDeviceGWFailureFragment);
    }

    @Test
    public void theGatewaySuccessPageFinishesWithTheGatewayInTheChosenRoom() {
        HomeCloud.get().setCategories(Collections.singletonList(HomeCloud.category("Gateway", "wg", 4097, 1)));
        HomeCloud.get().powerOnDevice("Hub", "wg", "GW");
        Activity page = addDevice();
        tap(page, R.id.status_light_option);
        wait(5);
        // nothing in the app shows the gateway's own success page: it takes the shared page's place
        Fragment shared = page(page);
        BindDeviceGWSuccessFragment gateway = new BindDeviceGWSuccessFragment();
        gateway.setArguments(shared.getArguments());
        ((FragmentActivity) page).getSupportFragmentManager().beginTransaction()
                .replace(((View) shared.getView().getParent()).getId(), gateway).commitNow();
        wait(0);
        // The room entry is clicked directly, without climbing to an ancestor with a listener as
        // tap does, so the specific room is chosen.
        find(page.findViewById(R.id.rg_rooms), "Living room").performClick();
        tap(page, R.id.tv_finish);
        String hub = TuyaHomeSdk.getDataInstance().getHomeDeviceList(myHome.getHomeId()).get(0).getDevId();
        // Finishing must have moved the paired hub into the chosen room, not left it where pairing
        // put it.
        assertEquals("Living room", TuyaHomeSdk.getDataInstance().getDeviceRoomBean(hub).getName());
        assertTrue(page.isFinishing());
    }

    /** The devices the host's success page lists; then done, and the finished host goes. */
    private List<String> successPageThenDone(Activity host) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = host.findViewById(R.id.rv_dev_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_dev_name)).getText().toString());
        }
        tap(host, R.id.tv_finish);
        assertTrue(host.isFinishing());
        // Destroying the host keeps its timers and listeners from reacting to the next loop
        // round's pairing.
        started.remove(started.size() - 1).pause().stop().destroy();
        return names;
    }

    @Test
    public void eachGatewaySuccessPageListsItsOwnPairingOnly() {
        HomeCloud.get().setCategories(Collections.singletonList(HomeCloud.category("Gateway", "wg", 4097, 1)));
        // Two pairings in a row. The second success page must list only its own hub, not both.
        for (String hub : Arrays.asList("Hall hub", "Attic hub")) {
            HomeCloud.get().powerOnDevice(hub, "wg", "GW");
            Activity page = addDevice();
            tap(page, R.id.status_light_option);
            wait(5);
            assertEquals(Collections.singletonList(hub), successPageThenDone(page));
        }
    }

    @Test
    public void eachSubDeviceSuccessPageListsItsOwnPairingOnly() {
        gatewayInLivingRoom();
        // Each round goes type list → "Zigbee device" → gateway choice → sub-device config for
        // "gw1". The sensor is powered on only after the config page is open.
        for (String sensor : Arrays.asList("Window sensor", "Door sensor")) {
            Activity list = addDevice();
            wait(0);
            tap(list.findViewById(R.id.rv_device_type), "Zigbee device");
            Activity choose = start(shadowOf(list).getNextStartedActivity());
            tap(choose.findViewById(android.R.id.content), "Hub · Living room");
            Activity page = start(shadowOf(choose).getNextStartedActivity());
            HomeCloud.get().powerOnDevice(sensor, "mcs", "ZIGBEE");
            tap(page, R.id.status_light_option);
            wait(5);
            // A list holding both sensors would mean the second success page also shows the first
            // pairing.
            assertEquals(Collections.singletonList(sensor), successPageThenDone(page));
        }
    }

    /**
     * Covers the gateway path through LAN scanning. The hub is found, listed with its id,
     * connected and bound. A second scan, once the hub is already bound, ends in a retry dialog,
     * and destroying that scan stops its timers.
     */
    @Test
    public void theLanScanFindsAGatewayThatBindsAndRetriesWhenNoneIsThere() {
        HomeCloud.WaitingDevice hub = HomeCloud.get().powerOnDevice("Hub", "wg", "GW");
        Activity list = addDevice();
        wait(0);
        tap(list.findViewById(R.id.rv_device_type), "Gateway");
        Activity tip = start(shadowOf(list).getNextStartedActivity());
        assertTrue(tip instanceof NewDeviceGWConfigActivity);
        tap(tip, R.id.status_light_option);
        Activity scan = start(shadowOf(tip).getNextStartedActivity());
        assertTrue(scan instanceof ScanZigbeeGatewayActivity);
        // Three seconds let the scan find the powered-on hub and open the gateway list.
        wait(3);
        Activity gateways = start(shadowOf(scan).getNextStartedActivity());
        assertTrue(gateways instanceof ZigbeeGatewayListActivity);
        // The gateway list receives the found hub's device id as the "devid" extra.
        assertEquals(hub.devId, gateways.getIntent().getStringExtra("devid"));
        RecyclerView rows = gateways.findViewById(R.id.rv_gateway);
        // The row's connect button is located by its localised label.
        tap(rows, gateways.getString(R.string.ty_connect));
        wait(5);
        // 30001: bound into the home
        assertTrue(page(gateways) instanceof BindDeviceSuccessFragment);
        assertEquals(hub.devId, TuyaHomeSdk.getDataInstance().getHomeDeviceList(myHome.getHomeId()).get(0).getDevId());

        tap(tip, R.id.status_light_option);
        Activity empty = start(shadowOf(tip).getNextStartedActivity());
        // The hub is already bound, so this scan finds nothing. After 90 s the not-found dialog
        // appears.
        wait(90);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(empty.getString(R.string.ty_zigbee_gateway_not_found), shadowOf(retry).getTitle().toString());
        // Retry restarts the scan. Destroying it next must cancel that restarted scan's timers
        // too.
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(0);
        // closing the scan stops its timers: no dialog later
        started.remove(started.size() - 1).pause().stop().destroy();
        wait(100);
        // The same dialog instance after 100 more seconds proves no new not-found dialog appeared.
        assertEquals(retry, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aScanThatFoundAGatewayShowsNoNotFoundDialogWhenTheUserComesBack() {
        HomeCloud.get().powerOnDevice("Hub", "wg", "GW");
        Activity list = addDevice();
        wait(0);
        tap(list.findViewById(R.id.rv_device_type), "Gateway");
        Activity tip = start(shadowOf(list).getNextStartedActivity());
        tap(tip, R.id.status_light_option);
        Activity scan = start(shadowOf(tip).getNextStartedActivity());
        wait(3);
        assertTrue(start(shadowOf(scan).getNextStartedActivity()) instanceof ZigbeeGatewayListActivity);
        // the user goes back to the scan page
        started.remove(started.size() - 1).pause().stop().destroy();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        wait(90);
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Starts with no gateway in the home, so choosing a Zigbee device first offers to pair a
     * gateway. With a gateway, the path runs through choosing it to pairing a sensor into its
     * room. A cancel must be confirmed before it returns to the pairing page, and a run where
     * nothing joins ends on the failure page.
     */
    @Test
    public void aSubDeviceJoinsTheChosenGatewayInItsRoomOrFailsOrIsCancelled() {
        Activity list = addDevice();
        wait(0);
        // no gateway yet: pair one first
        tap(list.findViewById(R.id.rv_device_type), "Zigbee device");
        // The positive button accepts the offer to pair a gateway first. The next screen is the
        // gateway tip page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        wait(0);
        assertTrue(start(shadowOf(list).getNextStartedActivity()) instanceof NewDeviceGWConfigActivity);

        gatewayInLivingRoom();
        tap(list.findViewById(R.id.rv_device_type), "Zigbee device");
        Activity choose = start(shadowOf(list).getNextStartedActivity());
        assertTrue(choose instanceof DeviceGatewayChooseActivity);
        tap(choose.findViewById(android.R.id.content), "Hub · Living room");
        Activity child = start(shadowOf(choose).getNextStartedActivity());
        assertTrue(child instanceof DeviceGWChildConfigActivity);
        // The gateway choice passes the chosen gateway's id on as "devid".
        assertEquals("gw1", child.getIntent().getStringExtra("devid"));

        HomeCloud.get().powerOnDevice("Door sensor", "mcs", "ZIGBEE");
        tap(child, R.id.status_light_option);
        wait(5);
        // 2002: the new sub-device, on its gateway, in the gateway's room
        assertTrue(page(child) instanceof BindDeviceSuccessFragment);
        // The sensor is looked up as a sub-device of gw1. Its room comes from the gateway's
        // placement in livingRoom.
        DeviceBean sensor = TuyaHomeSdk.getDataInstance().getSubDeviceBean("gw1").get(0);
        assertEquals("Door sensor", sensor.getName());
        assertEquals("Living room", TuyaHomeSdk.getDataInstance().getDeviceRoomBean(sensor.getDevId()).getName());

        // A copy of the same intent reopens a config page for gw1 with nothing powered on.
        Activity again = start(new Intent(child.getIntent()));
        tap(again, R.id.status_light_option);
        // cancel, confirmed (2001): back to the pairing page
        tap(again, R.id.tv_config_cancel);
        tap(again, R.id.tv_confirm);
        wait(1);
        // rl_bg hidden means the pairing view is gone and the page is back to its start.
        assertEquals(View.GONE, again.findViewById(R.id.rl_bg).getVisibility());
        tap(again, R.id.status_light_option);
        // 121 s with no device powered on ends in the sub-device failure page.
        wait(121);
        // 2003: none joined
        assertTrue(page(again) instanceof BindDeviceGWChildFailureFragment);
    }

    /**
     * Opens a gateway's page through the router and checks several things on it. Its sub-device
     * row shows its room and, when tapped, posts one panel event. A sub-device paired elsewhere
     * appears on the open page. Adding a sub-device starts pairing for result against this
     * gateway. A non-admin gets a contact-the-manager message instead.
     */
    @Test
    public void theGatewayPageShowsSubDevicesWithRoomsAndAddsChildrenForTheAdminOnly() {
        gatewayInLivingRoom();
        // This category name is what the add-child list shows and what the tap below selects.
        HomeCloud.get().setCategories(Arrays.asList(HomeCloud.category("Door sensor", "mcs", 0x1001)));
        DeviceBean motion = new DeviceBean();
        motion.setDevId("s1");
        motion.setName("Motion sensor");
        // The parent id makes motion a sub-device of gw1, so the gateway page lists it.
        motion.setParentId("gw1");
        TuyaHomeDataManager.getInstance().addDevice(myHome.getHomeId(), livingRoom.getRoomId(), motion);

        // The route names a provider and an action, with the gateway id as a parameter. sendAction
        // starts the gateway page from the home screen's context.
        ActionParams params = new ActionParams("TuyaConfigProvider", "smart_gateway");
        params.setContext(home());
        params.put("devId", "gw1");
        new ActionBusiness().sendAction(params);
        Activity page = start(shadowOf(home()).getNextStartedActivity());
        assertTrue(page instanceof SmartGatewayActivity);
        wait(0);
        View root = page.findViewById(android.R.id.content);
        tap(root, "Motion sensor · Living room");
        // Tapping a sub-device row must post exactly one DeviceUpdateEventModel on the bus.
        assertEquals(1, panelsOpened.size());
        // a sub-device paired meanwhile (as the gateway choice pairs one) shows on the open page
        HomeCloud.get().powerOnDevice("Plug", "cz", "ZIGBEE");
        PreferencesUtil.set("device_type_config_json", "{}");
        // Pairs the plug through a separate config page for gw1 while the gateway page stays open.
        tap(start(new Intent(page, DeviceGWChildConfigActivity.class).putExtra("devid", "gw1")), R.id.status_light_option);
        wait(5);
        // root belongs to the gateway page, so the new row must have been added to the already
        // open page.
        assertNotNull(find(root, "Plug · Living room"));

        tap(page, R.id.btn_add_sub_device);
        Activity add = start(shadowOf(page).getNextStartedActivity());
        assertTrue(add instanceof AddChildDevActivity);
        wait(0);
        // Discards starts-for-result queued earlier, so the next read is the one the tap below
        // causes.
        while (shadowOf(add).getNextStartedActivityForResult() != null) {
            // earlier starts
        }
        tap(add.findViewById(R.id.rv_device_type), "Door sensor");
        ShadowActivity.IntentForResult pairing = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(911, pairing.requestCode);
        assertEquals(DeviceGWChildConfigActivity.class.getName(), pairing.intent.getComponent().getClassName());
        // The pairing is started for result against the same gateway.
        assertEquals("gw1", pairing.intent.getStringExtra("devid"));

        // Empties the gateway page's start queue, so the later null proves the non-admin tap
        // started nothing.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // earlier starts
        }
        myHome.setAdmin(false);
        tap(page, R.id.btn_add_sub_device);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // The refusal appears as a dialog message, read from the latest AlertDialog.
        assertEquals(page.getString(R.string.ty_contact_manager), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * myHome holds no gw1 here, so the add button on the page opened for it starts nothing.
     */
    @Test
    public void addingOnAGatewayPageWhoseGatewayIsNotInTheHomeOpensNothing() {
        ActionParams params = new ActionParams("TuyaConfigProvider", "smart_gateway");
        params.setContext(home());
        params.put("devId", "gw1");
        new ActionBusiness().sendAction(params);
        Activity page = start(shadowOf(home()).getNextStartedActivity());
        wait(0);
        tap(page, R.id.btn_add_sub_device);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
