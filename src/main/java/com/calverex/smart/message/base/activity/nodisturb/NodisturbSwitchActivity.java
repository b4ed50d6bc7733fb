/*
 * Shows the notification and do-not-disturb options as three stacked menu lists plus an optional
 * line-notify entry. Every row click and switch toggle is routed to a NodisturbSwitchPresenter.
 * Menu contents arrive through showMenus, and navigation through the open* view callbacks, each of
 * which starts one screen. Switch toggles also update a per-tag map, so tracking events fire only
 * on real changes of a known value. onCreate creates the presenter first, then the toolbar, the
 * title and all lists.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.activity.line.LineNotifyActivity;
import com.calverex.smart.message.base.activity.remind.AlarmPhoneSMSActivity;
import com.calverex.smart.message.base.activity.remind.AlarmSystemActivity;
import com.calverex.smart.message.base.controller.NodisturbSwitchController;
import com.calverex.smart.message.weiget.recycler.MenuItem3Decoration;
import com.calverex.smart.message.weiget.recycler.MenuItemDecoration;
import com.calverex.smart.personal.core.PersonalCore;
import com.calverex.smart.track.GeeniTracker;
import com.calverex.stencil.adapter.MenuList2Adapter;
import com.calverex.stencil.adapter.MenuList3Adapter;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.MenuBean;
import com.calverex.stencil.utils.ActivityUtils;
import com.calverex.stencil.utils.RecyclerViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NodisturbSwitchActivity extends BaseActivity implements NodisturbSwitchController.NodisturbSwitchView {
    private NodisturbSwitchController.NodisturbSwitchPresenter presenter;


    private MenuList2Adapter topMenuAdapter;
    private MenuList3Adapter middleMenuAdapter;
    private MenuList3Adapter bottomMenuAdapter;

    private TextView sectionTitle;

    /**
     * Last switch state seen for each menu tag. A tag absent from the map means no toggle has been
     * reported for it yet, and onSwitchChanged treats that first report as a baseline rather than
     * a change.
     */
    private Map<String,Boolean> switchs = new HashMap<>();

    /**
     * Unlike the other two lists, this one uses MenuList2Adapter with MenuItemDecoration, and its
     * row clicks also send a tracking event for the TAG_ALARM_DND row.
     */
    private void initTopMenu() {
        RecyclerView recycler = findViewById(R.id.v0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.initRecyclerView(recycler);
        topMenuAdapter = new MenuList2Adapter(this);
        MenuItemDecoration menuItemDecoration = new MenuItemDecoration(recycler,linearLayoutManager,topMenuAdapter);
        recycler.addItemDecoration(menuItemDecoration);
        recycler.setAdapter(topMenuAdapter);
        topMenuAdapter.setOnItemClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean data) {
                // The presenter is called for every row; the tag check below only adds tracking.
                presenter.onItemClick(NodisturbSwitchActivity.this, data);
                //通知中心埋点
                if (TextUtils.equals("TAG_ALARM_DND", data.getTag())) {
                    GeeniTracker.sendEvent("notification__options__do_not_disturb");
                }
            }
        });
        topMenuAdapter.setOnSwitchButtonCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onCheckedChanged(MenuBean data, boolean on) {
                onSwitchChanged(data,on);
            }
        });
    }

    private void initManageEntry(){
        RelativeLayout lineCenter = findViewById(R.id.j0);

        // The entry is made visible and given its click handler only when the feature check
        // passes; otherwise it is hidden and has no listener.
        if (PersonalCore.Companion.isLineNotifyEnabled()) {
            lineCenter.setVisibility(View.VISIBLE);
            lineCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewTrackerAgent.onClick(view);
                    presenter.onLineNotifyClick();
                }
            });
        } else {
            lineCenter.setVisibility(View.GONE);
        }
    }

    private void initTitle(){
        String title = getString(R.string.Q0);
        setTitle(title);
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Same wiring as initMiddleMenu, on its own recycler and adapter; all three lists send toggles
     * through onSwitchChanged.
     */
    private void initBottomMenu() {
        RecyclerView recycler = findViewById(R.id.w0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.initRecyclerView(recycler);
        bottomMenuAdapter = new MenuList3Adapter(this);
        MenuItem3Decoration menuItemDecoration = new MenuItem3Decoration(recycler,linearLayoutManager,bottomMenuAdapter);
        recycler.addItemDecoration(menuItemDecoration);
        recycler.setAdapter(bottomMenuAdapter);
        bottomMenuAdapter.setOnItemClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean data) {
                presenter.onItemClick(NodisturbSwitchActivity.this, data);
            }
        });
        bottomMenuAdapter.setOnSwitchButtonCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onCheckedChanged(MenuBean data, boolean on) {
                onSwitchChanged(data,on);

            }
        });
    }

    private void initMiddleMenu() {
        // sectionTitle is found here because showMenus hides or shows it together with this list's
        // recycler.
        sectionTitle = findViewById(R.id.S0);
        RecyclerView recycler = findViewById(R.id.y0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(linearLayoutManager);
        RecyclerViewUtils.initRecyclerView(recycler);
        middleMenuAdapter = new MenuList3Adapter(this);
        MenuItem3Decoration menuItemDecoration = new MenuItem3Decoration(recycler,linearLayoutManager,middleMenuAdapter);
        recycler.addItemDecoration(menuItemDecoration);
        recycler.setAdapter(middleMenuAdapter);
        middleMenuAdapter.setOnItemClickListener(new MenuList3Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean data) {
                presenter.onItemClick(NodisturbSwitchActivity.this, data);
            }
        });
        middleMenuAdapter.setOnSwitchButtonCheckedListener(new MenuList3Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onCheckedChanged(MenuBean data, boolean on) {
                onSwitchChanged(data,on);

            }
        });
    }

    private void onSwitchChanged(MenuBean data, boolean on){
        // The presenter always gets the toggle first; tracking is decided afterwards. Example: the
        // first report for TAG_NOTIFY with on=true only stores true. A later on=false differs, so
        // it stores false and sends the alert event, and a further false sends nothing. Tags other
        // than the three cases update the map but send no event.
        presenter.onSwitchCheckedChanged(data, on);
        String tag = data.getTag();
        Boolean old = switchs.get(tag);
        if (old == null) {
            switchs.put(tag,on);
            return ;
        }
        // old is a non-null Boolean here, so it is unboxed and compared by value with on.
        if (old != on) {
            switchs.put(tag,on);
            //通知中心埋点
            switch (tag) {
                case "TAG_NOTIFY": {
                    GeeniTracker.sendEvent("notification__options__alert");
                    break;
                }
                case "TAG_FAMILY": {
                    GeeniTracker.sendEvent("notification__options__home");
                    break;
                }
                case "TAG_ALARM": {
                    GeeniTracker.sendEvent("notification__options__alarm");
                    break;
                }
            }
        }
    }

    /**
     * Menus are built before the manage entry. showMenus calls updateData on all three adapters
     * without null checks, so it must not run before this.
     */
    private void initView() {
        initTopMenu();
        initMiddleMenu();
        initBottomMenu();
        initManageEntry();
    }

    @Override
    protected String getPageName() {
        return "NodisturbSwitchActivity";
    }


    @Override
    public void openNoDisturbList() {
        startActivity(new Intent(NodisturbSwitchActivity.this,
                NoDisturbListActivity.class));
    }

    @Override
    public void openNoDisturbSetting() {
        Intent intent = new Intent(NodisturbSwitchActivity.this,NoDisturbSettingActivity.class);
        // Resets the shared nodisturb_select_all key, the one NodisturbDeviceActivity reads, to
        // select-all before the setting screen opens.
        PreferencesUtil.set("nodisturb_select_all", true);
        intent.putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST",true);
        // Started through ActivityUtils with request code 3. openLineNotify uses code 0, and the
        // other callbacks use plain startActivity.
        ActivityUtils.startActivity(NodisturbSwitchActivity.this, intent, 3, false);
    }

    @Override
    public void openAlarmPhoneSms(String type) {
        AlarmPhoneSMSActivity.start(this,type);
    }

    @Override
    public void openAlarmSystem() {
        AlarmSystemActivity.start(this);
    }

    @Override
    public void openMoreSetting() {
        // 更多设置页面
        startActivity(new Intent(NodisturbSwitchActivity.this,
                NoDisturbMoreSettingActivity.class));
    }

    @Override
    public void openLineNotify(){
        ActivityUtils.startActivity(this, new Intent(this, LineNotifyActivity.class), 0, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p);
        // The presenter is created before initView, so every listener attached there has a
        // presenter to call.
        presenter = new NodisturbSwitchController.NodisturbSwitchPresenter(this,this);
        initToolbar();
        initTitle();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showMenus(List<MenuBean> topList, List<MenuBean> middleList, List<MenuBean> bottomList) {
        topMenuAdapter.updateData(topList);
        middleMenuAdapter.updateData(middleList);
        bottomMenuAdapter.updateData(bottomList);
        // A null or empty middle list hides both its section title and its recycler, so no heading
        // is left over an empty section; updateData still receives the list first.
        if (middleList == null || middleList.isEmpty()) {
            sectionTitle.setVisibility(View.GONE);
        } else {
            sectionTitle.setVisibility(View.VISIBLE);
        }

        // This is the same view id initMiddleMenu gave middleMenuAdapter; the lookup is repeated
        // because only the adapter, not the recycler, is kept in a field.
        RecyclerView recycler = findViewById(R.id.y0);

        if (middleList == null || middleList.isEmpty()) {
            recycler.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.VISIBLE);
        }
    }
}
