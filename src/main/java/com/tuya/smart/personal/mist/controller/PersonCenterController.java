/*
 * Drives a Mist template item for the personal center page, supplying its initial state and
 * reacting to its events. initialState asks the presenter for the menu list, keeps the entries
 * whose icon has a mapped image name, and adds the user's display name and avatar. The presenter
 * later pushes name and avatar changes through the IPersonalCenterView callbacks, which update the
 * template through updateState. Click handlers hand item positions and navigation off to the
 * presenter or start the personal info activity.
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
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PersonalCenterPresenter;

public class PersonCenterController extends ItemController implements IPersonalCenterView {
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
     * Maps menu icon keys to the image names used by the template; icons without an entry are left
     * out of the list.
     */
    private static Map<String,String> ICON_MAP = new HashMap<>();

    /**
     * Reused for every updateState call, so keys set earlier are sent again with later updates.
     */
    private Map mUpdateState = new HashMap();
    /**
     * Once a nickname has arrived, later setUserName calls no longer overwrite the shown name.
     */
    private boolean hasNeekName = false;

    public PersonCenterController(MistItem mistItem) {
        super(mistItem);
        mPersonalCenterFragmentPresenter = new PersonalCenterPresenter(mistItem.getMistContext().context, this);
    }

    static {
        ICON_MAP.put("ty_about_icon", "personal_mist_about");
        ICON_MAP.put("personal_message_icon", "personal_mist_news");
        ICON_MAP.put("ty_feedback_icon", "personal_mist_opinion");
        ICON_MAP.put("ty_about_help", "personal_mist_common");
        ICON_MAP.put("personal_me_heart", "personal_mist_experience");
        ICON_MAP.put("ty_me_scan", "personal_mist_scan_code");
    }

    /**
     * Unknown icons yield an empty name, which initialState treats as "skip this menu entry".
     */
    private String getRealImageName(String icon) {
        String name = ICON_MAP.get(icon);
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        return name;
    }

    /**
     * Each item keeps its index in the presenter's menu list, not its index in the filtered list.
     * If entry 1 is skipped, the items get positions 0 and 2, so onItemClick passes the presenter
     * an index that matches its own list.
     */
    @Override
    public TemplateObject initialState() {
        TemplateObject state = new TemplateObject();
        ArrayList<MenuBean> menuList = mPersonalCenterFragmentPresenter.getMenuList();
        List<PersonItem> itemList = new ArrayList<PersonItem>();
        PersonItem personItem;
        String imageName;
        for (int i = 0; i < menuList.size(); i++) {
            personItem = new PersonItem();
            imageName = getRealImageName(menuList.get(i).getIcon());
            if(!TextUtils.isEmpty(imageName)) {
                personItem.setImage(imageName);
                personItem.setTitle(menuList.get(i).getTitle());
                personItem.setPosition(i);
                itemList.add(personItem);
            }
        }
        state.put("data", itemList);
        init(state);
        return state;
    }

    /**
     * Leaves the name and avatar keys unset when there is no logged-in user. Otherwise the
     * nickname is shown if present, falling back to the username, and the head picture URL or else
     * a default icon name is used.
     */
    private void init(TemplateObject state) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (null != user) {
            String nickName = user.getNickName();
            if (TextUtils.isEmpty(nickName)) {
                state.put(KEY_USER_NAME, user.getUsername());
            } else {
                state.put(KEY_USER_NAME, nickName);
            }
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
        if (user == null) {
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

    @Override
    public void setUserName(String userName) {
        if (!hasNeekName) {
            mUpdateState.put(KEY_USER_NAME, userName);
            updateState(mUpdateState);
        }
    }

    @Override
    public void setNickName(String nickName) {
        hasNeekName = true;
        mUpdateState.put(KEY_USER_NAME, nickName);
        updateState(mUpdateState);
    }

    /**
     * Picks a default icon name from the uid hash: for example, a hash of -7 gives -7 % 3 = -1,
     * abs 1, so the name is "ty_user_icon_default_1". It reads the current user without a null
     * check; init calls it only after its own non-null check.
     */
    private String getDefaultByUserName() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String uid = user.getUid();
        int index = Math.abs(uid.hashCode() % DEFAULT_ICON_RES.length);
        return "ty_user_icon_default_" + index;
    }

    /**
     * Sends the head picture URL if one exists, otherwise the default icon name. Because the map
     * is reused, a URL set earlier stays in it.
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
