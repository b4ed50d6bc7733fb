package com.syteno.stencil.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/** The home the user is in: the one last chosen while it exists, else the first of the user's homes (0: none). */
public class FamilyManager {
    private static final FamilyManager INSTANCE = new FamilyManager();

    private long mCurrentHomeId;

    public static FamilyManager getInstance() {
        return INSTANCE;
    }

    public synchronized long getCurrentHomeId() {
        if (TuyaHomeSdk.getDataInstance().getHomeBean(mCurrentHomeId) == null) {
            List<HomeBean> homes = TuyaHomeSdk.getDataInstance().getHomeList();
            mCurrentHomeId = homes.isEmpty() ? 0 : homes.get(0).getHomeId();
        }
        return mCurrentHomeId;
    }

    public synchronized void setCurrentHomeId(long homeId) {
        mCurrentHomeId = homeId;
    }
}
