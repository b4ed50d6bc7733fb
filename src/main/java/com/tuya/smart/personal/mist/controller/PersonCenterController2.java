/*
 * Drives the Mist template item for a personal center page that differs from
 * PersonCenterController in three ways. It lists every menu entry except the one tagged "myscene",
 * using each entry's icon resource id. Its shown name combines the nickname with a mobile number
 * or email. initialState builds the item list and the first name and avatar state. The presenter's
 * setUserName, setNickName and updateHeadPic callbacks change the shared fields and push the
 * result through updateState. Item clicks and navigation events are passed to the presenter or
 * open the personal info activity.
 */
package com.tuya.smart.personal.mist.controller;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.personal.base.view.IPersonalCenterView;
import com.tuya.smart.personal.mist.bean.PersonItem;
import com.syteno.stencil.app.StencilApp;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PersonalCenterPresenter;

public class PersonCenterController2 extends ItemController implements IPersonalCenterView {
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_HEAD_PIC = "head_pic_url";
    private static final String KEY_DEFAULT_ICON = "head_default_icon";
    /**
     * Only the length of this array is used, as the modulus for picking a default icon name.
     */
    private static final int[] DEFAULT_ICON_RES = {
            R.drawable.personal_user_icon_default_0,
            R.drawable.personal_user_icon_default_2,
            R.drawable.personal_user_icon_default_2
    };
    protected PersonalCenterPresenter mPersonalCenterFragmentPresenter;
    /**
     * Reused for every updateState call, so keys set earlier are sent again with later updates.
     */
    private Map mUpdateState = new HashMap();
    /**
     * The name shown always comes from these two fields through generateShowUserName.
     */
    private String mNickname;
    private String mUserName;
    public PersonCenterController2(MistItem mistItem) {
        super(mistItem);
        mPersonalCenterFragmentPresenter = new PersonalCenterPresenter(mistItem.getMistContext().context, this);
    }

    /**
     * Positions keep the index in the presenter's full list, so skipping the "myscene" entry does
     * not shift the positions clicks report back.
     */
    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        ArrayList<MenuBean> menuList = mPersonalCenterFragmentPresenter.getMenuList();
        List<PersonItem> itemList = new ArrayList<PersonItem>();
        PersonItem personItem;
        for (int i = 0; i < menuList.size(); i++) {
            if("myscene".equals(menuList.get(i).getTag())){
                continue;
            }
            personItem = new PersonItem();
            personItem.setImageResId(menuList.get(i).getIconResId());
            personItem.setTitle(menuList.get(i).getTitle());
            personItem.setPosition(i);
            itemList.add(personItem);
        }
        state.put("data", itemList);
        init(state);
        return state;
    }

    /**
     * The second part of the name is the mobile number, falling back to email, then to a prompt
     * string asking the user to bind a phone. Nothing is set when no user is logged in.
     */
    private void init(TemplateObject state) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user) {
            mNickname = user.getNickName();
            mUserName = user.getMobile();
            if (TextUtils.isEmpty(mUserName)) {
                mUserName = user.getEmail();
                if(TextUtils.isEmpty(mUserName)) {
                    mUserName = StencilApp.context.getString(R.string.click_bind_phone);
                }
            }
            state.put(KEY_USER_NAME, generateShowUserName());
            String url = user.getHeadPic();
            if (TextUtils.isEmpty(url)) {
                state.put(KEY_DEFAULT_ICON, getDefaultByUserName());
            } else {
                state.put(KEY_HEAD_PIC, url);
            }
        }
    }

    /**
     * Collapses an empty URL to null, so callers need only one check.
     */
    private String getHeadPicUrl() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String url = null;
        if(user == null) {
            url = null;
        } else {
            url = user.getHeadPic();
            if(TextUtils.isEmpty(url)) {
                url = null;
            }
        }
        return url;
    }

    /**
     * The event data holds the item position as set in initialState and is unboxed to an int.
     */
    public void onItemClick(NodeEvent event, Object data){
        int position  = (int)data;
        mPersonalCenterFragmentPresenter.clickItem(position);

    }

    public void gotoSetting(NodeEvent event, Object data) {
        mPersonalCenterFragmentPresenter.openSettings();
    }

    public void gotoPersonalInfoActivity(NodeEvent event, Object data) {
        ActivityUtils.gotoActivity((Activity)this.mistItem.getMistContext().context, PersonalInfoActivity.class,
                0,false);

    }


    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> list) {
    }

    @Override
    public void finishActivity() {
    }

    @Override
    public void showToast(int resId) {
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showLoading(int resId) {

    }

    @Override
    public void hideLoading() {
    }

    /**
     * With nickname "Ann" and user name "123" this gives "Ann | 123"; with an empty nickname it
     * gives just "123".
     */
    private String generateShowUserName() {
        return (TextUtils.isEmpty(mNickname) ? mUserName : mNickname + " | " + mUserName );
    }

    /**
     * Replaces one part of the name and resends the combined string; setNickName below does the
     * same for the other part.
     */
    @Override
    public void setUserName(String userName) {
        mUserName = userName;
        mUpdateState.put(KEY_USER_NAME, generateShowUserName());
        updateState(mUpdateState);
    }

    @Override
    public void setNickName(String nickName) {
        mNickname = nickName;
        mUpdateState.put(KEY_USER_NAME, generateShowUserName());
        updateState(mUpdateState);
    }

    /**
     * Reduces the uid hash modulo 3 and takes the absolute value, so the index is 0 to 2. It reads
     * the current user without a null check.
     */
    private String getDefaultByUserName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user.getUid();
        int index = Math.abs(uid.hashCode() % DEFAULT_ICON_RES.length);
        return "ty_user_icon_default_" + index;
    }

    /**
     * Sends the head picture URL if one exists, otherwise the default icon name chosen from the
     * uid.
     */
    @Override
    public void updateHeadPic() {
        String url = getHeadPicUrl();
        if(!TextUtils.isEmpty(url)) {
            mUpdateState.put(KEY_HEAD_PIC, url);
            updateState(mUpdateState);
        } else {
            mUpdateState.put(KEY_DEFAULT_ICON, getDefaultByUserName());
            updateState(mUpdateState);
        }
    }
}
