/*
 * Adds two rows without click actions to the plain list: the app's name and the installed version
 * name.
 */
package com.tuya.smart.personal.base.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tuya.smart.personal.R;

/** The app's name and version. */
public class AboutActivity extends PlainListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_about);
        addRow(getString(R.string.app_name), null);
        try {
            // If the lookup throws, the page shows only the name row.
            addRow(getPackageManager().getPackageInfo(getPackageName(), 0).versionName, null);
        } catch (PackageManager.NameNotFoundException ignored) {
            // the app's own package is always there
        }
    }
}
