package unnamed;

import com.syteno.stencil.app.StencilApp;
import com.tuya.smart.personal.R;

/** The privacy policy page of the app's web host. */
public class PrivacyUtil {
    public static String getPrivatePolicyUrl() {
        return StencilApp.context.getString(R.string.personal_web_host) + "/privacy";
    }
}
