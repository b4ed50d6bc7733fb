/*
 * Reverse-geocodes a list of latitude/longitude points into street addresses on a background
 * thread, then hands the results back on the activity's UI thread. searchAddressesIfGoogleMap runs
 * the search only when the stored GOOGLE_MAP preference is true. searchAddresses walks the points
 * in order and asks the platform Geocoder for at most one address per point, filling a
 * LatLonAddress for each. The result list is shared between the worker thread and the UI callback.
 * The callback reads it only after every point is processed, and only if the activity is not
 * finishing.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.syteno.stencil.utils.PreferencesUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TuyaGeocodeSearch {
    //     现在只支持 google map 的反地理编码  参数为 google map 的 latitude longitude
    public void searchAddressesIfGoogleMap(final Activity activity, List<LatLng2> points, OnTuyaGeocodeSearchListener listener) {
        // When the preference is false nothing starts and the listener is never called.
        if (PreferencesUtil.getBoolean("GOOGLE_MAP")) {
            searchAddresses(activity, points, listener);
        }
    }

    public void searchAddresses(final Activity activity, List<LatLng2> points, final OnTuyaGeocodeSearchListener listener) {

        final int size = points.size();
        // Presized to the input count but written only by the worker thread; the UI-thread
        // callback reads it after the loop has finished adding.
        final List<LatLonAddress> list = new ArrayList<>(size);
        final List<LatLng2> pointResultList = points;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pointResultList.size(); i++) {
                    final LatLng2 pointResult = pointResultList.get(i);
                    Geocoder mGeocodeSearch = new Geocoder(activity);

                    LatLonAddress latLonAddress = new LatLonAddress();

                    latLonAddress.setLatitude(pointResult.latitude);
                    latLonAddress.setLongitude(pointResult.longitude);

                    List<Address> addresses = null;
                    try {
                        // Asks for at most one match; this call can block, which is why the loop
                        // runs on its own thread.
                        addresses = mGeocodeSearch.getFromLocation(latLonAddress.getLatitude(),
                                latLonAddress.getLongitude(), 1);
                        // A point with no match still gets an entry holding only its coordinates,
                        // so the output keeps one entry per input point in input order.
                        if (addresses == null || addresses.isEmpty()) {
                            list.add(latLonAddress);
                            continue;
                        }
                        Address address = addresses.get(0);
                        // getMaxAddressLineIndex is the last valid index, hence the +1; lines "1
                        // Main St" and "Springfield" join to "1 Main St Springfield", and an index
                        // of -1 gives an empty address.
                        int len = address.getMaxAddressLineIndex() + 1;
                        StringBuilder addrBuilder = new StringBuilder();
                        for (int y = 0; y < len; y++) {
                            addrBuilder.append(address.getAddressLine(y));
                            if (y < len - 1) {
                                addrBuilder.append(" ");
                            }
                        }
                        String addr = addrBuilder.toString();
                        latLonAddress.setAddress(addr);
                        // Null parts become empty strings but both separators stay, so a null
                        // subLocality with "Main St" and "12" gives " Main St 12".
                        latLonAddress.setSubAddress(orEmpty(address.getSubLocality()) + " " + orEmpty(address.getThoroughfare()) + " " + orEmpty(address.getSubThoroughfare()));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    list.add(latLonAddress);
                }
                // Delivery is skipped entirely for a finishing activity, so the listener never
                // fires in that case.
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAddressesFound(list);
                        }
                    });
                }
            }
        }).start();
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    /**
     * Input coordinates, read field by field when each LatLonAddress is built.
     */
    public static class LatLng2 {
        public double latitude;
        public double longitude;
    }

    public interface OnTuyaGeocodeSearchListener {
        void onAddressesFound(List<LatLonAddress> list);
    }


    /**
     * 地址返回的数据
     * subAddress        subLocality thoroughfare subThoroughfare
     */
    public static class LatLonAddress {
        public String subAddress;
        public String address;
        public double latitude;
        public double longitude;

        public void setSubAddress(String subAddress) {
            this.subAddress = subAddress;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
