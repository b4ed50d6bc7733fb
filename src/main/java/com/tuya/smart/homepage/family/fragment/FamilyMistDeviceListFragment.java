/*
 * Builds the home tab from the SDK's cached data. load() reads the current home id from
 * FamilyManager, fills the family-switch list, sets the home's name and builds a flat device list.
 * load runs on create, on each resume, on pull-to-refresh, on a picked family, on a device-update
 * event and on a result with request code 12340. Picking a family stores its id in FamilyManager
 * before reloading, so load sees the new home. The fragment registers on the SDK event bus in
 * onCreateView and unregisters in onDestroyView.
 */
package com.tuya.smart.homepage.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.DeviceUpdateEventModel;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.android.mist.api.Env;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.family.adapter.delegate.FamilyItemDelegate;
import com.tuya.smart.homepage.family.adapter.delegate.FewStyleDevDelegate;
import com.tuya.smart.homepage.family.adapter.delegate.MultiStyleDevDelegate;
import com.tuya.smart.homepage.family.adapter.item.IHomeFuncItem;
import com.tuya.smart.homepage.family.bean.HomeItemUIBean;
import com.tuya.smart.homepage.family.bean.IHomeUIItem;
import com.tuya.smart.homepage.family.bean.MistHomeBean;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ActionParams;
import unnamed.FamilyItem;

/**
 * The home tab: the current home's devices, room by room (a room row, then its device rows; the
 * devices in no room last). The home's name opens the list of homes to switch to; pulling the
 * list down reloads it, and so do a device update on the bus (a pairing's result) and the tab's return.
 */
public class FamilyMistDeviceListFragment extends BaseFragment {
    /**
     * Row template names handed to the two device delegates below.
     */
    private static final String TEMPLATE_DEVICE = "homepage_mist_device";
    private static final String TEMPLATE_ROOM = "homepage_mist_room";

