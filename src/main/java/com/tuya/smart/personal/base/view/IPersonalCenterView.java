/*
 * Callbacks a presenter uses to fill the menu, show toasts and a loading dialog, set the user and
 * nick names, refresh the head picture, or close the activity.
 */
package com.tuya.smart.personal.base.view;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;

/** The personal centre, as PersonalCenterPresenter sees it. */
public interface IPersonalCenterView {
    void updateViewWithAdapter(ArrayList<MenuBean> list);

    void finishActivity();

    void showToast(int resId);

    void showToast(String msg);

    void showLoading();

    void showLoading(int resId);

    void hideLoading();

    void setUserName(String userName);

    void setNickName(String nickName);

    void updateHeadPic();
}
