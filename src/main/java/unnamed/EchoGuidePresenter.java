/*
 * Builds a fixed list of three integrations for the guide screen and pushes it to the view in one
 * call; each entry pairs a localized name with a guide address derived from that name. A chosen
 * address opens in the hybrid browser activity. onDestroy holds nothing to release.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.view.IEchoGuideView;

import java.util.ArrayList;
import java.util.List;

/** The third-party integrations (Alexa, Google Assistant, IFTTT) and their guide pages. */
public class EchoGuidePresenter {
    private final Activity mActivity;
    private final IEchoGuideView mView;

    public EchoGuidePresenter(Activity activity, IEchoGuideView view) {
        mActivity = activity;
        mView = view;
    }

    public void loadThirdIntegration() {
        List<ThirdIntegrationBean> list = new ArrayList<>();
        String echo = mActivity.getString(R.string.personal_integration_echo);
        String google = mActivity.getString(R.string.personal_integration_google);
        String ifttt = mActivity.getString(R.string.personal_integration_ifttt);
        // The view receives the entries in this order: echo, then google, then ifttt.
        list.add(new ThirdIntegrationBean(echo, PersonalUrlUtil.getEchoUrl(echo)));
        list.add(new ThirdIntegrationBean(google, PersonalUrlUtil.getGoogleUrl(google)));
        list.add(new ThirdIntegrationBean(ifttt, PersonalUrlUtil.getIfTTTUrl(ifttt)));
        mView.updateThirdIntegration(list);
    }

    public void openIntegration(String url) {
        // The address travels as the browser's EXTRA_URI extra; each call starts a new activity.
        mActivity.startActivity(new Intent(mActivity, BaseHyBridBrowserActivity.class).putExtra(BrowserPresenter.EXTRA_URI, url));
    }

    public void onDestroy() {
    }
}
