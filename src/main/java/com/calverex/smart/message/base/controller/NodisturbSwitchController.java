/*
 * Groups the settings screen's view contract and its presenter. The presenter fetches the push
 * settings once at construction into a JSON object, builds three menu sections from it and hands
 * them to the view whether the fetch succeeds or fails. Clicks on link rows are routed by tag to
 * the view's open methods, while switch changes update the local object first, send the new value,
 * and roll back and redraw if the request fails.
 */
package com.calverex.smart.message.base.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.message.R;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.bean.MenuBean;
import com.smart.app.ThingNGConfig;
import com.tuya.smart.android.personal.PersonalCloud;

import java.util.ArrayList;
import java.util.List;

/** The notification settings screen: its view and its presenter over the cloud's push settings. */
public class NodisturbSwitchController {
    /**
     * Implemented by the screen; the presenter calls only these methods and touches no widgets
     * itself.
     */
    public interface NodisturbSwitchView {
        void openNoDisturbList();

        void openNoDisturbSetting();

        void openAlarmPhoneSms(String type);

        void openAlarmSystem();

        void openMoreSetting();

        void openLineNotify();

        void showMenus(List<MenuBean> topList, List<MenuBean> middleList, List<MenuBean> bottomList);
    }

    /**
     * Top: the switches for notifications, home and alarm messages, and do-not-disturb (whose row
     * opens its settings, the first time, else its list). Middle, with the value-added message
     * services only: alarms by phone and by SMS. Bottom: the system's alarm settings and more.
     */
    public static class NodisturbSwitchPresenter {
        private final Context context;
        private final NodisturbSwitchView view;
        private final Business business = new Business();
        /**
         * Empty until the first fetch returns; fastjson's getBooleanValue gives false for a
         * missing key, so until then, or after a failed fetch, every switch shows off.
         */
        private JSONObject settings = new JSONObject();

        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            this.context = context;
            this.view = view;
            // Started in the constructor, so the view should accept showMenus at any time after
            // the presenter is built.
            business.asyncRequest(new ThingApiParams(PersonalCloud.PUSH_SETTING_GET, "1.0"), JSONObject.class, new Business.ResultListener<JSONObject>() {
                @Override
                public void onFailure(BusinessResponse response, JSONObject result, String apiName) {
                    ToastUtil.showToast(context, response.getErrorMsg());
                    // Still draws the menus, from the empty settings, so the screen is not left
                    // blank.
                    showMenus();
                }

                @Override
                public void onSuccess(BusinessResponse response, JSONObject result, String apiName) {
                    settings = result;
                    showMenus();
                }
            });
        }

        private MenuBean switchItem(String tag, int title) {
            // The switch state is coded 1 for on and 2 for off from the boolean stored under the
            // row's tag, while link rows get 0; e.g. {"TAG_ALARM": true} gives the alarm row 1 and
            // the notify row 2.
            return new MenuBean(tag, context.getString(title), settings.getBooleanValue(tag) ? 1 : 2);
        }

        private void showMenus() {
            List<MenuBean> top = new ArrayList<>();
            top.add(switchItem("TAG_NOTIFY", R.string.message_switch_notify));
            top.add(switchItem("TAG_FAMILY", R.string.message_switch_family));
            top.add(switchItem("TAG_ALARM", R.string.message_switch_alarm));
            top.add(switchItem("TAG_ALARM_DND", R.string.message_switch_dnd));
            List<MenuBean> middle = new ArrayList<>();
            // The phone and SMS rows exist only when the message_vas flag is on; otherwise the
            // middle list is empty but still passed.
            if (ThingNGConfig.message_vas) {
                middle.add(new MenuBean("TAG_PHONE", context.getString(R.string.message_alarm_phone), 0));
                middle.add(new MenuBean("TAG_SMS", context.getString(R.string.message_alarm_sms), 0));
            }
            List<MenuBean> bottom = new ArrayList<>();
            bottom.add(new MenuBean("TAG_ALARM_SYSTEM", context.getString(R.string.message_alarm_system), 0));
            bottom.add(new MenuBean("TAG_MORE", context.getString(R.string.message_more_setting), 0));
            view.showMenus(top, middle, bottom);
        }

        public void onItemClick(Context context, MenuBean data) {
            switch (data.getTag()) {
                case "TAG_ALARM_DND":
                    // A missing or empty "dndDevIds" array opens the settings screen; e.g. ["d1"]
                    // opens the list instead.
                    if (settings.getJSONArray("dndDevIds") == null || settings.getJSONArray("dndDevIds").isEmpty()) {
                        view.openNoDisturbSetting();
                    } else {
                        view.openNoDisturbList();
                    }
                    break;
                // Both tags share one call that passes the tag on as the type.
                case "TAG_PHONE":
                case "TAG_SMS":
                    view.openAlarmPhoneSms(data.getTag());
                    break;
                case "TAG_ALARM_SYSTEM":
                    view.openAlarmSystem();
                    break;
                case "TAG_MORE":
                    view.openMoreSetting();
                    break;
                // Switch rows and unknown tags do nothing here; switches go through
                // onSwitchCheckedChanged.
                default:
                    break;
            }
        }

        public void onSwitchCheckedChanged(MenuBean data, boolean on) {
            // The previous value is kept for rollback, and the new one is stored before the
            // request so any redraw meanwhile shows it.
            final boolean old = settings.getBooleanValue(data.getTag());
            settings.put(data.getTag(), on);
            ThingApiParams params = new ThingApiParams(PersonalCloud.PUSH_SETTING_SET, "1.0");
            params.putPostData("key", data.getTag());
            params.putPostData("value", on);
            business.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    // Restores the old value and redraws so the switch flips back; success needs
                    // no redraw since the local state already matches.
                    settings.put(data.getTag(), old);
                    ToastUtil.showToast(context, response.getErrorMsg());
                    showMenus();
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                }
            });
        }

        public void onLineNotifyClick() {
            view.openLineNotify();
        }
    }
}
