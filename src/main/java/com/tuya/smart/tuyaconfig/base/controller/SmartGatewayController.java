/*
 * Drives a templated page that lists the sub-devices of one gateway and handles the page's events.
 * initialState merges the item's bizData into mUpdate, and onCreate then reads devId from that
 * map, so it relies on initialState having run first. onCreate asks the presenter for the
 * sub-device list and registers this controller for sub-device changes. The presenter answers
 * through updateList, which writes into the same mUpdate map and pushes all of it back to the
 * template. Adding a sub-device triggers a fresh fetch.
 */
package com.tuya.smart.tuyaconfig.base.controller;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.SmartGatewayTemplateActivity;
import com.tuya.smart.tuyaconfig.base.presenter.zigbee.SmartGatewayPresenter;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.ActivityHashMap;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ToastUtils;

public class SmartGatewayController extends ItemController implements ISubDevListener,ISmartGateway.ISmartGatewayView {
    private static final String TAG=SmartGatewayController.class.getSimpleName();
    private SmartGatewayTemplateActivity mActivity;
    private static final String KEY_ONLINE_DEVICE = "onlineDevice";
    private static final String KEY_DATA = "data";
    /**
     * Holds the whole template state. Each updateState call sends this same map, so keys added
     * earlier (devId, data, roomMap, onlineDevice) stay in every later update.
     */
    private Map mUpdate=new HashMap();
    private SmartGatewayPresenter mPresenter;
    /**
     * Gateway id cached by onCreate and addSubDevice. It holds "" rather than null when the state
     * has no id.
     */
    private String devId;

    public SmartGatewayController(MistItem item) {
        super(item);
        // The cast requires the item's context to be a SmartGatewayTemplateActivity. Any other
        // host throws ClassCastException here.
        mActivity=(SmartGatewayTemplateActivity) item.getMistContext().context;
        mPresenter=new SmartGatewayPresenter(mActivity,this);

    }

    @Override
    public TemplateObject initialState() {
        TemplateObject o = new TemplateObject();
        Object o1 = mistItem.getBizData();
        if (o1 != null) {
            // bizData must be a Map. Its entries, notably devId, seed both the initial state and
            // every later update.
            mUpdate.putAll((Map) o1);
        }
        o.putAll(mUpdate);
        return o;
    }



    public void onCreate(NodeEvent event, Object state){
        devId= (String) mUpdate.get("devId");
        // A null or empty id is turned into "" so the presenter and the listener registration
        // always get a non-null string.
        if(TextUtils.isEmpty(devId))
            devId="";
        mPresenter.getSubDevList(devId);
        // The list fetch is started before this controller is registered as the ISubDevListener
        // for the same gateway id.
        mPresenter.registerListener(devId,this);
    }

    /**
     * 点击加号
     * @param event
     * @param state
     */
    public void addSubDevice(NodeEvent event, Object state){

        long homeId= FamilyManager.getInstance().getCurrentHomeId();
        HomeBean homeBean= TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
         // Only home admins can add devices. Other members get a tip dialog and nothing is added.
         if(!homeBean.isAdmin()){
            DialogUtil.showTipDialog(mActivity, mActivity.getString(R.string.ty_member_not_operate),
                    mActivity.getString(R.string.ty_contact_manager));
        }else {
             devId= (String) mUpdate.get("devId");
             DeviceBean dev_device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
             // Nothing is added unless the device is known and has product info.
             if(dev_device!=null && dev_device.getProductBean()!=null){
                 // The capability comes from the gateway's product info and is passed with devId
                 // to the presenter for the add flow.
                 int capability = dev_device.getProductBean().getCapability();
                 if(TextUtils.isEmpty(devId)) devId = "";
                 mPresenter.addSubDevice(devId,capability);
             }
         }
    }

    /**
     * 点击子设备item
     * @param event
     * @param state
     */
    public void onItemClick(NodeEvent event, Object state){

      // The template passes the clicked row's DeviceBean as state. Any other type fails this cast.
      DeviceBean bean= (DeviceBean) state;
        mPresenter.onItemClick(bean);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void updateList(List<DeviceBean> list, Map<String, String> map) {
        L.d(TAG,"---list.size="+list.size());
        mUpdate.put(KEY_DATA,list);
        mUpdate.put("roomMap",map);
        int size=list.size();
        // The count is simply list.size(). For example, 3 entries replace "%d" in the online_dev
        // string with "3".
        mUpdate.put(KEY_ONLINE_DEVICE,mActivity.getString(R.string.online_dev).replace("%d",size + ""));
        updateState(mUpdate);
    }

    @Override
    public void getDevListFail(String error, String errorMsg) {
        ToastUtils.show(mActivity, error);
    }

    public void onBack(NodeEvent event, Object state){
        EventSender.updateDeviceList();
        // Asks for a device-list refresh and for the earlier activity to close before this page
        // leaves.
        EventSender.closeBeforeActivity();
        mActivity.onBackPressed();
    }

    /**
     * 跳转到设置界面
     * @param event
     * @param state
     */
    public void onSetting(NodeEvent event, Object state){
        // The settings activity class is looked up by the key "panel_more" rather than referenced
        // directly.
        Class<? extends android.app.Activity> panelVross = ActivityHashMap.getInstance().getActivityClass("panel_more");
        String devId=(String) mUpdate.get("devId");
        if(TextUtils.isEmpty(devId)) devId="";
        Intent intent = new Intent(event.context.context, panelVross);
        intent.putExtra("extra_panel_more_panel", 9);
        intent.putExtra("extra_panel_dev_id", devId);
        intent.putExtra("extra_panel_name", mActivity.getString(R.string.smart_gateway));
        intent.putExtra("extra_panel_is_zigbee",true);
        // Request code 1092 makes the result come back to the hosting activity's onActivityResult.
        ActivityUtils.startActivityForResult((Activity) event.context.context, intent, 1092, 0, false);
    }

    @Override
    public void onSubDevDpUpdate(String cid, String dpStr) {
        Log.i(TAG, "onSubDevDpUpdate:"+cid);
    }

    @Override
    public void onSubDevRemoved(String subDevId) {
        Log.i(TAG, "onSubDevRemoved:"+subDevId);
    }

    @Override
    public void onSubDevAdded(String subDevId) {
        Log.i(TAG, "onSubDevAdded: sub device"+subDevId);

        // The devId field is set in onCreate (and again in addSubDevice).
        if (!TextUtils.isEmpty(devId)) {
            mPresenter.getSubDevList(devId);
        }
    }

    @Override
    public void onSubDevInfoUpdate(String subDevId) {
        Log.i(TAG, "onSubDevInfoUpdate:"+subDevId);
    }

    @Override
    public void onSubDevStatusChanged(List<String> devIdList, List<String> statusList) {


    }
}
