/*
 * Success page of pairing: the presenter fills the device list and the room radio buttons through
 * IBindDeviceSuccessView, checking a room records each successful device against it, and Finish
 * either hands that mapping to the presenter or closes at once. Both closing paths end in
 * finishAndBackActivity, which builds the caller's result from the first successful device and the
 * type data of the host's own intent.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.bean.DevConfigFacadeBean;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevConfigSuccessAdapter;
import com.tuya.smart.tuyaconfig.base.presenter.BindDeviceSuccessPresenter;
import com.tuya.smart.tuyaconfig.base.utils.AddDeviceUtils;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceSuccessView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The success page: the paired devices (rename each), the home's rooms (the one checked takes the
 * paired devices) and done, which answers the type list with 1012 and the first device (its id, and
 * for a camera's panel its name, product id and local key).
 */
public class BindDeviceSuccessFragment extends BaseFragment implements IBindDeviceSuccessView {
    private static final String TAG = "BindDeviceSuccessFragment";
    protected TextView mFinishTv;
    /**
     * Device id to room id for each successful device once a room is checked; empty means no room
     * was chosen, and Finish then closes without moving anything.
     */
    protected HashMap<String, Long> roomMap = new HashMap<>();
    /**
     * isZigbee and isGateway come from the arguments and here only feed the presenter's
     * constructor.
     */
    protected boolean isZigbee;
    protected boolean isGateway;
    protected String gatewayId;
    protected BindDeviceSuccessPresenter mPresenter;
    private DevConfigSuccessAdapter mAdapter;
    private RadioGroup mRgRooms;
    /**
     * Rooms in radio button order: each button's id is its index in this list.
     */
    private final List<RoomBean> mRooms = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_bind_device_success, container, false);
        Bundle args = getArguments();
        // Without arguments both flags stay false and gatewayId stays null.
        if (args != null) {
            isZigbee = args.getBoolean("is_zigbee");
            isGateway = args.getBoolean("is_gateway");
            gatewayId = args.getString("gateway_id");
        }
        initView(view);
        // initView runs first so the adapter and room group exist before the presenter, which may
        // call the view methods that use them, is built.
        mPresenter = new BindDeviceSuccessPresenter(getActivity(), this, isZigbee, isGateway);
        return view;
    }

    protected void initView(View view) {
        RecyclerView devices = (RecyclerView) view.findViewById(R.id.rv_dev_list);
        devices.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DevConfigSuccessAdapter(getActivity(), new ArrayList<DevConfigFacadeBean>());
        mAdapter.setmOnItemClickListener(new DevConfigSuccessAdapter.OnItemRenameOnClickLisenter() {
            @Override
            public void onItemClick(final TextView nameView, DevConfigFacadeBean bean) {
                // The new name goes only into the row's TextView; the adapter's bean keeps its old
                // name.
                mPresenter.showRenameDialog(bean.getDevId(), bean.getName(), new ISuccessCallback() {
                    @Override
                    public void onSuccess(String name) {
                        nameView.setText(name);
                    }
                });
            }
        });
        devices.setAdapter(mAdapter);
        mRgRooms = (RadioGroup) view.findViewById(R.id.rg_rooms);
        mRgRooms.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The map is rebuilt from scratch, so switching rooms drops the earlier choice; it
                // holds only the devices in the list at the moment the room was checked.
                roomMap.clear();
                // Guards against a cleared group, which reports -1, and against ids outside the
                // room list.
                if (checkedId >= 0 && checkedId < mRooms.size()) {
                    for (DevConfigFacadeBean bean : mAdapter.getData()) {
                        // A null fail status marks a device that paired; failed ones are never
                        // moved.
                        if (bean.getFailStatus() == null) {
                            roomMap.put(bean.getDevId(), mRooms.get(checkedId).getRoomId());
                        }
                    }
                }
            }
        });
        mFinishTv = (TextView) view.findViewById(R.id.tv_finish);
        mFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a room checked the presenter moves the devices and the page closes when
                // finishConfigDevsToRoom is called back; otherwise it closes at once.
                if (roomMap.size() > 0) {
                    mPresenter.setDeviceToRoom(roomMap);
                } else {
                    finishAndBackActivity();
                }
            }
        });
    }

    @Override
    public void updateRoomList(List<RoomBean> rooms) {
        mRooms.clear();
        // The list and the buttons are cleared together to keep button ids equal to list indices,
        // e.g. rooms A and B become buttons 0 and 1, and checking 1 picks B.
        mRgRooms.removeAllViews();
        if (rooms != null) {
            mRooms.addAll(rooms);
        }
        for (int i = 0; i < mRooms.size(); i++) {
            RadioButton button = new RadioButton(getActivity());
            button.setId(i);
            button.setText(mRooms.get(i).getName());
            mRgRooms.addView(button);
        }
    }

    @Override
    public void getRoomListFail(String error) {
        // The error text is ignored and the group hidden, so no room can be checked from now on.
        mRgRooms.setVisibility(View.GONE);
    }

    @Override
    public void updateDevList(List<DevConfigFacadeBean> devices) {
        mAdapter.setData(devices);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishConfigDevsToRoom() {
        finishAndBackActivity();
    }

    /** Answers the host's caller with 1012 and the first paired device, and closes the host. */
    protected void finishAndBackActivity() {
        Activity activity = getActivity();
        // A detached fragment sets no result and closes nothing.
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // Only the first successful device is reported, as the loop breaks after it; if none
        // succeeded, no device extras are set.
        for (DevConfigFacadeBean bean : mAdapter.getData()) {
            if (bean.getFailStatus() == null) {
                data.putExtra(AddDeviceUtils.EXTRA_DEVICE_ID, bean.getDevId());
                // a camera's panel reads these
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.getDevId());
                // The camera uuid is the device id and is set even when the SDK's data instance
                // has no bean for it; name, product id and local key need the bean.
                data.putExtra("extra_camera_uuid", bean.getDevId());
                if (device != null) {
                    data.putExtra(AddDeviceUtils.EXTRA_ZZ_CAMERA_NAME, device.getName());
                    data.putExtra(AddDeviceUtils.EXTRA_ZZ_CAMERA_PRODUCT_ID, device.getProductId());
                    data.putExtra(AddDeviceUtils.EXTRA_ZZ_CAMERA_LOCALKEY, device.getLocalKey());
                }
                break;
            }
        }
        // Capability and category pass through from the host's starting intent; capability becomes
        // 1 when that intent lacks it, and category may be null.
        data.putExtra(AddDeviceUtils.EXTRA_DEVICE_TYPE_CAPABILITY, activity.getIntent().getIntExtra(AddDeviceUtils.EXTRA_DEVICE_TYPE_CAPABILITY, 1));
        data.putExtra(AddDeviceUtils.EXTRA_DEVICE_TYPE_CATEGORY, activity.getIntent().getStringExtra(AddDeviceUtils.EXTRA_DEVICE_TYPE_CATEGORY));
        activity.setResult(AddDeviceUtils.RESULT_ADD_DEVICE_SUCCESS, data);
        activity.finish();
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed before the view goes away.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
