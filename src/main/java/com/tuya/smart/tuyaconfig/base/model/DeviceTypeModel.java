/*
 * Supplies the lists shown when choosing a device type or gateway to add: the device-type
 * catalogue, gateways found on the local network, gateways already in the current home, and an
 * activation token. Results reach the caller as handler messages through resultSuccess and
 * resultError, and the caller then pulls the data with the matching getter. The device-type list
 * is fetched through ConfigBusniess and cached as JSON in a per-language file. It is reloaded from
 * that file when the in-memory list is empty. Gateway discovery and token requests go through
 * TuyaHomeSdk, and onDestroy releases the business object and the current searcher.
 */
package com.tuya.smart.tuyaconfig.base.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.busniess.ConfigBusniess;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.FileUtils;

public class DeviceTypeModel extends BaseModel implements IDeviceTypeModel {
    /**
     * Sent by requestTypeList when no cache file exists, before the network fetch answers.
     */
    public static final int WHAT_GET_DEVICE_TYPING = 0x01;

    /**
     * Handler message codes, paired as failure and success for the type list, gateway discovery
     * and the activation token.
     */
    public static final int MSG_GET_DEVICE_TYPE_LIST_FAIL = 101;
    public static final int MSG_GET_DEVICE_TYPE_LIST_SUCC = 102;
    public static final int MSG_GET_GATEWAY_LIST_SUCC = 103;
    public static final int MSG_GET_GATEWAY_LIST_FAIL = 104;
    public static final int MSG_GET_GATEWAY_TOKEN_SUCC = 105;
    public static final int MSG_GET_GATEWAY_TOKEN_FAIL = 106;

    private static final long INVALID_TIME = 24 * 60 * 60 * 1000;
    private static final int FILE_STATE_VALID = 0x01;
    private static final int FILE_STATE_INVALID = 0x02;
    private static final int FILE_STATE_UNEXIST = 0x03;

    protected ITuyaGwSearcher mTuyaGwSearcher;
    /**
     * File state from the latest requestTypeList, and -1 before the first call. The network
     * failure callback reads it to decide whether to report the error.
     */
    private int state = -1;
    private final String TAG = "DeviceTypeModel";
    /**
     * Filled on demand by getActivedGateviewList and emptied only by onDestroy.
     */
    private List<DeviceBean> activedGatewayList;
    private ConfigBusniess mBusiness;

    /**
     * Type list with capability 1024 entries removed. getDeviceTypeList returns this list object
     * itself.
     */
    private List<DeviceTypeBeanWrapper> mData;
    /**
     * Gateways found by discovery that are not yet in the current home, at most one per gwId.
     */
    private List<HgwBean> mHgwBeanList = new ArrayList<>();
    private String version = "2";
    /**
     * Empty until requestGWToken succeeds, and getGWToken returns it as is.
     */
    private String token = "";

    public DeviceTypeModel(final Context context, SafeHandler handler) {
        super(context, handler);
        activedGatewayList = new ArrayList<>();
        mBusiness = new ConfigBusniess();
        mData = new ArrayList<>();
    }
    
    /**
     * Adds one fixed gateway bean and reports it with MSG_GET_GATEWAY_LIST_SUCC, the same message
     * a real discovery sends, without running a search.
     */
    @Override
    public void createVirtualData() {
        HgwBean hgwBean = new HgwBean();
        hgwBean.setIp("192.168.3.13");
        hgwBean.setMode(1);
        hgwBean.setGwId("012003662c3ae83ca0cf");
        hgwBean.setToken(true);
        hgwBean.setEncrypt(true);
        hgwBean.setAblilty(0);
        hgwBean.setProductKey("9K6HIky1ANxj8fal");
        hgwBean.setActive(0);
        hgwBean.setVersion("3.1");
        mHgwBeanList.add(hgwBean);
        resultSuccess(MSG_GET_GATEWAY_LIST_SUCC, hgwBean);
    }


    /**
     * Reports first from the cache state, then always refreshes from the network. With a cache
     * file the caller gets MSG_GET_DEVICE_TYPE_LIST_SUCC at once and can read the list through
     * getDeviceTypeList. Without one it gets WHAT_GET_DEVICE_TYPING and waits for the network
     * result. Any other state sends nothing here.
     */
    @Override
    public void requestTypeList() {
        state = getFileState();
        switch (state) {
            case FILE_STATE_VALID:
                resultSuccess(MSG_GET_DEVICE_TYPE_LIST_SUCC, null);
                break;
            case FILE_STATE_UNEXIST:
                resultSuccess(WHAT_GET_DEVICE_TYPING, null);
                break;
            default:
                break;
        }
        updateDeviceTypeList();
    }

    private void updateDeviceTypeList() {

        mBusiness.getDeviceType(new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceTypeBean> deviceTypeBeen, String url) {
                // A failure is reported only when no cache file existed, because otherwise the
                // caller already got a success backed by the cached list.
                if (state == FILE_STATE_UNEXIST) {
                    resultError(MSG_GET_DEVICE_TYPE_LIST_FAIL, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceTypeBean> deviceTypeBeen, String url) {
                // The JSON is written to the cache even when the list is null. If writing fails,
                // FileUtils.deleteFile is called on the cache directory object.
                File file = new File(getCachePath());
                file.mkdirs();
                boolean success = FileUtils.writeFile(JSON.toJSONBytes(deviceTypeBeen), getCacheFile());

                if (!success) {
                    FileUtils.deleteFile(file);
                }
                // mData is rebuilt only for a non-null list. A null list leaves the previous
                // contents, yet success is still reported below.
                if (deviceTypeBeen != null) {
                    mData.clear();
                    for (DeviceTypeBean deviceTypeBean : deviceTypeBeen) {
                        if (deviceTypeBean.getCapability() != 1024) {
                            mData.add(new DeviceTypeBeanWrapper(deviceTypeBean));
                        }
                    }
                }
                resultSuccess(DeviceTypeModel.MSG_GET_DEVICE_TYPE_LIST_SUCC, null);
            }
        });
    }

