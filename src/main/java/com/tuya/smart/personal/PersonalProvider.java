/*
 * Plugs the personal-center module into the router. It maps route names to activity classes and
 * answers a few named actions with URLs. It also builds the personal-center or message fragment on
 * request and forwards gesture-password, menu, rating-guide and enter-app-message actions to their
 * managers. Every action method switches on the action string. The value-returning methods hand
 * unknown actions to the Provider base class, while the void methods call the base class after any
 * case, handled or not.
 */
package com.tuya.smart.personal;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.mistbase.bean.PageBean;
import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.activity.DeviceInfoActivity;
import com.tuya.smart.personal.base.activity.ENVActivity;
import com.tuya.smart.personal.base.activity.EchoGuideActivity;
import com.tuya.smart.personal.base.activity.FeedbackActivity;
import com.tuya.smart.personal.base.activity.PersonHelperHyActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.activity.ScanForCameraPermissionActivity;
import com.tuya.smart.personal.base.activity.SettingActivity;
import com.tuya.smart.personal.base.activity.message.MessageActivity;
import com.tuya.smart.personal.base.activity.share.AddShareDevicesActivity;
import com.tuya.smart.personal.base.activity.share.DevShareEditActivity;
import com.tuya.smart.personal.base.activity.share.DevSharedMemberAddActivity;
import com.tuya.smart.personal.base.activity.share.GroupShareEditActivity;
import com.tuya.smart.personal.base.activity.share.SharedActivity;
import com.tuya.smart.personal.base.activity.share.UserShareEditActivity;
import com.tuya.smart.personal.base.fragment.MessageFragment;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordGuideActivity;
import com.tuya.smart.personal.mist.fragment.MistPersonCenterFragment;
import com.tuya.smart.personal.white.fragment.WhitePersonalCenterFragment;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.router.Provider;

import unnamed.ActionParams;
import unnamed.ActionResponse;
import unnamed.AppConfigManager;
import unnamed.EnterAppMessageManager;
import unnamed.GesturePasswordManager;
import unnamed.PersonalMenuManager;
import unnamed.PersonalUrlUtil;
import unnamed.PrivacyUtil;

public class PersonalProvider extends Provider {
    public static final String TAG = "PersonalProvider";

    /**
     * Callers open screens by these exact key strings, as ShareProvider does with its share_status
     * key, so a renamed key no longer resolves to its activity.
     */
    @Override
    protected void loadActivityRouter() {
        // "scan" opens the permission gate rather than the scanner; that screen starts
        // ScanActivity once the camera permission is granted.
        addActivityRouter("scan", ScanForCameraPermissionActivity.class);
        addActivityRouter("gesture_guide", GesturePasswordGuideActivity.class);
        addActivityRouter("change_gesture", GesturePasswordActivity.class);

        addActivityRouter("env", ENVActivity.class);
        addActivityRouter("friend", SharedActivity.class);
        addActivityRouter("helpAndFeedBack", FeedbackActivity.class);
        addActivityRouter("helpCenter", PersonHelperHyActivity.class);
        addActivityRouter("about", AboutActivity.class);
        addActivityRouter("messageCenter", MessageActivity.class);
        addActivityRouter("add_feedback", AddFeedbackActivity.class);
        addActivityRouter("personal_info", PersonalInfoActivity.class);
        addActivityRouter("dev_share_edit", DevShareEditActivity.class);
        addActivityRouter("dev_shared_member_add",DevSharedMemberAddActivity.class);
        addActivityRouter("addNewFriend",AddShareDevicesActivity.class);
        addActivityRouter("goto_deviceinfo",DeviceInfoActivity.class);
        addActivityRouter("setting",SettingActivity.class);
        addActivityRouter("platform_echo_google_ifttt",EchoGuideActivity.class);

        addActivityRouter("activity_share_edit", UserShareEditActivity.class);
        addActivityRouter("group_share_edit", GroupShareEditActivity.class);


    }

    @Override
    public String getKey() {
        return "PersonalProvider";
    }

