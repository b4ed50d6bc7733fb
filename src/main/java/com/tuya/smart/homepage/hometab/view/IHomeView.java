package com.tuya.smart.homepage.hometab.view;

import com.tuya.smart.homepage.hometab.bean.TabInfoBean;

import java.util.List;

/** The home screen, as its presenter drives it. */
public interface IHomeView {
    boolean isTabIndexAvailable(int index);

    void setVisibilityOfRedDot(boolean visible);

    void onItem(int index, boolean smooth);

    void offItem(int index);

    List<TabInfoBean> getTabInfoBeanList();
}
