/*
 * Hosts the message center tab: a toolbar with a push-settings item, a pager tab strip, and a view
 * pager whose pages come from MessageContainerModel. onCreateView runs its steps in order:
 * observers first, then toolbar, views and the first load, because the observers, click handlers
 * and initData all use model, adapter and pagerTab. Container data rebuilds the pages and selects
 * the first tab showing a red dot, while red-dot data only updates the dots. Between onResume and
 * onPause, event bus events switch edit mode on and off, set the bottom tab's red point and
 * refresh the data. Toolbar clicks go through one listener that asks each registered listener in
 * order.
 */
package com.calverex.smart.message.ka.fragment;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageContainerBean;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageContainerModel;
import com.calverex.smart.message.ka.KaMessageCenterTabGetter;
import com.calverex.smart.message.ka.adapter.KaViewPagerAdapter;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.personal.core.PersonalBusiness;
import com.calverex.smart.personal.core.model.TabRedVisibleModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.track.GeeniTracker;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class KaMessageCenterFragment extends BaseFragment {

    /**
     * Set by newInstance to the newest fragment, and cleared in onDestroy only if it still points
     * at the fragment being destroyed.
     */
    private static KaMessageCenterFragment instance;
    private View contentView;

    private KaViewPagerAdapter adapter;
    private ScrollViewPager viewPager;
    private PagerTab pagerTab;
    /**
     * Created lazily by addMenuItemListener and set to null in onDestroy.
     */
    private List<Toolbar.OnMenuItemClickListener> menuItemListeners;

    private MessageContainerModel model;
    private PersonalBusiness personalBusiness;

    /**
     * -1 means no tab has been tracked yet, so the first click on tabs 0, 1 or 2 always sends its
     * event.
     */
    private volatile int selectedTab = -1;

    @Override
    protected String getPageName() {
        return "KaMessageCenterFragment";
    }

    /**
     * Does nothing without a toolbar. Otherwise it tints the title and the first menu icon with
     * color y, registers the push-settings handler, and then installs the single dispatching
     * listener.
     */
    private void setupToolbar() {
        if (getToolbar() == null) {
            return;
        }

        TextView mTtlTV = getToolbar().findViewById(R.id.G0);
        if (mTtlTV != null) {
            mTtlTV.setTextColor(getResources().getColor(R.color.y));
        }
        getToolbar().inflateMenu(R.menu.b);
        if (getToolbar().getMenu() != null && getToolbar().getMenu().getItem(0) != null && getToolbar().getMenu().getItem(0).getIcon() != null) {
            getToolbar().getMenu().getItem(0).getIcon().setColorFilter(getResources().getColor(R.color.y), PorterDuff.Mode.SRC_ATOP);
        }

        // Returns true only for the push-settings item, so clicks on other items can reach later
        // listeners such as the edit-done handler.
        addMenuItemListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.C0) {
                    openPushSetting(getActivity());
                    //埋点
                    StatUtils.track("4cIwfe6deeVcNzNdqL1SV");
                    GeeniTracker.sendEvent("notification__options");
                    return true;
                }
                return false;
            }
        });

        bindMenuClickListener();
    }

    /**
     * Each call replaces the static instance with the new fragment.
     */
    public static KaMessageCenterFragment newInstance() {
        instance = new KaMessageCenterFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    private void initView() {
        viewPager = contentView.findViewById(R.id.x1);
        adapter = new KaViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        pagerTab = createPagerTab(viewPager);
        pagerTab.setHasIndicator(false);
        pagerTab.setSelectTextColor(getResources().getColor(R.color.d));
        pagerTab.setUnSelectTextColor(getResources().getColor(R.color.a));
        // Every tab click reloads the model and refetches the red dot, even when the same tab is
        // clicked again.
        pagerTab.setOnItemTabClickListener(new PagerTab.OnItemTabClickListener() {
            @Override
            public void onItemTabClick(int position) {
                MessageContainerBean bean = adapter.getData().get(position);
                model.refresh(getActivity());
                fetchRedDot();

                String eventId = "";
                //埋点
                StatUtils.track(bean.getEventName());
                // Only positions 0 to 2 have event names. Any other position returns here after
                // StatUtils tracking, leaving selectedTab unchanged.
                switch (position) {
                    case 0:
                        eventId = "notification__alarm";
                        break;
                    case 1:
                        eventId = "notification__home";
                        break;
                    case 2:
                        eventId = "notification__alert";
                        break;
                    default:
                        return;
                }
                // The event is sent only when the tab differs from the last tracked one. For
                // example, clicking tab 1 twice sends notification__home once, and clicking tab 0
                // afterwards sends notification__alarm.
                if (selectedTab != position) {
                    selectedTab = position;
                    GeeniTracker.sendEvent(eventId);
                }
            }
        });
    }

    private void initData() {
        model.load(getActivity());
    }

    /**
     * Listeners equal to one already in the list are ignored. Listeners are asked in the order
     * they were added.
     */
    protected void addMenuItemListener(Toolbar.OnMenuItemClickListener l) {
        if (menuItemListeners == null) {
            menuItemListeners = new ArrayList<>();
        }

        if (!menuItemListeners.contains(l)) {
            menuItemListeners.add(l);
        }
    }


    protected void hideNavigationIcon() {
        if (getToolbar() != null) {
            getToolbar().setNavigationIcon(null);
        }
    }

    /**
     * Enters edit mode: locks paging, hides the push-settings item and the tab strip, shows the
     * done item and removes the navigation icon. Needs viewPager, so it runs only after initView.
     */
    protected void lockEditMode() {
        viewPager.setLocked(true);
        setMenuItemVisible(R.id.C0, false);
        setPagerTabVisibility(View.GONE);
        setEditMenuVisible(true);
        hideNavigationIcon();
    }

    private void setPagerTabVisibility(int visibility) {
        if (pagerTab != null) {
            // Visibility is set only when it would change.
            if (pagerTab.getVisibility() != visibility) {
                pagerTab.setVisibility(visibility);
            }
        }
    }

    /**
     * The done item R.id.f is created on first use. That call inflates the second menu, registers
     * a listener that posts MessageEditComplete, and recolors the item's title with color d. Later
     * calls only toggle its visibility.
     */
    protected void setEditMenuVisible(boolean visible) {
        MenuItem item = getToolbar().getMenu().findItem(R.id.f);
        if (item == null) {
            if (getToolbar() != null) {
                getToolbar().inflateMenu(R.menu.a);
                addMenuItemListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if (menuItem.getItemId() == R.id.f) {
                            ThingSdk.getEventBus().post(new MessageEditComplete());
                            return true;
                        }
                        return false;
                    }
                });
            }

            item = getToolbar().getMenu().findItem(R.id.f);
            SpannableString string = new SpannableString(item.getTitle());
            // The color span covers the whole title, from index 0 to its length.
            string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.d)), 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(string);
        }

        setItemVisible(item, visible);
    }

    protected void setMenuItemVisible(@IdRes int resId, boolean visible) {
        MenuItem item = getToolbar().getMenu().findItem(resId);

        setItemVisible(item, visible);
    }

    protected void setItemVisible(MenuItem item, boolean visible) {
        if (item != null) {
            if (item.isVisible() != visible) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Replaces any toolbar click listener with one that asks each registered listener in turn. It
     * stops at the first one that returns true, and returns false when the list is empty or null.
     */
    protected void bindMenuClickListener() {
        if (getToolbar() != null) {
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItemListeners != null && menuItemListeners.size() > 0) {
                        for (Toolbar.OnMenuItemClickListener listener : menuItemListeners) {
                            if (listener.onMenuItemClick(menuItem)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * The model is scoped to this fragment, and both observers follow the view lifecycle, so
     * updates stop once the view is destroyed.
     */
    public void observeData() {
        model = ViewModelProviders.of(this).get(MessageContainerModel.class);
        model.containerData.observe(getViewLifecycleOwner(), new Observer<List<MessageContainerBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageContainerBean> list) {
                // An offscreen limit equal to the page count keeps every page alive. For example,
                // three containers give a limit of 3.
                viewPager.setOffscreenPageLimit(list.size());
                adapter.setData(list);
                adapter.notifyDataSetChanged();

                pagerTab.notifyDataSetChanged();

                // The first bean with a red dot is selected, or tab 0 if none has one. For
                // example, dots [false, true, true] select 1, and [false, false] select 0.
                int selectPosition = 0;
                int firstRedDotPosition = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isShowRedDot()) {
                        pagerTab.showRedDot(i);
                    } else {
                        pagerTab.hideRedDot(i);
                    }
                    if (list.get(i).isShowRedDot() && firstRedDotPosition == -1) {
                        firstRedDotPosition = i;
                    }
                }
                if (firstRedDotPosition != -1) {
                    selectPosition = firstRedDotPosition;
                }
                pagerTab.onPageSelected(selectPosition);
            }
        });

        model.redDotData.observe(getViewLifecycleOwner(), new Observer<List<MessageContainerBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageContainerBean> list) {
                // Only the dots change here; pages and selection are left as they are.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isShowRedDot()) {
                        pagerTab.showRedDot(i);
                    } else {
                        pagerTab.hideRedDot(i);
                    }
                }
            }
        });
    }

    /**
     * 当此 Tab 被选中的时候，需要调用 KaViewPagerAdapter 的相关方法，重置消息List数据的内容
     */
    public void onTabShown() {
        // adapter is null until initView runs, so a tab entry before the view exists does nothing.
        if (adapter == null) return;
        adapter.refreshFragments();
        GeeniTracker.sendEvent("navigation__sticky_footer__notification");
    }

    public void fetchRedDot() {
        // On success the flag is stored under personal_tab_has_new and posted as a
        // TabRedVisibleModel. This fragment receives that event itself while registered, which
        // updates the bottom tab's red point.
        personalBusiness.hasNewMessage(new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // A failure only logs the error code and message; the stored flag keeps its last
                // value.
                LogUtil.e("KaMessageCenterFragment", bizResponse.getErrorCode() + bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                PreferencesUtil.set("personal_tab_has_new", bizResult);
                TabRedVisibleModel model = new TabRedVisibleModel(bizResult);
                ThingSdk.getEventBus().post(model);
            }
        });
    }

    // 设置红点是否显示
    public void setRedDotVisible(boolean visible) {
        // Does nothing if the tab UI has been collected. Otherwise the red point image is switched
        // to the blue dot before its visibility is set.
        if (KaMessageCenterTabGetter.tabItemUi.get() != null) {
            if (KaMessageCenterTabGetter.tabItemUi.get().getRedPointView() != null) {
                ((ImageView)KaMessageCenterTabGetter.tabItemUi.get().getRedPointView()).setImageResource(R.drawable.thing_tab_blue_point);
            }
            KaMessageCenterTabGetter.tabItemUi.get().setRedPointViewVisible(visible);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.f, container, false);

        personalBusiness = new PersonalBusiness();
        // observeData runs before initView and initData because initData calls model.load, and the
        // tab click handler also uses model.
        observeData();

        initToolbar(contentView);
        setupToolbar();
        initView();
        initData();

        // Shows the last stored red-dot state straight away; fetchRedDot in onResume then updates
        // it from the server.
        if (PreferencesUtil.getBoolean("personal_tab_has_new", false)) {
            setRedDotVisible(true);
        } else {
            setRedDotVisible(false);
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A newer fragment from a later newInstance call is left in place.
        if (instance == this) {
            instance = null;
        }
        if (menuItemListeners != null) {
            menuItemListeners = null;
        }
    }

    /**
     * Reached only while registered on the event bus, which is between onResume and onPause.
     */
    public void onEvent(TabRedVisibleModel messageBean) {
        setRedDotVisible(messageBean.visible);
    }

    // 编辑模式完成
    public void onEvent(MessageEditComplete messageBean) {
        // Undoes lockEditMode's pager lock, hidden push-settings item, hidden tab strip and shown
        // done item, then clears the title.
        viewPager.setLocked(false);
        setMenuItemVisible(R.id.C0, true);
        setPagerTabVisibility(View.VISIBLE);
        setEditMenuVisible(false);
        setToolbarTitle("");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means onEvent handlers run only while the fragment is resumed.
        ThingSdk.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ThingSdk.getEventBus().register(this);
        // The red dot is refetched on every resume.
        fetchRedDot();
    }

    // 编辑模式中的标题
    public void onEvent(MessageInEdit event) {
        // A positive count formats L0 with the count, so count 3 fills the format with 3. Zero or
        // less uses string m. Each event also reapplies edit mode, which only changes controls
        // whose state differs.
        String modeTitle = "";
        if (event.count > 0) {
            modeTitle = String.format(getResources().getString(R.string.L0), event.count);
        } else {
            modeTitle = getString(R.string.m);
        }
        setToolbarTitle(modeTitle);
        lockEditMode();
    }

    public void onEvent(RefreshMsgTab event) {
        // Reloads the container data and refetches the red dot, the same as a tab click does.
        model.refresh(getActivity());
        fetchRedDot();
    }

    private void openPushSetting(Context context) {
        // Opens the push settings page through the router using the "push_setting" target.
        UrlRouter.execute(new UrlBuilder(context, "push_setting"));
    }
}