    /**
     * Synchronous lookup: each known action wraps a URL string in an ActionResponse tied to the
     * same params.
     */
    @Override
    public ActionResponse invokeActionWithResult(ActionParams actionParams) {
        L.d(TAG, actionParams.getAction());
        switch (actionParams.getAction()) {
            case "getPrivate":
                return ActionResponse.create(PrivacyUtil.getPrivatePolicyUrl(), actionParams);
            case "getEchoUrl":
                // The "title" parameter is cast to String, so a value of any other type throws
                // ClassCastException here.
                return ActionResponse.create(PersonalUrlUtil.getEchoUrl((String) actionParams.get("title")), actionParams);
            case "getGoogleUrl":
                return ActionResponse.create(PersonalUrlUtil.getGoogleUrl((String) actionParams.get("title")), actionParams);
            case "getIfTTT":
                return ActionResponse.create(PersonalUrlUtil.getIfTTTUrl((String) actionParams.get("title")), actionParams);

        }
        // Unmatched actions get whatever the base class returns.
        return super.invokeActionWithResult(actionParams);
    }

    /**
     * Asynchronous variant. Only getPrivate is answered here, and super is still called afterwards
     * for every action, getPrivate included.
     */
    @Override
    public void invokeActionWithResult(ActionParams actionParams, ActionBusiness.ActionResponseListener responseListener) {
        L.d(TAG, actionParams.getAction());
        switch (actionParams.getAction()) {
            case "getPrivate":
                responseListener.onResponse(ActionResponse.create(PrivacyUtil.getPrivatePolicyUrl(), actionParams));
                break;
            default:
                break;
        }
        super.invokeActionWithResult(actionParams, responseListener);
    }

    /**
     * Returns a new fragment for the two known actions, otherwise the base class result.
     */
    @Override
    public Object getInstance(ActionParams actionParams) {
        switch (actionParams.getAction()) {
            case "newPersonalFragmentIntance":
                // The Mist template fragment is used only when custom styling is on, the current
                // style is not named style0 and a current page exists; every other case gets the
                // white fragment.
                if (AppConfigManager.getInstance().isCustomStyle() && !"style0".equals(AppConfigManager.getInstance().getCurrentStyle().getStyleName())) {
                    PageBean pageBean = AppConfigManager.getInstance().getCurrentPage();
                    if (null != pageBean) {
                        // Takes the page's first template, so an empty template list throws
                        // IndexOutOfBoundsException.
                        return MistPersonCenterFragment.newInstance(pageBean.getTemplates().get(0), false);
                    } else {
                        return WhitePersonalCenterFragment.newInstance();
                    }
                } else {
                    return WhitePersonalCenterFragment.newInstance();
                }
            case "newHouseMessageFragment":
                return MessageFragment.newInstance();
            default:
                return super.getInstance(actionParams);
        }
    }

    /**
     * Fire-and-forget actions; the base class runs after each case, including unmatched actions.
     */
    @Override
    public void invokeAction(ActionParams actionParams) {
        switch (actionParams.getAction()) {
            case "checkGesturePasssword":
                // The check runs only when gestures are both enabled and a password is set;
                // otherwise the action does nothing here.
                if (GesturePasswordManager.isGestureEnabled() && GesturePasswordManager.isGesturePasswordSet()) {
                    // The "requestId" value is unboxed by the int cast, so it must hold an
                    // Integer; a null throws NullPointerException.
                    GesturePasswordManager.checkGesturePassword(
                            actionParams.getContext(),
                            (int) actionParams.get("requestId"));
                }
                break;
            case "getMenuList":
                PersonalMenuManager.loadMenuList();
                break;
            case "checkGuideScore":
                PersonalMenuManager.checkGuideScore(actionParams.getContext(), actionParams.toBundle());
                break;
            case "addEnterAppMessage":
                EnterAppMessageManager.addEnterAppMessage();
                break;
        }
        super.invokeAction(actionParams);
    }

}
