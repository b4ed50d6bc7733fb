/*
 * Backs the help screen for EZ and AP configuration. Each start method reads its help URL from the
 * launching Intent, opens it through DeviceConfigPresenter.gotoHelpActivity when it is non-empty,
 * and then always finishes the Activity. mContext must be an Activity for these casts. The model
 * is built on the shared handler and destroyed with the presenter.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.model.ConfigHelpModel;
import com.tuya.smart.tuyaconfig.base.view.IConfigHelpView;

public class ConfigHelpPresenter extends BasePresenter {
    private Context mContext;
    private final IConfigHelpView mView;
    private final ConfigHelpModel mModel;

    public ConfigHelpPresenter(Context context, IConfigHelpView view){
        mContext = context;
        mView = view;
        mModel = new ConfigHelpModel(mContext, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }

    public void startEZConfig() {
        String url = ((Activity)mContext).getIntent().getStringExtra("EZ_HELP_URL");
        // A null or empty URL skips the help page but still closes the screen.
        if (!TextUtils.isEmpty(url)) {
            DeviceConfigPresenter.gotoHelpActivity((Activity)mContext, url);
        }
        ((Activity)mContext).finish();
    }

    public void startAPConfig() {
        String url = ((Activity)mContext).getIntent().getStringExtra("AP_HELP_URL");
        if (!TextUtils.isEmpty(url)) {
            DeviceConfigPresenter.gotoHelpActivity((Activity)mContext, url);
        }
        ((Activity)mContext).finish();
    }

}
