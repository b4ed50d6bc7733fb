package com.syteno.stencil.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.syteno.stencil.R;

/** Base of the older generation's fragments: the toolbar their layouts include, its title and menu. */
public abstract class BaseFragment extends Fragment {
    protected Toolbar mToolBar;

    protected abstract String getPageName();

    protected void initToolbar(View root) {
        mToolBar = (Toolbar) root.findViewById(R.id.toolbar_top_view);
    }

    protected void setTitle(String title) {
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    protected void setDisplayHomeAsUpEnabled() {
        if (mToolBar != null && getActivity() != null) {
            mToolBar.setNavigationIcon(R.drawable.tysmart_back);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    protected void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
        mToolBar.setOnMenuItemClickListener(listener);
    }

    /** Back pressed while this page shows: false keeps the page (it handles back itself). */
    public boolean onBackDown() {
        return true;
    }
}
