/*
 * Builds the web-view config screen's presenter: it creates the model on the shared handler and
 * registers TuyaConfigDeviceProxy as the "TYSmartConfig" plugin on the view's web view. mView must
 * be set before initPlugin, which reads getWebView. onDestroy runs the base teardown, then the
 * model's.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.model.ConfigDeviceWebViewModel;
import com.tuya.smart.tuyaconfig.base.plugin.TuyaConfigDeviceProxy;
import com.tuya.smart.tuyaconfig.base.view.IConfigDeviceWebViewView;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;

public class ConfigDeviceWebViewPresenter extends BasePresenter {
    private Context mContext;
    private final IConfigDeviceWebViewView mView;
    private final ConfigDeviceWebViewModel mModel;

    public ConfigDeviceWebViewPresenter(Context context, IConfigDeviceWebViewView view){
        mContext = context;
        mView = view;
        mModel = new ConfigDeviceWebViewModel(mContext, mHandler);
        initPlugin();
    }
    private void initPlugin() {
            PluginManager.registerPluginwithParam("TYSmartConfig",
                    TuyaConfigDeviceProxy.class, mView.getWebView(), mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.onDestroy();
    }
}
