/*
 * Hotspot variant of the camera list setup screen. It sends the Wi-Fi name and password through
 * the AP config model and sends them again whenever a 5010 message arrives, until a 60-second
 * timeout. It then waits for the phone to rejoin the home Wi-Fi before starting the device search.
 * It adds its own handler codes and passes every other code to the parent presenter.
 */
package com.tuya.camera.pps.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.Html;

import com.tuya.camera.pps.model.CameraApDevListConfigModel;
import com.tuya.camera.pps.model.IDeviceListConfigModel;
import com.tuya.camera.pps.view.IDevListConfigView;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.syteno.stencil.R;

public class CameraApListConfigPresenter extends CameraListConfigPresenter {
    /**
     * Set by the timeout message and cleared by startConfigSearch; while it is set, a resend
     * request shows a network error toast instead.
     */
    private boolean mTimeOutFlag = false;

    public CameraApListConfigPresenter(Activity context, IDevListConfigView view) {
        super(context, view);
        String tip = context.getString(R.string.pps_ap_tip_patient);
        view.setConfigTip(Html.fromHtml(tip), true);
        view.setConfigTitle(mContext.getString(R.string.pps_tip_spzz_add));
    }

    private static final int MSG_AP_SET_TIMEOUT = 5101;
    private static final int MSG_STARCH_SEARCH = 5100;

    @Override
    public boolean handleMessage(Message msg) {
        Context context = mContext;
        switch (msg.what) {
            case 5009:
                // Checks again every 2 seconds until the phone is on mSSId, then shows the link
                // animation and starts the search 2 seconds later.
                if (WiFiUtil.isWifiConnected(context, mSSId)) {
                    mView.showApLinkSuccessAni(context.getString(R.string.pps_ap_back_wifi));
                    mHandler.sendEmptyMessageDelayed(MSG_STARCH_SEARCH, 2000);
                } else {
                    mHandler.sendEmptyMessageDelayed(5009, 2000);
                }
                return true;
            case 5010:
                if (mTimeOutFlag) {
                    mView.showToast(context.getString(R.string.ty_network_error));
                    return true;
                }
                ((CameraApDevListConfigModel) mModel).apConfigSending(mSSId, mPassWord);
                return true;
            case MSG_STARCH_SEARCH:
                mView.showSearchAni();
                mModel.startSearch(mSSId, mPassWord);
                return true;
            case MSG_AP_SET_TIMEOUT:
                mTimeOutFlag = true;
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    protected IDeviceListConfigModel initModel(Context context) {
        // Supplies the model that the casts in handleMessage and startConfigSearch expect.
        return new CameraApDevListConfigModel(context, mHandler);
    }

    @Override
    protected void startConfigSearch() {
        mTimeOutFlag = false;
        mView.showWaitLinkProgressBar(mContext.getString(R.string.pps_ap_waiting_wifi));
        // After 60 seconds resend requests stop, but the first send below still goes out at once.
        mHandler.sendEmptyMessageDelayed(MSG_AP_SET_TIMEOUT, 60 * 1000);
        ((CameraApDevListConfigModel) mModel).apConfigSending(mSSId, mPassWord);
    }

    @Override
    public void onTipClick() {
        // Leaves the screen with code 0 and no data.
        mView.exit(0, null);
    }
}
