/*
 * Loads the homes and their devices for the chooser and saves the chosen ids. requestDevices
 * converts the cloud's array into beans and hands them to the view, or null on failure;
 * saveSelectedDevices sends the ids as one comma-joined string and reports nothing back.
 */
package com.calverex.smart.message.base.presenter.nodisturb;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.tuya.smart.android.personal.PersonalCloud;

import java.util.Set;

/** The do-not-disturb devices: the user's homes with their devices, and the chosen ones saved (none: all). */
public class NodisturbDevicePresenter {
    private final INodisturbDeviceView view;
    private final Business business = new Business();

    public NodisturbDevicePresenter(Context context, INodisturbDeviceView view) {
        this.view = view;
    }

    public void requestDevices() {
        business.asyncRequest(new ThingApiParams(PersonalCloud.NODISTURB_DEVICES, "1.0"), JSONArray.class, new Business.ResultListener<JSONArray>() {
            @Override
            public void onFailure(BusinessResponse response, JSONArray homes, String apiName) {
                // Null tells the view the fetch failed, apart from an empty list;
                // DeviceUtils.convertDevices passes null through unchanged.
                view.showDeviceList(null);
            }

            @Override
            public void onSuccess(BusinessResponse response, JSONArray homes, String apiName) {
                view.showDeviceList(homes.toJavaList(NodisturbDevicesBean.class));
            }
        });
    }

    public void saveSelectedDevices(Set<String> devIds) {
        ThingApiParams params = new ThingApiParams(PersonalCloud.NODISTURB_DEVICES_SAVE, "1.0");
        // Joined in the set's iteration order, e.g. {"a","b"} gives "a,b"; an empty set gives an
        // empty string.
        params.putPostData("devIds", TextUtils.join(",", devIds));
        // No listener, so neither success nor failure reaches the view.
        business.asyncRequest(params, Boolean.class, null);
    }
}
