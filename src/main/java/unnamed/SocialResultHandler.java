package unnamed;

import android.content.Context;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.splash.activity.SplashActivity;
import com.syteno.stencil.app.Constant;

/** What follows a sign-in, by password, code or a social account: the home, with the login screens closed. */
public class SocialResultHandler {
    public static void handleLoginSuccess(Context context) {
        UrlRouter.execute(new UrlBuilder(context, SplashActivity.ROUTE_HOME));
        Constant.finishActivity();
    }

    /** The same as handleLoginSuccess. */
    public static void handle(Context context) {
        handleLoginSuccess(context);
    }
}
