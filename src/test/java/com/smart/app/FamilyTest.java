/*
 * Robolectric tests that open the family screens through the router. They add a home through the
 * name dialog, list homes and rooms, turn a point picked on the map into the family's address, and
 * check that confirming is refused when the lookup finds nothing or fails. Two shadows apply to
 * every test: PlayServicesPresent reports Play services as available, and PlaceGeocoder answers
 * any point with PLACES or throws when offline is set. setUp resets this shared static state and
 * the home data. The open helper reads the last intent the caller started and builds that
 * activity.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.family.R;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.MapActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The family routes and the family's location on the map, with and without the location permission. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {FamilyTest.PlayServicesPresent.class, FamilyTest.PlaceGeocoder.class})
public class FamilyTest {

    /** A phone with Play services. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            // Reports success for any context.
            return ConnectionResult.SUCCESS;
        }
    }

    /** The platform geocoder, answering every point with the test's places. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so the list is shared by all tests; setUp clears it before each one.
         */
        static final List<Address> PLACES = new ArrayList<>();
        /**
         * When true every lookup throws, standing for a failed network lookup.
         */
        static boolean offline;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            if (offline) {
                throw new IOException("no network");
            }
            // Ignores the coordinates and maxResults and returns a copy, so the screen cannot
            // change the shared list.
            return new ArrayList<>(PLACES);
        }
    }

    // The activity whose started intents open() reads; the map test replaces it with the home
    // activity.
    private Activity caller;

    @Before
    public void setUp() {
        // Clears homes left by an earlier test; the count of two homes in the first test depends
        // on this.
        TuyaHomeDataManager.getInstance().clear();
        PlaceGeocoder.PLACES.clear();
        PlaceGeocoder.offline = false;
        // A bare activity used as the context for router calls.
        caller = Robolectric.setupActivity(Activity.class);
    }

    // Checks that the next started intent names the expected class, then builds that activity with
    // it through create, start and resume. If nothing was started the intent is null and the test
    // stops there.
    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    // Fills et_name in the latest dialog, lets one second of main-looper time pass so delayed work
    // runs, then clicks confirm and idles. The dialog is returned so the caller can check whether
    // it stayed open.
    private static AlertDialog typeInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void familyRoutesAddAHomeRefusingAnEmptyNameAndListTheHomesAndRooms() {
        // A home added before the screens open, so the list later holds two homes.
        TuyaHomeDataManager.getInstance().addHome("Flat");
        UrlRouter.execute(new UrlBuilder(caller, "add_family"));
        ActivityController<AddFamilyActivity> add = open(AddFamilyActivity.class);

        // A name of only spaces counts as empty: the dialog stays open and the empty-name toast
        // shows.
        AlertDialog dialog = typeInDialog("  ");
        assertTrue(dialog.isShowing());
        assertEquals(caller.getString(R.string.family_name_empty), ShadowToast.getTextOfLatestToast());

        // A real name closes the dialog.
        assertFalse(typeInDialog("Cottage").isShowing());
        add.get().findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.get().isFinishing());
        // Save finishes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(add.get()).getResultCode());

        UrlRouter.execute(new UrlBuilder(caller, "family_manage"));
        ListView list = (ListView) open(FamilyManageActivity.class).get().findViewById(R.id.lv_family);
        shadowOf(Looper.getMainLooper()).idle();
        // Flat plus Cottage makes 2, and Cottage at index 1 shows the list keeps the order the
        // homes were added.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Cottage", list.getAdapter().getItem(1));

        HomeBean flat = TuyaHomeDataManager.getInstance().getHomeList().get(0);
        TuyaHomeDataManager.getInstance().addRoom(flat.getHomeId(), "Kitchen");
        UrlBuilder rooms = new UrlBuilder(caller, "room_manage");
        // The home id goes in the route's params so the room page lists Flat's rooms.
        rooms.params.putLong(FamilySettingActivity.EXTRA_HOME_ID, flat.getHomeId());
        UrlRouter.execute(rooms);
        ListView roomList = (ListView) open(RoomManageActivity.class).get().findViewById(R.id.lv_room);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kitchen", roomList.getAdapter().getItem(0));
    }

    @Test
    public void aPointPickedOnTheMapBecomesTheFamilysAddressWithOrWithoutTheLocationPermission() throws Exception {
        // Signs in a test user before the home opens; the test logs out at the end.
        TestApp.signIn("map@example.com");
        HomeBean home = TuyaHomeDataManager.getInstance().addHome("Flat");
        // With these fields the label reads "Baker Street 221B " (thoroughfare, space,
        // sub-thoroughfare, trailing space), and the result's city is the locality "London
        // (City)".
        Address place = new Address(Locale.UK);
        place.setCountryName("United Kingdom");
        place.setAdminArea("England");
        place.setLocality("London (City)");
        place.setThoroughfare("Baker Street");
        place.setSubThoroughfare("221B");
        PlaceGeocoder.PLACES.add(place);
        // The home activity becomes the caller, so the route starts from there.
        caller = TestApp.startHome().get();

        UrlBuilder builder = new UrlBuilder(caller, "family_setting");
        builder.params.putLong(FamilySettingActivity.EXTRA_HOME_ID, home.getHomeId());
        UrlRouter.execute(builder);
        ActivityController<FamilySettingActivity> setting = open(FamilySettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        TextView location = (TextView) setting.get().findViewById(R.id.tv_family_location);
        location.performClick();
        // The map intent is read from the setting page, which started it, not from the caller.
        Intent mapIntent = shadowOf(setting.get()).getNextStartedActivity();
        ActivityController<MapActivity> mapController = Robolectric.buildActivity(MapActivity.class, mapIntent).setup();
        MapActivity map = mapController.get();
        shadowOf(Looper.getMainLooper()).idle();

        View mapView = map.getFragmentManager().findFragmentById(R.id.map).getView();
        long t = SystemClock.uptimeMillis();
        // Down at 200,200, a move to 120,260, then up makes a drag that ends on a new point and
        // starts a lookup.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 260, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 260, 0));
        TextView shown = (TextView) map.findViewById(R.id.tv_show_location);
        // Waits up to about two seconds (200 passes of 10 ms), idling the main looper each pass,
        // until the address label is visible.
        for (int i = 0; i < 200 && shown.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Baker Street 221B ", shown.getText().toString());

        map.findViewById(R.id.btn_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirm returns MAP_RESULT_OK with the city and a longitude; 0 is getDoubleExtra's
        // default, so a non-zero value shows the extra was set.
        assertEquals(MapActivity.MAP_RESULT_OK, shadowOf(map).getResultCode());
        Intent result = shadowOf(map).getResultIntent();
        assertEquals("London (City)", result.getStringExtra(MapActivity.CITY));
        assertTrue(result.getDoubleExtra(MapActivity.LNG, 0) != 0);
        // Tears the first map down before the round with the permission.
        mapController.pause().stop().destroy();

        // with the permission the page asks Play services' location client for updates while shown
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The second map page is only set up and destroyed; no assertion is made on it.
        location.performClick();
        Robolectric.buildActivity(MapActivity.class, shadowOf(setting.get()).getNextStartedActivity()).setup().pause().stop().destroy();

        // Pausing and resuming the setting page must show the address confirmed in the first
        // round.
        setting.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Baker Street 221B ", location.getText().toString());
        // Logs out so the signed-in user does not carry into other tests.
        IUserManager.getInstance().logout();
    }

    @Test
    public void aPointWithNoAddressCannotBeConfirmed() throws Exception {
        // PLACES is empty here, so the lookup finds no address.
        UrlRouter.execute(new UrlBuilder(caller, "family_map_location"));
        MapActivity map = open(MapActivity.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        View mapView = map.getFragmentManager().findFragmentById(R.id.map).getView();
        long t = SystemClock.uptimeMillis();
        // Only down and up, no move; a fixed 200 ms sleep and one idle stand in for the polling
        // loop.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 260, 0));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        confirmIsRefused(map);
    }

    @Test
    public void aPointWhoseLookupFailsIsNotConfirmedWithThePreviousAddress() throws Exception {
        Address place = new Address(Locale.UK);
        place.setThoroughfare("Baker Street");
        PlaceGeocoder.PLACES.add(place);
        UrlRouter.execute(new UrlBuilder(caller, "family_map_location"));
        MapActivity map = open(MapActivity.class).get();
        shadowOf(Looper.getMainLooper()).idle();
        View mapView = map.getFragmentManager().findFragmentById(R.id.map).getView();
        TextView shown = (TextView) map.findViewById(R.id.tv_show_location);
        long t = SystemClock.uptimeMillis();
        // A single up event is enough to start this first lookup.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 260, 0));
        for (int i = 0; i < 200 && shown.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Baker Street ", shown.getText().toString());

        PlaceGeocoder.offline = true;
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 120, 260, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 120, 260, 0));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        confirmIsRefused(map);
    }

    /** Confirm says the point can't be located and keeps the map open. */
    private void confirmIsRefused(MapActivity map) {
        // Clicks confirm and expects an alert with can_not_locate while the map stays open.
        map.findViewById(R.id.btn_confirm).performClick();
        assertEquals(caller.getString(R.string.can_not_locate), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(map.isFinishing());
    }
}
