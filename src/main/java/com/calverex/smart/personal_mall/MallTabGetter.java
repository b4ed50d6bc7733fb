/*
 * Supplies the mall tab to the tab bar: an indicator view built from tab configuration, a
 * MallFragment, and a click handler that opens a web address. The indicator exists only when
 * either of two string resources equals "1"; otherwise getIndicatorView returns null.
 */
package com.calverex.smart.personal_mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.calverex.smart.api.tab.BaseTabWidget;
import com.calverex.smart.api.tab.bar.ITabItemUi;
import com.calverex.smart.personal.setting.plug.R;
import com.calverex.smart.tab.ThingTabConfig;

public class MallTabGetter extends BaseTabWidget {

    private MallFragment fragment;

    public MallTabGetter() {
    }

    @Override
    public View getIndicatorView(Context context) {
        // Any value other than exactly "1" counts as off.
        boolean enableM1 = "1".equals(context.getString(R.string.m1));
        boolean enableL1 = "1".equals(context.getString(R.string.l1));
        boolean enable = enableM1 || enableL1;
        if (!enable) {
            return null;
        }
        ITabItemUi tabItemUi = ThingTabConfig.getInstance().createTabItemUi(context);
        tabItemUi.setTitle(ThingTabConfig.getInstance().getTitle(context, "mall"));
        Drawable iconDrawable = ThingTabConfig.getInstance().getIcon(context, "mall");
        // A configured icon is used as is. Otherwise the bundled normal and selected drawables are
        // tinted with the unselected color and the configured selected color.
        if (iconDrawable != null) {
            tabItemUi.setIconDrawable(iconDrawable);
        } else {
            tabItemUi.setIconDrawable(R.drawable.thing_tabbar_mall_normal, R.drawable.thing_tabbar_mall_select);
            tabItemUi.setIconColorFilter(context.getResources().getColor(R.color.a), ThingTabConfig.getInstance().getSelectedColor());
        }

        String contentDescription = context.getString(R.string.s);
        tabItemUi.getContentView().setContentDescription(contentDescription);
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getFragment() {
        // Each call creates a new fragment and overwrites the stored one.
        fragment = new MallFragment();
        return fragment;
    }

    @Override
    public void onEnter() {
    }

    @Override
    public boolean onTabClick(View v) {
        // Opens the URL from the string resource with ACTION_VIEW from the clicked view's context,
        // then returns true.
        String url = v.getContext().getString(R.string.A);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        v.getContext().startActivity(intent);
        return true;
    }
}