    /**
     * Returns the in-memory list and reads the cache file only when that list is empty, so a
     * network result already held is never replaced by the file. A parse error leaves the list as
     * it was, and the caller gets the same list object, never null.
     */
    @Override
    public List<DeviceTypeBeanWrapper>  getDeviceTypeList() {
        if (mData == null || mData.isEmpty()) {
            String cache = FileUtils.readFile(getCacheFile());
            try {
                ArrayList<DeviceTypeBean> list = (ArrayList<DeviceTypeBean>) JSON.parseArray(cache, DeviceTypeBean.class);
                if (list != null) {
                    mData.clear();
                    for (DeviceTypeBean deviceTypeBean : list) {
                        if (deviceTypeBean.getCapability() != 1024) {
                            mData.add(new DeviceTypeBeanWrapper(deviceTypeBean));
                        }
                    }
                }
            } catch (Exception e) {
                // a corrupt cache is ignored
            }
        }
        return mData;
    }

    @Override
    public List<HgwBean> getGatewayList() {
        return mHgwBeanList != null ? mHgwBeanList : new ArrayList<HgwBean>();
    }

    @Override
    public void requestGatewayDevList() {
        discoverGWDev();
    }

    private void discoverGWDev() {
        // Each call creates a new searcher and replaces the field. The previous one is
        // unregistered first, so onDestroy has only the latest one left to release.
        if (mTuyaGwSearcher != null) {
            mTuyaGwSearcher.unRegisterGwSearchListener();
        }
        mTuyaGwSearcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher();
        mTuyaGwSearcher.registerGwSearchListener(new IGwSearchListener() {
            @Override
            public void onDevFind(HgwBean gwBean) {
                // 网关已配网
                long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
                // A discovered gateway whose gwId equals a device id in the current home is
                // already added, so it is dropped without any message.
                List<DeviceBean> deviceBeanList =
                        TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
                for (DeviceBean deviceBean : deviceBeanList) {
                    if (deviceBean.getDevId().equals(gwBean.getGwId())) {
                        return;
                    }
                }

                // The message is sent before the duplicate check, so the same gateway can be
                // reported more than once while mHgwBeanList keeps one entry per gwId.
                resultSuccess(MSG_GET_GATEWAY_LIST_SUCC, gwBean);
                if (gwBean != null && mHgwBeanList != null) {
                    for (HgwBean bean : mHgwBeanList) {
                        if (bean.getGwId().equals(gwBean.getGwId())) {
                            return;
                        }
                    }
                    mHgwBeanList.add(gwBean);
                }
            }
        });
    }

    /**
     * Fetches an activation token for the current home. On success the token is stored for
     * getGWToken and also sent with the message.
     */
    @Override
    public void requestGWToken() {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance()
                .getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                token = s;
                resultSuccess(MSG_GET_GATEWAY_TOKEN_SUCC, s);
            }

            @Override
            public void onFailure(String s, String s1) {
                resultError(MSG_GET_GATEWAY_TOKEN_FAIL, s, s1);
            }
        });
    }

    @Override
    public String getGWToken() {
        return token;
    }

    /**
     * Answers from the cached list when it has entries. Otherwise it scans the current home's
     * devices for product capability 0x1001 without filling the cache.
     */
    @Override
    public boolean isHasActivedGateview() {
        if (activedGatewayList != null && activedGatewayList.size() > 0) {
            return true;
        } else {
            long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
            List<DeviceBean> deviceBeanList =
                    TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
            for (DeviceBean deviceBean : deviceBeanList) {
                if (deviceBean.getProductBean().getCapability() == 0x1001) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Fills the cache from the current home's devices with product capability 0x1001 on the first
     * call that finds it empty, then returns the cache as is. Example: with two such devices, the
     * first call adds both, and later calls return those two without asking the SDK again. If none
     * match, the list stays empty and the scan repeats on the next call.
     */
    @Override
    public List<DeviceBean> getActivedGateviewList() {
        if (activedGatewayList != null && activedGatewayList.size() > 0) {
            return activedGatewayList;
        } else {
            long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
            List<DeviceBean> deviceBeanList =
                    TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
            for (DeviceBean deviceBean : deviceBeanList) {
                if (deviceBean.getProductBean().getCapability() == 0x1001) {
                    activedGatewayList.add(deviceBean);
                }
            }
            return activedGatewayList;
        }
    }

    /**
     * Directory under the deletable cache root, ending with a separator so a file name can be
     * appended.
     */
    private String getCachePath() {
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_DT_PATH + File.separator;
    }

    /**
     * The name joins "device_type_list", version and the current language, so changing either
     * reads and writes a different file. With version "2" the name starts "device_type_list2".
     */
    private String getCacheFile() {
        return getCachePath() + "device_type_list" + version + TyCommonUtil.getLang(mContext);
    }

    /**
     * Checks only that the file exists, not its age, so any existing cache counts as valid.
     */
    public int getFileState() {
        File file = new File(getCacheFile());
        return file.exists() ? FILE_STATE_VALID : FILE_STATE_UNEXIST;
    }

    /**
     * Releases the business object and empties the gateway cache, so a later call would scan the
     * home again. It also unregisters the current searcher's listener.
     */
    @Override
    public void onDestroy() {
        mBusiness.onDestroy();
        activedGatewayList.clear();
        if (mTuyaGwSearcher != null) {
            mTuyaGwSearcher.unRegisterGwSearchListener();
        }
    }

}
