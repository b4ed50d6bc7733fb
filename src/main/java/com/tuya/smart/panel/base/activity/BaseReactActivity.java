package com.tuya.smart.panel.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.facebook.react.ReactPackage;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * Host of a device panel written for React Native. React Native does not run here (not served in
 * a version that does), so the host collects what the panel would start with (its component,
 * packages, bundle and launch options) and shows an empty root view in its place.
 */
public abstract class BaseReactActivity extends BaseActivity {
    protected List<ReactPackage> mPackages;
    protected String mJSBundleFile;
    protected Bundle mLaunchOptions;

    protected abstract String getMainComponentName();

    protected abstract List<ReactPackage> getPackages();

    @Nullable
    protected Bundle getLaunchOptions() {
        return null;
    }

    protected boolean getUseDeveloperSupport() {
        return false;
    }

    /** Null: the bundle in the app's assets. */
    @Nullable
    protected String getJSBundleFile() {
        return null;
    }

    protected boolean isDefaultScreenOrientation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mPackages = getPackages();
        if (mPackages == null) {
            return;
        }
        mJSBundleFile = getJSBundleFile();
        mLaunchOptions = getLaunchOptions();
        FrameLayout root = new FrameLayout(this);
        root.setContentDescription(getMainComponentName());
        setContentView(root);
    }
}
