/*
 * Drives the screen shown after devices are bound: it loads the room list, shows the bound and
 * failed devices, renames devices and assigns them to rooms. The constructor registers on the SDK
 * event bus and asks the model for rooms. The model replies through handler messages, and
 * handleMessage then refreshes the device list from the manager singleton chosen by isZigbee and
 * isGateway. A status event of 1 refreshes the list again. setDeviceToRoom sends one add request
 * per device and reports only after the last callback. onDestroy must run to stop configuration
 * and unregister from the event bus.
 */
package com.tuya.smart.tuyaconfig.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.model.BindDeviceSucModel;
import com.tuya.smart.tuyaconfig.base.model.IBindDeviceSucModel;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.GWBindDeviceManager;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceSuccessView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.bean.DevConfigFacadeBean;
import com.syteno.stencil.bean.family.RoomUpdateModel;
import com.syteno.stencil.event.DeviceConfigStatusEvent;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.utils.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;

public class BindDeviceSuccessPresenter extends BasePresenter implements DeviceConfigStatusEvent {
    private static final String TAG = "BindDeviceSuccessPresenter";
    public static final int ADD_DEVICE_TO_ROOM_SUCCESS = 10;
    public static final int ADD_DEVICE_TO_ROOM_FAILED = 11;
    private final Context mContext;
    private final IBindDeviceSuccessView mView;
    private IBindDeviceSucModel mModel;
    /**
     * Together with isGateway this picks the source lists: gateway or device lists from
     * GWBindDeviceManager when true, BindDeviceManager lists when false. Both stay false with the
     * two-argument constructor.
     */
    private boolean isZigbee=false;
    private boolean isGateway=false;


