/*
 * Ties the device list page to CameraEzDevListConfigModel and shows a patience tip with the
 * AP-mode text highlighted.
 */
package com.tuya.camera.pps.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import com.tuya.camera.pps.model.CameraEzDevListConfigModel;
import com.tuya.camera.pps.model.IDeviceListConfigModel;
import com.tuya.camera.pps.view.IDevListConfigView;
import com.syteno.stencil.R;

public class CameraEzListConfigPresenter extends CameraListConfigPresenter {
    /**
     * initModel and startConfigSearch already ran inside super, so the search is running before
     * the tip and title are set. Newlines become <br> because Html.fromHtml treats plain line
     * breaks as spaces.
     */
    public CameraEzListConfigPresenter(Activity context, IDevListConfigView mView) {
        super(context, mView);
        mView.setConfigTip(Html.fromHtml((context.getString(R.string.pps_tip_patient) + " <font color=\"#0076ff\">" + context.getString(R.string.pps_apmode) + "</font>").replace("\n", "<br>")), true);
        mView.setConfigTitle(context.getString(R.string.pps_tip_add));
    }

    @Override
    protected IDeviceListConfigModel initModel(Context context) {
        return new CameraEzDevListConfigModel(context, mHandler);
    }

    @Override
    protected void startConfigSearch() {
        mModel.startSearch(mSSId, mPassWord);
        mView.showSearchAni();
    }

    @Override
    public void onTipClick() {
        // nothing to do

    }
}
