/*
 * Fills the personal centre view from the signed-in user and the menu, and opens the screen a
 * tapped row names. The menu is fetched once from PersonalMenuManager and cached in mMenuList, so
 * clickItem's position indexes the same list the view was given. Each row's URI is resolved to an
 * activity class through UrlBuilder, and an unknown route does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.base.view.IPersonalCenterView;

import java.util.ArrayList;

/** The personal centre: the user's names, the menu, and the screens its rows open. */
public class PersonalCenterPresenter {
    private final Context mContext;
    private final IPersonalCenterView mView;
    private ArrayList<MenuBean> mMenuList;

    public PersonalCenterPresenter(Context context, IPersonalCenterView view) {
        mContext = context;
        mView = view;
    }

    public ArrayList<MenuBean> getMenuList() {
        // The manager hands out a copy, so later rebuilds of its menu do not reach this cached
        // list.
        if (mMenuList == null) {
            mMenuList = PersonalMenuManager.getMenuList();
        }
        return mMenuList;
    }

    /** The user's account (phone, else e-mail, else user name) and nickname, and the menu. */
    public void loadUserInfo() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            // For example, an empty mobile and a set e-mail show the e-mail; with neither set, the
            // user name is shown.
            String account = !TextUtils.isEmpty(user.getMobile()) ? user.getMobile()
                    : !TextUtils.isEmpty(user.getEmail()) ? user.getEmail() : user.getUsername();
            mView.setUserName(account);
            // An empty nickname leaves the view's current one in place.
            if (!TextUtils.isEmpty(user.getNickName())) {
                mView.setNickName(user.getNickName());
            }
            mView.updateHeadPic();
        }
        // The menu is shown even when there is no signed-in user.
        mView.updateViewWithAdapter(getMenuList());
    }

    /** The row's route; a web route gets its page's address. */
    public void clickItem(int position) {
        // position must be a valid index into the cached menu, or get throws
        // IndexOutOfBoundsException.
        MenuBean menu = getMenuList().get(position);
        Class<? extends Activity> target = UrlBuilder.getInstance().getRoute(menu.getUri());
        if (target == null) {
            return;
        }
        Intent intent = new Intent(mContext, target);
        // Only the help-centre row gets extras: its web address and the row title for the browser
        // page.
        if ("helpCenter".equals(menu.getUri())) {
            intent.putExtra(BrowserPresenter.EXTRA_URI, PersonalUrlUtil.getHelpCenterUrl());
            intent.putExtra(BrowserPresenter.EXTRA_TITLE, menu.getTitle());
        }
        mContext.startActivity(intent);
    }

    public void openSettings() {
        Class<? extends Activity> target = UrlBuilder.getInstance().getRoute("setting");
        if (target != null) {
            mContext.startActivity(new Intent(mContext, target));
        }
    }
}
