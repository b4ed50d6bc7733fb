package com.smart;

import android.os.Bundle;

import com.calverex.smart.splash.activity.SplashActivity;
import com.calverex.stencil.utils.SecuritySharePreferencesUtil;

public class ThingSplashActivity extends SplashActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isUseCustomTheme() {
        return true;
    }

    /**
     * The flag is written again on every call, before false is returned, and
     * super.interceptHandOver() is never called.
     */
    @Override
    public boolean interceptHandOver() {
        // Switches on the debug statement flag in the debug toolbox preferences
        SecuritySharePreferencesUtil sp = new SecuritySharePreferencesUtil(this, "debugToolBox");
        sp.putBoolean("sw_debug_statement", true);
        return false;
    }
}
