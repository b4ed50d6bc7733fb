package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.login.base.bean.CommonConfigBean;
import com.tuya.smart.login.base.bean.GeeniTokenBean;

/** The cloud's settings for the login: the partner token, the common settings, the service agreement. */
public class ConfigBusiness extends Business {

    /** A one-time token for the signed-in user (the same call as FlipWithBusiness.getGeeniToken). */
    public void request(Business.ResultListener listener) {
        asyncRequest(new ApiParams("thing.m.user.geeni.token.get", "1.0"), GeeniTokenBean.class, listener);
    }

    public void getCommonConfig(String countryCode, Business.ResultListener<CommonConfigBean> listener) {
        ApiParams params = new ApiParams("thing.m.app.common.config.get", "1.0", countryCode);
        params.setSessionRequire(false);
        asyncRequest(params, CommonConfigBean.class, listener);
    }

    public void getServiceAgreement(String countryCode, Business.ResultListener<String> listener) {
        ApiParams params = new ApiParams("thing.m.app.service.agreement.get", "1.0", countryCode);
        params.setSessionRequire(false);
        asyncRequest(params, String.class, listener);
    }
}
