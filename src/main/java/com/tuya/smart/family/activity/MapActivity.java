/*
 * Lets the user pick a family's location on a Google map and returns it to the caller. onCreate
 * checks location permission and Play services, then sets up fused location updates and loads the
 * map. Each fix is stored in the static mLocalPosition, and the first fix centres the camera. When
 * the camera stops, its centre is reverse-geocoded on an executor thread, and the address,
 * country, province and city are published on the UI thread. Confirm passes the FamilyBean, filled
 * with that address and its coordinates, to MapPresenter, and saveAddressSuc returns the values as
 * result extras.
 */
package com.tuya.smart.family.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IMapView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

import java.io.IOException;
import java.util.List;

import unnamed.MapPresenter;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;

public class MapActivity extends BaseActivity implements View.OnClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, OnMapReadyCallback, IMapView {
    private static final String TAG = MapActivity.class.getSimpleName();
    private Button mBtn_confirm;
    private Button mBtn_cancel;
    private TextView mTv_show_location;
    /**
     * Read only by onMapReady, which clears it after centring on a fix that arrived before the map
     * was ready.
     */
    private boolean isFirstIn = true;
    private Geocoder mGeocoder;
    /**
     * Camera centre from the latest idle event; a geocode result for any other target is dropped.
     */
    private LatLng mTarget;
    /**
     * Address of mTarget; it is null while a lookup runs or when the lookup found nothing, and
     * confirm needs it non-empty.
     */
    private String mAddress;
    private String mDistrict;
    private String mNeighborhood;
    private String mTownship;
    private MapPresenter mMapPresenter;
    /**
     * Family being edited, taken from the "familybean" extra; confirm updates it in place.
     */
    private FamilyBean mFamilyBean;
    /**
     * Coordinates of the target whose address was last published; they are set together with
     * mAddress, so confirm and the result always carry a matching pair.
     */
    private double lat;
    private double lng;

    /**
     * Extra keys of the result Intent built in saveAddressSuc.
     */
    public final static String LAT = "lat";
    public final static String LNG = "lng";
    public final static String COUNTRY = "country";
    public final static String PROVINCE = "province";
    public final static String CITY = "city";
    public final static String ADDRESS = "address";
    /**
     * Custom code passed to setResult after a successful save; callers compare resultCode against
     * this value, not against RESULT_OK.
     */
    public final static int MAP_RESULT_OK = 10001;

    /**
     * Stays null unless Play services were available in onCreate, and every use checks for null.
     */
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;
    /**
     * Static so the static GoogleLocationCallback can reach them; onDestroy clears the map.
     */
    private static GoogleMap mGoogleMap;
    /**
     * (0,0) means no fix since opening or recentring; onMapReady and the callback treat either
     * coordinate being exactly 0 as no fix.
     */
    private static LatLng mLocalPosition = new LatLng(0, 0);
    private View mFl_location;

