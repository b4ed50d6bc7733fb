/*
 * A pager adapter over a fixed list of fragments. Subclasses fill the list once in addFragments,
 * which the constructor calls. Pages are served by index from that list, and activity results are
 * forwarded to every fragment.
 */
package com.tuya.smart.homepage.hometab.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tuya.smart.homepage.hometab.bean.TabInfoBean;
import com.tuya.smart.homepage.hometab.business.HomeActionBusiness;

import java.util.ArrayList;
import java.util.List;

/** The home screen's pages: one fragment per tab, made once by the subclass's addFragments. */
public abstract class BaseMistHomeAdapter extends FragmentPagerAdapter {
    protected List<TabInfoBean> mTabInfoBeanList = new ArrayList<>();
    protected final List<Fragment> mFragments = new ArrayList<>();
    protected final HomeActionBusiness mHomeActionBusiness = new HomeActionBusiness();

    public BaseMistHomeAdapter(FragmentManager fm) {
        super(fm);
        // Runs inside the base constructor, before the subclass's own fields are initialised, so
        // addFragments must not rely on them. The fields of this base class are already set.
        addFragments(mFragments);
    }

    protected abstract void addFragments(List<Fragment> fragments);

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public List<TabInfoBean> getTabInfoBeanList() {
        return mTabInfoBeanList;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : mFragments) {
            // Every fragment sees every result, so each one must check its own request code.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
    }
}
