package com.calverex.smart.splash.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.smart.R;
import com.tuya.smart.api.start.PipeLineManager;

/**
 * The first screen: it hands a signed-in user to the home and anyone else to the login, then
 * finishes.
 */
public class SplashActivity extends AppCompatActivity {
    public static final String ROUTE_HOME = "home";
    public static final String ROUTE_LOGIN = "login_register";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!isUseCustomTheme()) {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        // A true answer keeps the splash here: the subclass has taken over the start.
        if (interceptHandOver()) {
            return;
        }
        if (ThingHomeSdk.getUserInstance().isLogin()) {
            UrlRouter.execute(new UrlBuilder(this, ROUTE_HOME));
            PipeLineManager.startTabLauncherPipeLine();
        } else {
            UrlRouter.execute(new UrlBuilder(this, ROUTE_LOGIN));
        }
        finish();
    }

    /** False: the splash takes the app's theme instead of the one its manifest entry gives. */
    protected boolean isUseCustomTheme() {
        return false;
    }

    /** True keeps the splash from handing over. */
    public boolean interceptHandOver() {
        return false;
    }
}
