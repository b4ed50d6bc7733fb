package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.api.router.UrlRouter;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IScanView;

/**
 * What a scanned code holds: a web address opens in the web page, an app address
 * (scheme://route?extras) opens its route; then the scan screen closes. Anything else is refused,
 * and the scan goes on.
 */
public class ScanPresenter {
    private final Activity mActivity;
    private final IScanView mView;

    public ScanPresenter(Activity activity, IScanView view) {
        mActivity = activity;
        mView = view;
    }

    public void handleScanResult(String result) {
        Uri uri = TextUtils.isEmpty(result) ? null : Uri.parse(result.trim());
        if (uri == null || uri.getScheme() == null || TextUtils.isEmpty(uri.getHost())) {
            ToastUtils.showToast(mActivity, R.string.personal_scan_unknown);
            mView.restartScan();
            return;
        }
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            mActivity.startActivity(new Intent(mActivity, BaseHyBridBrowserActivity.class).putExtra(BrowserPresenter.EXTRA_URI, result.trim()));
        } else if (!UrlRouter.open(mActivity, result.trim())) {
            ToastUtils.showToast(mActivity, R.string.personal_scan_unknown);
            mView.restartScan();
            return;
        }
        mView.finish();
    }

    public void onDestroy() {
    }
}