    private TextView mTvHomeName;
    private RecyclerView mRvFamily;
    private SwipeToLoadLayout mSwipeLayout;
    /**
     * Adapter of the family-switch list; load replaces its items wholesale.
     */
    private ListDelegationAdapter<List<IHomeFuncItem>> mFamilyAdapter;
    private ListDelegationAdapter<List<IHomeUIItem>> mDeviceAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_fragment_family_device_list, container, false);
        mTvHomeName = view.findViewById(R.id.tv_home_name);
        mTvHomeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the home name flips the family list between shown and gone.
                mRvFamily.setVisibility(mRvFamily.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        mRvFamily = view.findViewById(R.id.rv_family);
        mRvFamily.setLayoutManager(new LinearLayoutManager(getContext()));
        mFamilyAdapter = new ListDelegationAdapter<>(new AdapterDelegatesManager<List<IHomeFuncItem>>().addDelegate(new FamilyItemDelegate(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the clicked row's tag being a FamilyItem. The id is stored before the
                // list hides and load runs, so load shows the picked home.
                FamilyManager.getInstance().setCurrentHomeId(((FamilyItem) v.getTag()).getHomeId());
                mRvFamily.setVisibility(View.GONE);
                load();
            }
        })));
        mRvFamily.setAdapter(mFamilyAdapter);

        RecyclerView rvDevices = view.findViewById(R.id.rv_devices);
        rvDevices.setLayoutManager(new LinearLayoutManager(getContext()));
        // One weak reference is shared by both delegates, so the reference itself does not keep
        // the context alive.
        WeakReference<android.content.Context> context = new WeakReference<>(getContext());
        Env env = new Env(getContext().getPackageName());
        mDeviceAdapter = new ListDelegationAdapter<>(new AdapterDelegatesManager<List<IHomeUIItem>>()
                .addDelegate(new FewStyleDevDelegate(TEMPLATE_DEVICE, inflater, context, env))
                .addDelegate(new MultiStyleDevDelegate(TEMPLATE_ROOM, inflater, context, env)));
        rvDevices.setAdapter(mDeviceAdapter);

        mSwipeLayout = view.findViewById(R.id.swipe_layout);
        mSwipeLayout.setOnRefreshListener(new SwipeToLoadLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // load reads cached data synchronously, so the spinner can be stopped right after
                // it returns.
                load();
                mSwipeLayout.setRefreshing(false);
            }
        });
        // Fills the lists once before the view is returned; onResume loads again afterwards.
        load();
        TuyaSdk.getEventBus().register(this);
        if (TuyaHomeSdk.getDataInstance().getHomeList().isEmpty()) {
            // No family yet: the family module's page adds one, and its result (12340) comes back
            // through the home screen to onActivityResult.
            ActionParams params = new ActionParams("FamilyProvider", "no_family");
            params.setContext(getActivity());
            new ActionBusiness().sendAction(params);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, since another screen may have changed the
        // current home or its devices.
        load();
    }

    /** EventSender's device list update, or a device added. */
    public void onEvent(DeviceUpdateEventModel model) {
        // Reloads from the cache for any DeviceUpdateEventModel, whatever the model holds.
        load();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in onCreateView; without it the bus could keep calling load on
        // views that are gone.
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked; the result code and data are ignored, so a cancelled
        // add also reloads.
        if (requestCode == 12340) {
            load();
        }
    }

    /** Shows the current home, its devices and the homes to switch to, as the SDK holds them now. */
    private void load() {
        // Read once, so the family list's selected row and the device list describe the same home.
        long current = FamilyManager.getInstance().getCurrentHomeId();
        List<IHomeFuncItem> families = new ArrayList<>();
        for (HomeBean home : TuyaHomeSdk.getDataInstance().getHomeList()) {
            // A row is selected only if its home id equals the current id; with no match, no row
            // is selected.
            families.add(new FamilyItem(home.getHomeId(), home.getName(), home.getHomeId() == current));
        }
        mFamilyAdapter.setItems(families);
        mFamilyAdapter.notifyDataSetChanged();

        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(current);
        // A current id with no cached home shows an empty name instead of failing.
        mTvHomeName.setText(home == null ? "" : home.getName());
        List<IHomeUIItem> items = new ArrayList<>();
        Set<String> inRooms = new HashSet<>();
        for (RoomBean room : TuyaHomeSdk.getDataInstance().getHomeRoomList(current)) {
            // A room with no devices gets no header row.
            if (!room.getDeviceList().isEmpty()) {
                items.add(new MistHomeBean(room.getName(), room.getDeviceList().size()));
            }
            for (DeviceBean device : room.getDeviceList()) {
                items.add(toUiBean(device, room));
                // Remembers ids already placed under a room so the second pass skips them. A
                // device listed in two rooms appears under both.
                inRooms.add(device.getDevId());
            }
        }
        // The second pass appends home devices that no room listed, with no header. E.g. rooms
        // A{d1} and B{} with home devices d1 and d2 give [A header (1), d1, d2].
        for (DeviceBean device : TuyaHomeSdk.getDataInstance().getHomeDeviceList(current)) {
            if (!inRooms.contains(device.getDevId())) {
                items.add(toUiBean(device, null));
            }
        }
        // The device list is replaced and fully redrawn on every load.
        mDeviceAdapter.setItems(items);
        mDeviceAdapter.notifyDataSetChanged();
    }

    private static HomeItemUIBean toUiBean(DeviceBean device, RoomBean room) {
        HomeItemUIBean bean = new HomeItemUIBean();
        bean.setId(device.getDevId());
        bean.setName(device.getName());
        bean.setIconUrl(device.getIconUrl());
        // Boolean.TRUE.equals turns a null online state into false without unboxing it.
        bean.setOnline(Boolean.TRUE.equals(device.getIsOnline()));
        bean.setRoomName(room == null ? "" : room.getName());
        // A device in no room gets -1L as its single room id.
        bean.setRoomBelongList(Collections.singletonList(room == null ? -1L : room.getRoomId()));
        return bean;
    }

    /** Back first closes the list of homes. */
    public void onBackPressed() {
        // mRvFamily is null before onCreateView, so the guard keeps an early back press from
        // failing.
        if (mRvFamily != null) {
            mRvFamily.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getPageName() {
        return "FamilyMistDeviceListFragment";
    }
}