    /**
     * mContext is cast to Activity here, so this only works when the presenter was built with an
     * Activity. A non-empty name goes on to renameTitle, which reports through callback only once
     * the SDK confirms.
     */
    public void showRenameDialog(final String devId, final String devname, final ISuccessCallback callback) {
        FamilyDialogUtils.simpleInputDialog((Activity) mContext, R.string.rename, "", devname, R.string.cancel, R.string.save, new FamilyDialogUtils.DialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public boolean onConfirm(String titleName) {
                // An empty or null name shows a toast and returns false instead of sending a
                // rename request.
                if (null == titleName || titleName.length() == 0) {
                    ToastUtils.showToast(mContext, com.syteno.stencil.R.string.device_name_is_null);
                    return false;
                } else {
                    renameTitle(devId, titleName, callback);
                }
                return true;
            }
        });
    }
    /**
     * The model answers through mHandler; handleMessage takes what 5 as the room list and what 6
     * as the failure.
     */
    public void getRoomList(){
        mModel.getRoomList();
    }

    private void renameTitle(final String devId, final String titleName, final ISuccessCallback callback) {
        TuyaHomeSdk.newDeviceInstance(devId).renameDevice(titleName, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                ToastUtils.showToast(mContext, mContext.getString(R.string.fail) + " " + error);
            }

            @Override
            public void onSuccess() {
                // callback may be null; the success toast is shown either way.
                if (null != callback) {
                    callback.onSuccess(titleName);
                }
                ToastUtils.showToast(mContext, mContext.getString(R.string.success));
            }
        });
    }

    public  BindDeviceSuccessPresenter(Context context,IBindDeviceSuccessView view){
        this.mContext=context;
        this.mView=view;
        TuyaSdk.getEventBus().register(this);
        // The model gets mHandler so its replies come back to handleMessage; it must exist before
        // getRoomList below.
        mModel = new BindDeviceSucModel(mContext, mHandler);
        getRoomList();

    }

    public BindDeviceSuccessPresenter(Context context, IBindDeviceSuccessView view, boolean isZigbee, boolean isGateway) {
        this.mContext=context;
        this.mView=view;
        TuyaSdk.getEventBus().register(this);
        mModel = new BindDeviceSucModel(mContext, mHandler);
        // The flags are set before getRoomList so the room reply refreshes the device list from
        // the intended source.
        this.isZigbee=isZigbee;
        this.isGateway=isGateway;
        getRoomList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 5:
                // For what 5, the Result's obj holds the List of RoomBean passed straight to the
                // view.
                Result result = (Result) msg.obj;
                List<RoomBean> roomlist = (List<RoomBean>) result.obj;
                mView.updateRoomList(roomlist);
                // Both the room success and failure branches refresh the device list the same way,
                // so the view gets devices whether or not rooms loaded.
                if (isZigbee){
                    if (isGateway){
                        updateList(GWBindDeviceManager.getInstance().getGatewayList(),GWBindDeviceManager.getInstance().getErrorList());
                    }else{
                        updateList(GWBindDeviceManager.getInstance().getDevList(),GWBindDeviceManager.getInstance().getErrorList());
                    }
                }else{
                    updateList(BindDeviceManager.getInstance().getDevList(),BindDeviceManager.getInstance().getErrorDevList());
                }
                break;
            case 6:
                Result result1 = (Result) msg.obj;
                // For what 6 only the Result's error text reaches the view.
                mView.getRoomListFail(result1.error);
                if (isZigbee){
                    if (isGateway){
                        updateList(GWBindDeviceManager.getInstance().getGatewayList(),GWBindDeviceManager.getInstance().getErrorList());
                    }else{
                        updateList(GWBindDeviceManager.getInstance().getDevList(),GWBindDeviceManager.getInstance().getErrorList());
                    }
                }else{
                    updateList(BindDeviceManager.getInstance().getDevList(),BindDeviceManager.getInstance().getErrorDevList());
                }
                break;
            case ADD_DEVICE_TO_ROOM_FAILED:
                ToastUtils.showMessage(mContext, mContext.getString(R.string.ty_ez_status_failed));
                break;

            default:
                break;
        }
        // Every message, handled here or not, is still passed to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.logInLocal(TAG, "onEventMainThread onDestroy");
        // BindDeviceManager configuration is stopped on destroy whatever the isZigbee flag, and
        // unregistering pairs with the register call in either constructor.
        BindDeviceManager.getInstance().stopConfig();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * update UI function, source of the data from the scanner and the halfway fell
     * of device
     */
    protected void updateList(List<DeviceBean> devIds, List<ConfigErrorRespBean> errorRespBeanList) {
        // Merges both lists into one list keyed by device id, keeping first occurrences. Bound
        // devices come first, then failures. Example: devIds A, B and errors B, C give A, B (from
        // the bound list, no fail status) and C with its error message as fail status. A null list
        // counts as empty.
        List<DevConfigFacadeBean> devConfigFacadeBeen = new ArrayList<DevConfigFacadeBean>();
        Map<String, DevConfigFacadeBean> deviceConfigMap = new HashMap<String, DevConfigFacadeBean>();
        if (devIds != null) {
            for (DeviceBean devId : devIds) {
                if (!deviceConfigMap.containsKey(devId.getDevId())) {
                    DevConfigFacadeBean devConfigFacadeBean = new DevConfigFacadeBean();
                    devConfigFacadeBean.setDevId(devId.getDevId());
                    devConfigFacadeBean.setIconUrl(devId.getIconUrl());
                    devConfigFacadeBean.setName(devId.getName());
                    devConfigFacadeBeen.add(devConfigFacadeBean);
                    deviceConfigMap.put(devId.getDevId(), devConfigFacadeBean);
                }
            }
        }
        if (errorRespBeanList != null) {
            for (ConfigErrorRespBean configErrorRespBean : errorRespBeanList) {
                // A failure whose id already appears, from the bound list or an earlier failure,
                // is dropped, so bound entries win.
                if (!deviceConfigMap.containsKey(configErrorRespBean.getId())) {
                    DevConfigFacadeBean devConfigFacadeBean = new DevConfigFacadeBean();
                    devConfigFacadeBean.setName(configErrorRespBean.getName());
                    devConfigFacadeBean.setFailStatus(configErrorRespBean.getErrorMsg());
                    devConfigFacadeBean.setIconUrl(configErrorRespBean.getIconUrl());
                    devConfigFacadeBean.setDevId(configErrorRespBean.getId());
                    devConfigFacadeBeen.add(devConfigFacadeBean);
                    deviceConfigMap.put(configErrorRespBean.getId(), devConfigFacadeBean);
                }

            }
        }

        L.logInLocal(TAG, "devConfigFacadeBeen is: " + JSONObject.toJSONString(devConfigFacadeBeen) );

        mView.updateDevList(devConfigFacadeBeen);
    }

    @Override
    public void onEventMainThread(DeviceConfigStatusEventModel event) {
        switch (event.getStatus()) {

            // Status 1 always rereads BindDeviceManager's lists, whatever isZigbee and isGateway
            // are.
            case 1:
                updateList(BindDeviceManager.getInstance().getDevList(),BindDeviceManager.getInstance().getErrorDevList());
                break;
            default:
                break;
        }

    }
    public void setDeviceToRoom(final HashMap<String, Long> roomMap){
        // arr holds the failure count and the number of finished callbacks so that the callbacks
        // can update them. Only the callback that finishes last, when the finished count equals
        // the map size, reports the result. An empty map sends no request and reports nothing.
        Iterator<Map.Entry<String, Long>> iterator = roomMap.entrySet().iterator();
        final int[] arr = {0, 0}; //记录添加至房间结果
        while (iterator.hasNext()){
            Map.Entry<String, Long> next = iterator.next();
            final String devId = next.getKey();
            final long roomId = next.getValue();
            TuyaHomeSdk.newRoomInstance(roomId).addDevice(devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    arr[0] = arr[0] +1;
                    arr[1] = arr[1] +1;
                    // Example: three devices, one fails. The counters end at 1 failure and 3
                    // finished, and whichever callback finishes third calls
                    // checkConfigDevsToRoomResult(1).
                    if (arr[1] ==roomMap.size()){
                        checkConfigDevsToRoomResult(arr[0]);
                    }
                }

                @Override
                public void onSuccess() {
                    arr[1] = arr[1] +1;
                    if (arr[1] ==roomMap.size()){
                        checkConfigDevsToRoomResult(arr[0]);
                    }
                }
            });

        }
    }
    /**
     * i is the number of failed add requests. With zero failures it posts RoomUpdateModel(1) and
     * ends the flow at once; otherwise it waits for the user.
     */
    private void checkConfigDevsToRoomResult(int i){
        if (i==0){
            TuyaSdk.getEventBus().post(new RoomUpdateModel(1));
            mView.finishConfigDevsToRoom();
        }else{
            // The failure count fills the format placeholder in the localized message, e.g. 2 for
            // two failed devices.
            String msg = String.format(mContext.getString(R.string.ty_config_dev_fialed_count), i);
            DialogUtil.showConfirmDialog(mContext, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button posts the room update and finishes; any other
                    // button leaves the screen open.
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        TuyaSdk.getEventBus().post(new RoomUpdateModel(1));
                        mView.finishConfigDevsToRoom();
                    }
                }
            });
        }
    }
}
