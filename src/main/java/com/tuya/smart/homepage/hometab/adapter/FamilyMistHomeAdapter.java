/*
 * Builds the four home-tab fragments from a fixed table of provider and action names, asking
 * mHomeActionBusiness to create one fragment per entry, and passes back presses on to device-list
 * fragments. Because mTabInfoBeanList is replaced by a fresh list just before the emptiness check,
 * the table is rebuilt on every call to addFragments.
 */
package com.tuya.smart.homepage.hometab.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tuya.smart.homepage.family.fragment.FamilyMistDeviceListFragment;
import com.tuya.smart.homepage.hometab.bean.TabInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FamilyMistHomeAdapter extends BaseMistHomeAdapter {

    public FamilyMistHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    protected void addFragments(List<Fragment> fragments) {
        mTabInfoBeanList = new ArrayList<>();
        if (mTabInfoBeanList.isEmpty()) {
            // providers and actions are parallel arrays, so entry i of each forms tab i and both
            // must keep the same length and order. The last two tabs share PersonalProvider and
            // differ only by action.
            String[] providers = new String[]{"HomeProvider", "SceneProvider",
                    "PersonalProvider", "PersonalProvider"};

            String[] actions = new String[]{"newHomePageListFragmentInstance",
                    "newHouseSceneFragment",
                    "newHouseMessageFragment",
                    "newPersonalFragmentIntance"};
            for (int i = 0; i < providers.length; i++) {
                TabInfoBean tabInfoBean = new TabInfoBean();
                tabInfoBean.setIndex(i);
                tabInfoBean.setProvider(providers[i]);
                tabInfoBean.setAction(actions[i]);
                mTabInfoBeanList.add(tabInfoBean);
            }
        }
        for (TabInfoBean t : mTabInfoBeanList) {
            fragments.add(mHomeActionBusiness.createFragment( t.getProvider(), t.getAction()));
        }

    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : mFragments) {
            if(fragment instanceof FamilyMistDeviceListFragment){
                ((FamilyMistDeviceListFragment) fragment).onBackPressed();
            }
        }
    }
}
