/*
 * Supplies the message center tab to the tab host. getFragment creates a new
 * KaMessageCenterFragment each time and keeps only a weak reference to it. getIndicatorView builds
 * the tab's title, icon and accessibility view, and publishes the tab UI through a static weak
 * reference so the fragment can toggle the red point. onEnter tells the fragment from the latest
 * getFragment call that the tab is shown.
 */
package com.calverex.smart.message.ka;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.message.R;
import com.calverex.smart.message.ka.fragment.KaMessageCenterFragment;
import com.calverex.smart.tab.ThingTabConfig;

import java.lang.ref.WeakReference;

public class KaMessageCenterTabGetter extends BaseTabWidget {

    /**
     * Static so KaMessageCenterFragment can reach the tab UI. It is replaced each time
     * getIndicatorView runs.
     */
    public static WeakReference<ITabItemUi> tabItemUi;

    private WeakReference<Fragment> fragmentRef;

    @Override
    public Fragment getFragment() {
        KaMessageCenterFragment fragment = KaMessageCenterFragment.newInstance();
        fragmentRef = new WeakReference<>(fragment);
        return fragment;
    }

    @Override
    public View getIndicatorView(Context ctx) {
        tabItemUi = new WeakReference<>(ThingTabConfig.getInstance().createTabItemUi(ctx));
        ITabItemUi ui = tabItemUi.get();
        ui.setTitle(ctx.getResources().getString(R.string.s));
        ui.setIconDrawable(R.drawable.message_center_unselected, R.drawable.message_center_selected);
        View contentView = ui.getContentView();
        contentView.setContentDescription(ctx.getString(R.string.K));
        return contentView;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // Only the most recently created fragment is notified. If it has already been collected,
        // nothing happens.
        Fragment fragment = fragmentRef.get();
        if (fragment != null && fragment instanceof KaMessageCenterFragment) {
            ((KaMessageCenterFragment) fragment).onTabShown();
        }
    }
}
