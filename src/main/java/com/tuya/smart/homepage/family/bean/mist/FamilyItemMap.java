/*
 * Derives display flags and colors for a device row from a wrapped HomeItemUIBean. Each answer is
 * computed afresh from the bean on every call, so later changes to the bean take effect without a
 * new map. An error code accepted by ErrorCodeUtil.isDpTimerError both hides room info and turns
 * on the strong tip styling.
 */
package com.tuya.smart.homepage.family.bean.mist;

import android.text.TextUtils;

import com.tuya.smart.homepage.family.bean.HomeItemUIBean;

import unnamed.ErrorCodeUtil;

/**
 * 用于原生转前端视图
 */
public class FamilyItemMap implements IItemMap {
    /**
     * 弱感知
     */
    private final static String NORMAL_TIP_BG_COLOR = "#00000000";
    private final static String NORMAL_TIP_FONT_COLOR = "#999999";

    /**
     * 强感知
     */
    private final static String STRONG_TIP_BG_COLOR = "#565768";
    private final static String STRONG_TIP_FONT_COLOR = "#ffffff";


    private final static String ERROR_TIP_BG_COLOR = "#ffb93c";

    HomeItemUIBean mHomeItemUIBean;

    public FamilyItemMap(HomeItemUIBean homeItemUIBean) {
        mHomeItemUIBean = homeItemUIBean;
    }

    @Override
    public boolean showRoomInfo() {
        // Room info shows only when hasBelongRoom holds, the device is not shared and there is no
        // timer error; a non-shared device in one room with no error shows it.
        return hasBelongRoom() && !mHomeItemUIBean.isShared() && !isDpTimerError();
    }

    @Override
    public boolean isStrongTipBg() {
        return isDpTimerError();
    }

    @Override
    public String getStatusTipColor() {
        return isStrongTipBg() ? STRONG_TIP_FONT_COLOR : NORMAL_TIP_FONT_COLOR;
    }

    private boolean isDpTimerError() {
        return ErrorCodeUtil.isDpTimerError(mHomeItemUIBean.getErrorCode());
    }

    @Override
    public String getStatusTipBgColor() {
        // The background stays the normal color unless the tip text is non-empty and the
        // timer-error check passes, in which case the error background is used.
        return !TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) && isStrongTipBg() ? (isDpTimerError() ? ERROR_TIP_BG_COLOR : STRONG_TIP_BG_COLOR) : NORMAL_TIP_BG_COLOR;
    }

    private boolean hasBelongRoom() {
        // An empty list gives false. A single entry counts only if it is not -1, so [-1] gives
        // false and [12] gives true. Two or more entries give true whatever their values.
        return mHomeItemUIBean.getRoomBelongList().isEmpty() ? false :
                mHomeItemUIBean.getRoomBelongList().size() == 1 ? mHomeItemUIBean.getRoomBelongList().get(0) != -1L : true;
    }

}
