/*
 * Builds the launch options for a device panel: devId always, plus name and productId when the
 * home data holds the device.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/** What a device panel starts with: the device's id, name and product, as its launch options. */
public class ReactPanelPresenter {
    protected Context mContext;
    protected String mDevId;

    public ReactPanelPresenter(Context context, String devId) {
        mContext = context;
        mDevId = devId;
    }

    public Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        options.putString("devId", mDevId);
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        // An unknown device id yields a Bundle that holds only devId.
        if (device != null) {
            options.putString("name", device.getName());
            options.putString("productId", device.getProductId());
        }
        return options;
    }

    public void onDestroy() {
        // Drops the context reference when the panel is destroyed.
        mContext = null;
    }
}
