/*
 * Robolectric tests for adding a device: from the home's centre button through the type list to
 * the EZ, AP, QR-code and GPRS pairing pages. They run against the in-memory home cloud and local
 * network, with a signed-in user and one home set up by the base class. A device is made pairable
 * with powerOnDevice before its page runs, and wait() moves the main looper's clock so pairing
 * polls and time-outs fire. Results between pages are handed back by hand with receiveResult.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.smart.app.home.HomeTest;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.tuya.smart.android.device.LocalNetwork;
import com.tuya.smart.home.sdk.HomeCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.type.ScanGpsConfigEventModel;
import com.syteno.stencil.utils.ActivityHashMap;
import com.tuya.smart.tuyaconfig.base.activity.DeviceScanBindActivity;
import com.tuya.smart.tuyaconfig.base.activity.GPRSTipActivity;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceTypeChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import unnamed.ActionParams;

import unnamed.FileUtils;

/** Adding a device from the app's start, its type choice and Wi-Fi pairing. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest extends PairingScreens {
    @Before
    public void setUp() {
        LocalNetwork.reset();
        TuyaHomeDataManager.getInstance().addRoom(myHome.getHomeId(), "Living room");
        TuyaHomeDataManager.getInstance().addRoom(myHome.getHomeId(), "Bedroom");
    }

    @Test
    public void addDeviceListsTheCloudsTypesAndOneTypeGoesStraightToItsPage() {
        Activity list = addDevice();
        assertTrue(list instanceof DeviceTypeChooseActivity);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView types = list.findViewById(R.id.rv_device_type);
        // the cloud's seven types less the Bluetooth one (capability 1024)
        assertEquals(6, types.getAdapter().getItemCount());

        // Removes the type list cached by the first addDevice, so the single category set next is
        // the one the second addDevice sees.
        FileUtils.deleteFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "device_type"));
        HomeCloud.get().setCategories(Collections.singletonList(HomeCloud.category("Socket", "cz", 1, 1, 2)));
        // With only one type, addDevice skips the list and opens that type's pairing page,
        // carrying its category in the intent.
        Activity page = addDevice();
        assertTrue(page instanceof DeviceEzConfigActivity);
        assertEquals("cz", page.getIntent().getStringExtra("extra_device_type_category"));
    }

    @Test
    public void goFirstWithNoTypesFromTheCloudOpensTheTypeList() {
        HomeCloud.get().setCategories(Collections.emptyList());
        ActionParams params = new ActionParams("TuyaConfigProvider", "addDevice");
        params.setContext(home());
        params.put("go_type", -1);
        // The addDevice action is sent directly with go_type -1. With no categories from the
        // cloud, it opens the type list.
        new ActionBusiness().sendAction(params);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start(shadowOf(home()).getNextStartedActivity()) instanceof DeviceTypeChooseActivity);
    }

    /** The phone on the home router; location on and allowed, as the Wi-Fi page asks. */
    private void phoneOnWifi(String ssid, String password) {
        LocalNetwork.addRouter(ssid, password);
        LocalNetwork.joinNetwork(ssid);
        // The GPS provider is switched on and fine location is granted, because the Wi-Fi page
        // needs both before it reads the network.
        shadowOf((LocationManager) home().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(home().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The type list's item of this name, tapped: the pairing page it opens (for a result), started. */
    private Activity chooseType(Activity list, String name) {
        RecyclerView types = list.findViewById(R.id.rv_device_type);
        // Only laid-out children are searched, so the wanted type must be visible in the list.
        for (int i = 0; i < types.getChildCount(); i++) {
            View item = types.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_device_type)).getText().toString())) {
                item.performClick();
                return start(shadowOf(list).getNextStartedActivity());
            }
        }
        throw new AssertionError("no type " + name);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void wait(int seconds) {
        // Advances the fake clock by the given seconds and runs every task that falls due,
        // including delayed pairing steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The Wi-Fi page of the pairing host: fills in the password and goes on. */
    private static void enterWifi(Activity page, String password) {
        // Confirms the indicator option, types the password and goes on. Each click idles the
        // looper, so the page reacts before the next step.
        click(page, R.id.status_light_option);
        ((EditText) page.findViewById(R.id.et_wifi_pass)).setText(password);
        click(page, R.id.btn_next);
    }

    @Test
    public void ezPairingAddsTheDeviceRenamedToTheChosenRoomAndTheHomeListsIt() {
        phoneOnWifi("HomeWiFi", "secret");
        // The device is powered on in EZ mode before the page starts, so the EZ pairing finds it.
        HomeCloud.get().powerOnDevice("Smart socket", "cz", "EZ");
        Activity list = addDevice();
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = chooseType(list, "Socket");
        assertTrue(page instanceof DeviceEzConfigActivity);
        wait(1);
        assertEquals("Make sure the indicator of the Socket blinks quickly", text(page, R.id.tv_tip));

        // an empty password asks first
        enterWifi(page, "");
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_message_tip).getVisibility());
        assertEquals(page.getString(R.string.ty_add_network_nocode), text(page, R.id.tv_message_tip));
        // Cancelling the prompt keeps the page, which shows the joined network "HomeWiFi" as its
        // SSID.
        click(page, R.id.tv_cancel);
        assertEquals("HomeWiFi", text(page, R.id.tv_wifi_ssid));
        ((EditText) page.findViewById(R.id.et_wifi_pass)).setText("secret");
        click(page, R.id.btn_next);

        wait(1);
        assertEquals(page.getString(R.string.ty_config_device_found), text(page, R.id.tv_config_status));
        // Five more seconds let the pairing finish and switch the page to its success view.
        wait(5);
        // the success page: the new device, the home's rooms
        TextView name = page.findViewById(R.id.tv_dev_name);
        assertEquals("Smart socket", name.getText().toString());
        click(page, R.id.tv_rename_dev);
        wait(1);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(com.syteno.stencil.R.id.et_name)).setText("Desk lamp");
        rename.findViewById(com.syteno.stencil.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Desk lamp", name.getText().toString());
        RadioGroup rooms = page.findViewById(R.id.rg_rooms);
        assertEquals("Bedroom", ((RadioButton) rooms.getChildAt(1)).getText().toString());
        ((RadioButton) rooms.getChildAt(1)).setChecked(true);
        click(page, R.id.tv_finish);

        assertTrue(page.isFinishing());
        // The page finishes with 1012, the same code later handed to the type list.
        assertEquals(1012, shadowOf(page).getResultCode());
        DeviceBean device = TuyaHomeSdk.getDataInstance().getHomeDeviceList(myHome.getHomeId()).get(0);
        assertEquals("Desk lamp", device.getName());
        assertEquals("Bedroom", TuyaHomeSdk.getDataInstance().getDeviceRoomBean(device.getDevId()).getName());

        // back on the home, its device tab lists the device in its room
        shadowOf(list).receiveResult(page.getIntent(), 1012, shadowOf(page).getResultIntent());
        assertTrue(list.isFinishing());
        wait(1);
        // The expected values are the texts of the home's device list, in order.
        assertEquals(java.util.Arrays.asList("Bedroom", "1", "Desk lamp", "Bedroom"),
                HomeTest.texts(home().findViewById(com.tuya.smart.homepage.R.id.rv_devices)));
    }

    @Test
    public void apPairingThroughTheHotspotAfterEzFailsAndTriesAp() {
        phoneOnWifi("HomeWiFi", "secret");
        Activity list = addDevice();
        shadowOf(Looper.getMainLooper()).idle();
        Activity ez = chooseType(list, "Socket");
        enterWifi(ez, "secret");
        // no device blinks quickly: the EZ pairing times out and offers AP mode
        wait(121);
        assertEquals(ez.getString(R.string.ty_ez_status_failed_try_ap_mode), text(ez, R.id.tv_try_add));
        // The device is only powered on in AP mode now, so the EZ attempt that timed out could not
        // have found it.
        HomeCloud.get().powerOnDevice("Smart plug", "cz", "AP");
        click(ez, R.id.tv_try_add);
        wait(1);
        assertTrue(ez.isFinishing());
        // The AP page is started by the EZ page, which closes after the tap.
        Activity ap = start(shadowOf(ez).getNextStartedActivity());
        assertTrue(ap instanceof DeviceApConfigActivity);

        enterWifi(ap, "secret");
        // the hotspot tip, then the AP pairing with the same Wi-Fi and token
        assertNotNull(ap.findViewById(R.id.tv_connect_hotspot));
        click(ap, R.id.btn_next);
        // After the hotspot tip, six seconds let the AP pairing add "Smart plug" to the home.
        wait(6);
        assertEquals("Smart plug", text(ap, R.id.tv_dev_name));
        assertEquals("Smart plug", TuyaHomeSdk.getDataInstance().getHomeDeviceList(myHome.getHomeId()).get(0).getName());
    }

    @Test
    public void qrPairingShowsTheTokenAndWifiThatTheCameraReadsAndOpensItsPanel() throws Exception {
        phoneOnWifi("HomeWiFi", "secret");
        HomeCloud.get().powerOnDevice("Camera", "sp", "QC");
        Activity list = addDevice();
        shadowOf(Looper.getMainLooper()).idle();
        Activity qr = chooseType(list, "Camera");
        assertTrue(qr instanceof DeviceQRCodeConfigActivity);
        enterWifi(qr, "secret");

        String text = qrText(qr);
        JSONObject code = JSONObject.parseObject(text);
        assertEquals("HomeWiFi", code.getString("s"));
        assertEquals("secret", code.getString("p"));
        // The code carries the SSID under "s", the password under "p" and a token under "t".
        assertNotNull(code.getString("t"));

        // scanQrCode stands for the camera reading the text. It returns true when the text matches
        // a powered-on camera.
        assertTrue(HomeCloud.get().scanQrCode(text));
        click(qr, R.id.btn_confirm);
        wait(6);
        assertEquals("Camera", text(qr, R.id.tv_dev_name));

        // done: the type list opens the camera's panel with the camera's own values
        click(qr, R.id.tv_finish);
        shadowOf(list).receiveResult(qr.getIntent(), 1012, shadowOf(qr).getResultIntent());
        DeviceBean camera = TuyaHomeSdk.getDataInstance().getHomeDeviceList(myHome.getHomeId()).get(0);
        // After the result, the type list starts the camera panel with the new device's id,
        // product id and local key as extras.
        Intent panel = shadowOf(list).getNextStartedActivity();
        assertEquals(camera.getDevId(), panel.getStringExtra("extra_camera_uuid"));
        assertEquals("sp_pid", panel.getStringExtra("extra_camera_product_id"));
        assertEquals(camera.getLocalKey(), panel.getStringExtra("extra_camera_local_key"));
        assertNotNull(camera.getLocalKey());
        assertEquals("Camera", start(panel).getTitle().toString());
    }

    @Test
    public void qrPairingCarriesAWifiPasswordWithAQuote() throws Exception {
        // A quote in the password must survive the QR code's JSON encoding, or scanQrCode fails to
        // match and no device is named.
        phoneOnWifi("HomeWiFi", "se\"cret");
        HomeCloud.get().powerOnDevice("Camera", "sp", "QC");
        Activity list = addDevice();
        shadowOf(Looper.getMainLooper()).idle();
        Activity qr = chooseType(list, "Camera");
        enterWifi(qr, "se\"cret");

        String text = qrText(qr);
        assertTrue(HomeCloud.get().scanQrCode(text));
        click(qr, R.id.btn_confirm);
        wait(6);
        assertEquals("Camera", text(qr, R.id.tv_dev_name));
    }

    /** The text of the QR code that the page shows. */
    private static String qrText(Activity qr) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the image as ARGB ints with a row stride of its width, the form
        // RGBLuminanceSource takes. QRCodeReader throws when it finds no code.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void aTimeOutShowsRetryAndHelpWhosePageSwitchesTheMode() {
        phoneOnWifi("Office-5G", "secret");
        // the device is there, but the password typed is not the router's
        HomeCloud.get().powerOnDevice("Smart socket", "cz", "EZ");
        Activity list = addDevice();
        shadowOf(Looper.getMainLooper()).idle();
        Activity ez = chooseType(list, "Socket");
        enterWifi(ez, "wrong");
        // a 5 GHz network warns first
        assertEquals(ez.getString(R.string.ez_notSupport_5G_tip), text(ez, R.id.tv_message_tip));
        click(ez, R.id.tv_confirm);
        wait(1);
        assertEquals(ez.getString(R.string.ty_config_device_found), text(ez, R.id.tv_config_status));
        // With the wait(1) before it, 121 seconds have passed since the confirm, the same time
        // after which the other test sees the AP offer.
        wait(120);
        assertNotNull(ez.findViewById(R.id.tv_try_add));
        assertTrue(TuyaHomeSdk.getDataInstance().getHomeDeviceList(myHome.getHomeId()).isEmpty());

        // help → the mode's help → its web page, whose plugin starts the Wi-Fi page in AP mode
        click(ez, R.id.tv_add_device_help);
        Activity help = start(shadowOf(ez).getNextStartedActivity());
        click(help, R.id.tv_ez_help);
        Intent webIntent = shadowOf(help).getNextStartedActivity();
        assertEquals("file:///android_asset/config_help.html", webIntent.getStringExtra("Uri"));
        Activity web = start(webIntent);
        TuyaWebView webView = web.findViewById(R.id.web_view);
        // Calls the page's JS bridge as the help page's script would. The call must be handled,
        // and it switches the EZ page to AP mode.
        assertTrue(webView.invoke("TYSmartConfig", "pushActivatorAPModeView", "{}", "1"));
        wait(1);
        // the AP Wi-Fi page, with the password the EZ page saved
        assertEquals("wrong", text(ez, R.id.et_wifi_pass));
        click(ez, R.id.btn_next);
        click(ez, R.id.tv_confirm);
        assertNotNull(ez.findViewById(R.id.tv_connect_hotspot));
    }

    @Test
    public void gprsHandsOnToTheScanPageAndTheScanBindPageBindsTheCodeRead() {
        Activity list = addDevice();
        shadowOf(Looper.getMainLooper()).idle();
        Activity gprs = chooseType(list, "GPRS tracker");
        assertTrue(gprs instanceof GPRSTipActivity);
        click(gprs, R.id.status_light_option);
        assertEquals(ActivityHashMap.getInstance().getActivityClass("scan").getName(),
                shadowOf(gprs).getNextStartedActivity().getComponent().getClassName());

        // The tracker is powered on only now, after the scan page was offered.
        HomeCloud.WaitingDevice tracker = HomeCloud.get().powerOnDevice("Tracker", "gprs", "GPRS");
        ActionParams params = new ActionParams("TuyaConfigProvider", "afterAddDev");
        params.setContext(list);
        // An empty devId makes afterAddDev open the scan-bind page on the type list.
        params.put("devId", "");
        new ActionBusiness().sendAction(params);
        Activity bind = start(shadowOf(list).getNextStartedActivity());
        assertTrue(bind instanceof DeviceScanBindActivity);
        // Posting the scan event hands the tracker's id to the bind page, as a scan would, before
        // its confirm binds it.
        TuyaSdk.getEventBus().post(new ScanGpsConfigEventModel(tracker.devId));
        click(bind, R.id.btn_confirm);
        assertEquals(1012, shadowOf(bind).getResultCode());
        assertEquals("Tracker", TuyaHomeSdk.getDataInstance().getDeviceBean(tracker.devId).getName());
    }
}
