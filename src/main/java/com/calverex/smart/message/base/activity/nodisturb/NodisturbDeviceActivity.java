/*
 * Lets the user choose which devices a do-not-disturb setting covers: either all devices or a
 * chosen subset. onCreate builds one of two list views, depending on whether family support is
 * enabled. It then seeds the selected-id set from the launching intent and creates the presenter,
 * which is asked for devices. showDeviceList converts the returned groups and pushes them into
 * whichever adapter exists. The all-or-subset mode lives in preferences under
 * nodisturb_select_all, not only in a field, so each reader re-fetches it; on back, the selection
 * is handed to the presenter to save.
 */
package com.calverex.smart.message.base.activity.nodisturb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceAdapter;
import com.calverex.smart.message.base.adapter.nodisturb.NodisturbDeviceNoFamilyAdapter;
import com.calverex.smart.message.base.presenter.nodisturb.NodisturbDevicePresenter;
import com.calverex.smart.message.base.utils.DeviceUtils;
import com.calverex.smart.message.base.view.INodisturbDeviceView;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NodisturbDeviceActivity extends BaseActivity implements INodisturbDeviceView, View.OnClickListener {
    private static final String pageName = NodisturbDeviceActivity.class.getSimpleName();
    private NodisturbDeviceAdapter familyAdapter;
    private NodisturbDeviceNoFamilyAdapter noFamilyAdapter;
    List<NodisturbDevicesBean> devices = new ArrayList<>();
    private Context context;
    private NodisturbDevicePresenter presenter;
    private ExpandableListView expandableListView;
    private RecyclerView recyclerView;
    private LinearLayout contentLayout;
    private ImageView selectAllIcon, deselectAllIcon;
    private RelativeLayout selectAllLayout, deselectAllLayout;
    private LinearLayout emptyLayout;
    /**
     * The same set instance is passed to both adapter constructors and saved in onBackPressed.
     * initData changes it in place with clear/addAll rather than reassigning it, which keeps that
     * shared reference intact.
     */
    private Set<String> selectedDevices = new HashSet<>();
    /**
     * Cached copy of the nodisturb_select_all preference; it is re-read before every use, so
     * assigning it directly has no lasting effect.
     */
    private boolean selectAll = true;
    private ImageView arrowIcon;

    /**
     * Re-reads the preference (true when unset) and shows exactly one of the two check icons, so
     * the screen mirrors the stored mode.
     */
    private void refreshSelectAllIcon() {
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        if (selectAll) {
            selectAllIcon.setVisibility(View.VISIBLE);
            deselectAllIcon.setVisibility(View.GONE);
        } else {
            selectAllIcon.setVisibility(View.GONE);
            deselectAllIcon.setVisibility(View.VISIBLE);
        }
    }

    private void initPresenter(Context context, INodisturbDeviceView resourceView) {
        presenter = new NodisturbDevicePresenter(context, resourceView);
        presenter.requestDevices();
    }

    private void initData() {
        String[] excludeDevice = getIntent().getStringArrayExtra("extra_choose_day_mode");
        // With no string array in the intent, the method returns here and selectedDevices stays
        // empty.
        if (excludeDevice == null) return;
        selectedDevices.clear();
        selectedDevices.addAll(Arrays.asList(excludeDevice));
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        refreshSelectAllIcon();
        // In subset mode the list starts expanded with the arrow at 0°; only one of the two lists
        // is non-null, so at most one branch applies.
        if (!selectAll) {
            if (expandableListView != null) {
                expandableListView.setVisibility(View.VISIBLE);
                arrowIcon.setRotation(0);
            }else if (recyclerView != null){
                recyclerView.setVisibility(View.VISIBLE);
                arrowIcon.setRotation(0);
            }

        }
    }

    private void initViews() {
        // Only one branch runs, so exactly one of expandableListView and recyclerView stays null;
        // initData, onClick and showDeviceList rely on those nulls to tell the modes apart.
        if (FamilyConfigUtil.isFamilyEnabled()) {
            expandableListView = (ExpandableListView) findViewById(R.id.m);
            familyAdapter = new NodisturbDeviceAdapter(this, devices, selectedDevices);
            expandableListView.setAdapter(familyAdapter);
        } else {
            recyclerView = findViewById(R.id.x0);
            ArrayList<NodisturbDevicesBean.DeviceBean> temp = new ArrayList<>();
            // devices is still the empty initial list when onCreate reaches here, so the flat
            // adapter starts empty; without family support only the first group's devices are ever
            // listed.
            if (devices.size() > 0) {
                temp.addAll(devices.get(0).getDevices());
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            noFamilyAdapter = new NodisturbDeviceNoFamilyAdapter(this, temp, selectedDevices);
            recyclerView.setAdapter(noFamilyAdapter);
            recyclerView.setLayoutManager(layoutManager);
        }


        contentLayout = (LinearLayout) findViewById(R.id.X);
        selectAllIcon = (ImageView) findViewById(R.id.J);
        deselectAllIcon = (ImageView) findViewById(R.id.L);
        selectAllLayout = (RelativeLayout) findViewById(R.id.g0);
        deselectAllLayout = (RelativeLayout) findViewById(R.id.m0);
        selectAllLayout.setOnClickListener(this);
        deselectAllLayout.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.V);
        arrowIcon = (ImageView) findViewById(R.id.M);
    }

    @Override
    protected String getPageName() {
        return pageName;
    }

    @Override
    public void showDeviceList(List<NodisturbDevicesBean> devices) {
        // The converted list replaces the field, so it is no longer the list first given to
        // familyAdapter; setData is what hands the new data over.
        this.devices = DeviceUtils.convertDevices(devices);
        if (this.devices != null && this.devices.size() != 0) {
            emptyLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            refreshSelectAllIcon();
            if (familyAdapter != null)
                familyAdapter.setData(this.devices);
            if (noFamilyAdapter != null && this.devices.size() > 0) {
                ArrayList<NodisturbDevicesBean.DeviceBean> temp = new ArrayList<>(this.devices.get(0).getDevices());
                noFamilyAdapter.setData(temp);
            }
        } else {
            // A null or empty result shows the empty state and leaves both adapters untouched.
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean needLogin() {
        return true;
    }


    @Override
    public void onBackPressed() {
        selectAll = PreferencesUtil.getBoolean("nodisturb_select_all", true);
        // With select-all stored, the set is emptied before saving, so an empty set is what gets
        // persisted for that mode; in subset mode the current ids are saved unchanged.
        if (selectAll) selectedDevices.clear();
        presenter.saveSelectedDevices(selectedDevices);
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.g0) {
            // The preference is written before refreshSelectAllIcon because that method reads it
            // back; the reverse order would show the previous mode's icon. Select-all collapses
            // whichever list exists and turns the arrow to 180°.
            PreferencesUtil.set("nodisturb_select_all", true);
            refreshSelectAllIcon();
            if (expandableListView != null) expandableListView.setVisibility(View.GONE);
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
            arrowIcon.setRotation(180);
        } else if (v.getId() == R.id.m0) {
            PreferencesUtil.set("nodisturb_select_all", false);
            refreshSelectAllIcon();
            if (expandableListView != null) expandableListView.setVisibility(View.VISIBLE);
            if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
            arrowIcon.setRotation(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n);
        context = this;
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.M));
        // Views and adapters are built before initData, which sets their visibility and the arrow.
        // They must also exist before the presenter, since showDeviceList touches emptyLayout,
        // contentLayout and the adapters.
        initViews();
        initData();
        initPresenter(this, this);
    }
}
