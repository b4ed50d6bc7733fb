/*
 * Builds web addresses from the app's web-host string and a fixed path, adding the title as a
 * query parameter when one is given.
 */
package unnamed;

import android.net.Uri;

import com.syteno.stencil.app.StencilApp;
import com.tuya.smart.personal.R;

/** The app's web pages for the help centre and the third-party integrations, with the page title. */
public class PersonalUrlUtil {
    private static String page(String path, String title) {
        Uri.Builder builder = Uri.parse(StencilApp.context.getString(R.string.personal_web_host) + path).buildUpon();
        // A null title adds nothing. For example, getEchoUrl("Echo") gives host +
        // "/integration/echo?title=Echo", with the value encoded by Uri.Builder.
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        return builder.build().toString();
    }

    public static String getHelpCenterUrl() {
        return page("/help", null);
    }

    public static String getEchoUrl(String title) {
        return page("/integration/echo", title);
    }

    public static String getGoogleUrl(String title) {
        return page("/integration/google", title);
    }

    public static String getIfTTTUrl(String title) {
        return page("/integration/ifttt", title);
    }
}
