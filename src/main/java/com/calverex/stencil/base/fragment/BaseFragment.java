package com.calverex.stencil.base.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.tab.PagerTab;

/** Base of the newer fragments: the toolbar their layouts hold, its title, and a tab strip over a pager. */
public abstract class BaseFragment extends Fragment {
    private Toolbar toolbar;

    protected abstract String getPageName();

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected void initToolbar(View root) {
        toolbar = root.findViewById(R.id.toolbar_top_view);
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /** A tab strip for the pager, placed just above it. */
    protected PagerTab createPagerTab(ViewPager viewPager) {
        PagerTab pagerTab = new PagerTab(viewPager.getContext());
        pagerTab.setViewPager(viewPager);
        ViewGroup parent = (ViewGroup) viewPager.getParent();
        parent.addView(pagerTab, parent.indexOfChild(viewPager));
        return pagerTab;
    }
}