    /**
     * Country, province and city of the last published address; they are empty until the first
     * geocode, and saveAddressSuc sends null as empty.
     */
    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_map);
        initView();
        // Reset because the field is static and may still hold a fix from an earlier instance,
        // which would stop the first fix from recentring.
        mLocalPosition = new LatLng(0, 0);

        // Runtime permissions exist from API 23 on. The request goes out if either fine or coarse
        // location is missing, and setup below continues without waiting for the answer, which
        // arrives in onRequestPermissionsResult with code 10.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            }
        }

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int status = googleApiAvailability.isGooglePlayServicesAvailable(this);

        // The location client and the map are set up only when Play services are available, and
        // initData, which wires the presenter and buttons, also runs only here.
        if (status == ConnectionResult.SUCCESS) {
            // Built from the application context rather than from this activity.
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(TuyaSdk.getApplication());
            mLocationRequest = new LocationRequest();
            // Asks for updates every 10 s, never more often than every 5 s, at high accuracy.
            mLocationRequest.setInterval(10000);
            mLocationRequest.setFastestInterval(5000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationCallback = new GoogleLocationCallback();

            findViewById(R.id.map).setVisibility(View.VISIBLE);
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            // onMapReady is called later, once the map has loaded.
            mapFragment.getMapAsync(this);
            initData();
            initButtonMargin();
        } else if (googleApiAvailability.isUserResolvableError(status)) {
            findViewById(R.id.rl_map).setVisibility(View.GONE);
            // 2404 is the request code used if the dialog launches a resolution activity.
            Dialog dialog = googleApiAvailability.getErrorDialog(MapActivity.this, status, 2404);
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ActivityUtils.back(MapActivity.this, 1);
                }
            });
        }
    }

    /**
     * Asks the user to turn on device location. The positive button opens system location settings
     * with request code 223, and onActivityResult recentres if that returns RESULT_OK.
     */
    private void showGpsOpenTip() {
        DialogUtil.showConfirmDialog(this, getString(R.string.ty_simple_confirm_title), getString(R.string.location_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 223);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            // Only the first result is checked, which is fine location. When no rationale should
            // be shown, for example after the user chose not to be asked again, only a toast
            // appears and the screen stays open; otherwise the denial toast is followed by finish.
            if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                if (!showRequestPermission) {
                    ToastUtils.showToast(this, R.string.ty_request_fail_to_open);
                } else {
                    ToastUtils.showToast(this, R.string.ty_request_location_permission_fail);
                    finish();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 223 && resultCode == RESULT_OK) {
            locationCenter();
        }
    }


    private void initData() {
        // May be null if the caller sent no "familybean" extra; onClick fills it only when it is
        // present.
        mFamilyBean = (FamilyBean) getIntent().getSerializableExtra("familybean");
        mMapPresenter = new MapPresenter(this, this);

        mBtn_confirm.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        mFl_location.setOnClickListener(this);
    }

    private void initView() {
        mFl_location = findViewById(R.id.fl_location);
        mTv_show_location = (TextView) findViewById(R.id.tv_show_location);
        mBtn_confirm = (Button) findViewById(R.id.btn_confirm);
        mBtn_cancel = (Button) findViewById(R.id.btn_cancel);
    }

    /**
     * Adds the status bar height to both buttons' top margins above KitKat, because
     * initSystemBarColor makes the bar translucent and content draws under it. The height is
     * added, not set, so this must run only once; onCreate calls it.
     */
    private void initButtonMargin() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtn_confirm.getLayoutParams();
            layoutParams.topMargin += StatusBarUtils.getStatusBarHeight(this);
            mBtn_confirm.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams_cancel = (RelativeLayout.LayoutParams) mBtn_cancel.getLayoutParams();
            layoutParams_cancel.topMargin += StatusBarUtils.getStatusBarHeight(this);
            mBtn_cancel.setLayoutParams(layoutParams_cancel);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so that it no longer holds this screen's map and the
        // callback stops animating it.
        mGoogleMap = null;
        // Updates were already removed in onPause, so only the references are dropped here.
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient = null;
            mLocationCallback = null;
            mLocationRequest = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Updates run only while the screen is in the foreground: they start here and are removed
        // in onPause.
        startLocationUpdates();
    }

    private void startLocationUpdates() {

        // 0 is PackageManager.PERMISSION_GRANTED. Without both permissions no updates are
        // requested; the check runs again on the next onResume, for example after the permission
        // dialog closes.
        if ((ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != 0)
                || (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != 0)) {
            Log.d(TAG, "startLocationUpdates --- no permission");
            return;
        }

        if (mFusedLocationProviderClient != null && mLocationRequest != null && mLocationCallback != null) {
            // A null Looper delivers callbacks on the calling thread's looper, here the main
            // thread.
            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
            Log.d(TAG, "startLocationUpdates --- mFusedLocationProviderClient --- init");
        }
    }

    private void stopLocationUpdates() {
        if (mFusedLocationProviderClient != null && mLocationCallback != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void initSystemBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(this, true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_confirm) {
            // Empty covers both a lookup still running and one that found nothing; the tip's
            // button only closes the dialog.
            if (TextUtils.isEmpty(mAddress)) {
                DialogUtil.showTipDialog(this, getString(R.string.can_not_locate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return;
            }
            if (mFamilyBean != null) {
                mFamilyBean.setAddress(mAddress);
                mFamilyBean.setLat(lat);
                mFamilyBean.setLon(lng);
            }

            mMapPresenter.saveAddress(mFamilyBean);
        } else if (id == R.id.btn_cancel) {
            ActivityUtils.back(this);
        } else if (id == R.id.fl_location) {
            locationCenter();
        }

    }

    /**
     * Recentres on the user. With both permissions and GPS on, the next fix moves the camera. With
     * GPS off, it offers the location settings. Without both permissions, it requests them with
     * code 10, the code onRequestPermissionsResult handles.
     */
    private void locationCenter() {
        int hasLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int hasLocationCoarLocation = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasLocationPermission == PackageManager.PERMISSION_GRANTED &&
                hasLocationCoarLocation == PackageManager.PERMISSION_GRANTED) {
            // 检测位置信息
            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            // Only the GPS provider is checked, so location from the network alone counts as off
            // here.
            boolean ok = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!ok) {
                showGpsOpenTip();
            } else {
                if (mFusedLocationProviderClient != null && mLocationRequest != null && mLocationCallback != null) {
                    // Clearing the fix makes the next one recentre the camera.
                    mLocalPosition = new LatLng(0, 0);
                    mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest,mLocationCallback,null);
                }
            }
        } else {
            ActivityCompat.requestPermissions(MapActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    10);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // The location dot needs fine location. Google's own location button is hidden because
        // fl_location does the recentring through locationCenter.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mGoogleMap.setMyLocationEnabled(true);
            mGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }

        // Centres once on the last fix, only if a fix arrived before the map was ready; otherwise
        // the first fix moves the camera from the callback.
        if (isFirstIn && mLocalPosition.latitude != 0 && mLocalPosition.longitude != 0) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocalPosition, 16));
            isFirstIn = false;
        }

        // Attached after the camera animation has started; the animation runs asynchronously, so
        // its end still reaches onCameraIdle, which starts the first geocode.
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveListener(this);
    }

    @Override
    public void onCameraIdle() {
        // Each idle event starts its own lookup. The UI-thread check compares targets by
        // reference, not by coordinates, so only the latest idle event's result is kept.
        mTarget = mGoogleMap.getCameraPosition().target;
        final LatLng target = mTarget;
        // Cleared until this target resolves, so confirm is refused meanwhile.
        mAddress = null;
        // Geocoder(Context) uses the device's default locale, so the place names come back in that
        // language.
        mGeocoder = new Geocoder(this);
        // getFromLocation blocks on I/O, so it runs on the SDK executor and not on the UI thread.
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // At most one result; null or empty leaves no address, so confirm is
                    // refused.
                    List<Address> list = mGeocoder.getFromLocation(target.latitude, target.longitude, 1);

                    if (list != null && list.size() > 0) {
                        Address address = list.get(0);
                        // Built in locals and published to the fields on the UI thread.
                        String mCountry = address.getCountryName();
                        String mProvince = address.getAdminArea();
                        String mCity = address.getLocality();

                        // Parts are added coarse to fine, each followed by a space; a part already
                        // contained as a substring is skipped, and adding a finer part removes
                        // coarser ones. Each removal takes the part literally, wherever it occurs.
                        String mAddress = "";
                        String district = address.getSubAdminArea();
                        String neighbor = address.getSubLocality();
                        String road = address.getThoroughfare();
                        String name = address.getFeatureName();
                        String house = address.getSubThoroughfare();

                        // Example with distinct parts province P, district D, city C,
                        // neighbourhood N, road R, house H and name F: "P " becomes "P D " and
                        // then "D "; city gives "D C "; neighbourhood gives "D C N " and then "D N
                        // "; road gives "D N R " and then "N R "; house gives "N R H " and then "R
                        // H "; name gives "R H F ", ending with a space.
                        if (TextUtils.isEmpty(mProvince)) {
                            mProvince = "";
                        } else {
                            mAddress += mProvince + " ";
                        }

                        if (TextUtils.isEmpty(district)) {
                            district = "";
                        } else {
                            // contains is a substring test, so a district whose name appears
                            // inside the province text is skipped.
                            if (!mAddress.contains(district)) {
                                mAddress += district + " ";
                                if (!TextUtils.isEmpty(mProvince)) {
                                    mAddress = mAddress.replace(mProvince + " ", "");
                                }
                            }
                        }

                        if (TextUtils.isEmpty(mCity)) {
                            mCity = "";
                        } else {
                            // The city is added without the containment test the other parts get,
                            // so it can repeat text already in the address.
                            mAddress += mCity + " ";
                        }


                        if (TextUtils.isEmpty(neighbor)) {
                            neighbor = "";
                        } else {
                            if (!mAddress.contains(neighbor)) {
                                mAddress += neighbor + " ";
                                if (!TextUtils.isEmpty(mCity)) {
                                    mAddress = mAddress.replace(mCity + " ", "");
                                }
                            }
                        }

                        // The road is appended without a containment test and removes the province
                        // and district, so only the city or neighbourhood can remain before it.
                        if (!TextUtils.isEmpty(road)) {
                            mAddress += road + " ";
                            if (!TextUtils.isEmpty(mProvince)) {
                                mAddress = mAddress.replace(mProvince + " ", "");
                            }
                            if (!TextUtils.isEmpty(district)) {
                                mAddress = mAddress.replace(district + " ", "");
                            }
                        }

                        // A house number already in the text is skipped; otherwise it removes the
                        // city and neighbourhood, so only road-level parts remain before it.
                        if (!TextUtils.isEmpty(house)) {
                            if (!mAddress.contains(house)) {
                                mAddress += house + " ";
                                if (!TextUtils.isEmpty(mCity)) {
                                    mAddress = mAddress.replace(mCity + " ", "");
                                }
                                if (!TextUtils.isEmpty(neighbor)) {
                                    mAddress = mAddress.replace(neighbor + " ", "");
                                }
                            }
                        }

                        // Skipped when it already appears as text, for example a name "12" after
                        // house "12"; otherwise it removes the province and district again.
                        if (!TextUtils.isEmpty(name)) {
                            if (!mAddress.contains(name)) {
                                mAddress += name + " ";
                                if (!TextUtils.isEmpty(mProvince)) {
                                    mAddress = mAddress.replace(mProvince + " ", "");
                                }
                                if (!TextUtils.isEmpty(district)) {
                                    mAddress = mAddress.replace(district + " ", "");
                                }
                            }
                        }

                        // Copied into finals so the UI-thread Runnable can capture them; the
                        // locals above shadow the fields with the same names.
                        final String country = mCountry;
                        final String province = mProvince;
                        final String city = mCity;
                        final String addr = mAddress;
                        // TextViews and the saved fields are only touched on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A newer camera target supersedes this result.
                                if (target != mTarget) {
                                    return;
                                }
                                MapActivity.this.mCountry = country;
                                MapActivity.this.mProvince = province;
                                MapActivity.this.mCity = city;
                                MapActivity.this.mAddress = addr;
                                // The coordinates come from the camera target, not from the
                                // Address, so they are exactly the point the user picked.
                                lat = target.latitude;
                                lng = target.longitude;
                                // Shows the label again after onCameraMove hid it; if no result
                                // arrives, it stays hidden.
                                mTv_show_location.setText(addr);
                                mTv_show_location.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void saveAddressSuc() {
        // lat and lng are primitives and so always present; country, province and city turn null
        // into empty, while the address is passed as it is.
        Intent intent = new Intent();
        intent.putExtra(LAT, lat);
        intent.putExtra(LNG, lng);
        intent.putExtra(COUNTRY, mCountry == null ? "" : mCountry);
        intent.putExtra(PROVINCE, mProvince == null ? "" : mProvince);
        intent.putExtra(CITY, mCity == null ? "" : mCity);
        intent.putExtra(ADDRESS, mAddress);
        setResult(MAP_RESULT_OK,intent);
        ActivityUtils.back(MapActivity.this);
    }

    @Override
    public void saveAddressFail(String msg, String errorCode) {
        // errorCode is not shown; the screen stays open so the user can try again.
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onCameraMove() {
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift while
        // the map is dragged.
        mTv_show_location.setVisibility(View.INVISIBLE);
    }

    /**
     * Static, so it holds no reference to the activity; it reaches the map and the last fix only
     * through the static fields.
     */
    static class GoogleLocationCallback extends LocationCallback {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                Log.d(TAG, "GoogleLocationCallback --- locationResult == null");
                return;
            }

            // A batch may hold several fixes in order, and each one overwrites mLocalPosition, so
            // the last one wins.
            for (Location location : locationResult.getLocations()) {
                Log.d(TAG, "GoogleLocationCallback --- locationResult --- " + location.toString());
                // Only the first accepted fix after (0,0) animates the camera to zoom 16, which
                // ends in onCameraIdle and a new geocode.
                if (location != null && location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
                    // Read before mLocalPosition is overwritten; once a fix is stored it stays
                    // false until onCreate or locationCenter resets the position.
                    boolean centre = mLocalPosition.latitude == 0 || mLocalPosition.longitude == 0;
                    mLocalPosition = new LatLng(location.getLatitude(), location.getLongitude());
                    // If the map is not ready yet, the fix is only stored, and onMapReady centres
                    // on it instead.
                    if (mGoogleMap != null && centre) {
                        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(mLocalPosition, 16));
                    }
                }
            }
        }
    }
}
