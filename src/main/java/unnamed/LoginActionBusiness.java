package unnamed;

import com.tuya.smart.router.ActionBusiness;

/** The login's actions on other modules: the privacy policy's address, from the personal centre. */
public class LoginActionBusiness extends ActionBusiness {
    public void getPrivacyUrl(ActionBusiness.ActionResultListener<String> listener) {
        ActionParams params = new ActionParams("PersonalProvider", "getPrivate");
        String url = syncRequest(params, String.class);
        if (url != null) {
            listener.onSuccess(ActionResponse.create(url, params), url, params.getAction());
        } else {
            listener.onFailure(ActionResponse.create(null, params), null, params.getAction());
        }
    }
}
