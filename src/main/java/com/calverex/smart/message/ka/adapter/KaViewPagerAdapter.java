/*
 * Feeds message tabs to a view pager. Each MessageContainerBean in data becomes one page: a
 * MessageFragment built from the bean's fragment tag and title, with the bean's image resource as
 * the tab icon. Fragments the pager creates are tracked in fragments until it destroys them, so
 * refreshFragments can reach every live page. setData only swaps the list, so callers follow it
 * with notifyDataSetChanged, as KaMessageCenterFragment does.
 */
package com.calverex.smart.message.ka.adapter;

import android.net.Uri;
import android.text.Spanned;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calverex.smart.message.base.activity.message.MessageFragment;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.uispecs.component.tab.ITabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class KaViewPagerAdapter extends FragmentStatePagerAdapter implements ITabPagerAdapter {

    private List<MessageContainerBean> data = new ArrayList<>();
    private List<MessageFragment> fragments = new ArrayList<>();

    public KaViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<MessageContainerBean> list) {
        // The caller's list is stored itself, not a copy, so later changes to that list show up in
        // the adapter.
        this.data = list;
    }

    @Override
    public Uri getTabIconUri(int selectedPos) {
        return Uri.parse("res:///" + data.get(selectedPos).getImgRes());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // No page title is supplied; tab text also comes back null from getTabText.
        return null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Spanned getTabText(int selectPos) {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        MessageFragment fragment = MessageFragment.newInstance(data.get(position).getFragmentTag(), data.get(position).getTitle());
        // Every created fragment is kept so refreshFragments can reach it. Entries are removed
        // when the pager destroys the page.
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The fragment is dropped from the tracking list once the pager destroys it, so
        // refreshFragments skips pages that are no longer held.
        fragments.remove(object);
    }

    public List<MessageContainerBean> getData() {
        return data;
    }

    /**
     * Resets every message fragment that the pager holds and runs its onStart() again so it
     * reloads.
     */
    public void refreshFragments() {
        if (fragments == null) return;
        if (fragments.size() <= 0) return;
        for (MessageFragment fragment : fragments) {
            // loaded is cleared before onStart is called, and onStart is invoked directly here
            // rather than by the fragment lifecycle.
            fragment.loaded = false;
            fragment.onStart();
        }
    }
}
