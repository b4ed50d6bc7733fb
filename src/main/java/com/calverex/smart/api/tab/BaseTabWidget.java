package com.calverex.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A tab of the home's tab bar: its indicator (null: the tab is not shown), its page, what its
 * selection does, and its click (true: handled, the page is not shown).
 */
public abstract class BaseTabWidget {
    public abstract Fragment getFragment();

    public abstract View getIndicatorView(Context context);

    public void onEnter() {
    }

    public boolean onTabClick(View v) {
        return false;
    }
}
