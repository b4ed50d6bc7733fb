/*
 * Debug menu actions that each report in a toast: the default locale, or the network diagnosis
 * report together with whether the SDK's user is signed in.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Locale;

/** The debug menu's checks: the app's language and whether the user is online. */
public class DebugPresenter {
    private final Activity mActivity;

    public DebugPresenter(Activity activity) {
        mActivity = activity;
    }

    public void checkLanguage() {
        ToastUtils.showToast(mActivity, Locale.getDefault().toString());
    }

    public void checkOnline() {
        NetDiagnosisHelper helper = new NetDiagnosisHelper();
        helper.start();
        ToastUtils.showToast(mActivity, NetDiagnosisHelper.getReport() + ", signed in: " + TuyaHomeSdk.getUserInstance().isLogin());
    }
}
