/*
 * Builds the personal tab from a fixed layout and passes its actions to a PersonalCenterPresenter,
 * which answers through the IPersonalCenterView methods below. onCreateView finds the views, makes
 * the presenter and wires the user block and the settings button. onResume asks the presenter to
 * reload the user's info every time the tab shows. updateViewWithAdapter turns the menu list into
 * rows, and each row reports its position back to the presenter when tapped. Toasts and the
 * loading dialog go to shared helpers bound to the host activity.
 */
package com.tuya.smart.personal.white.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IPersonalCenterView;

import java.util.ArrayList;

import unnamed.LoadingDialogUtils;
import unnamed.PersonalCenterPresenter;
import unnamed.ToastUtils;
import unnamed.ViewVisibilityUtil;

/** The home's personal tab: the user (a tap opens their info), the settings and the menu rows. */
public class WhitePersonalCenterFragment extends BaseFragment implements IPersonalCenterView {
    /**
     * The page name that getPageName reports.
     */
    private static final String TAG = "WhitePersonalCenterFragment";

    private PersonalCenterPresenter mPresenter;
    private View mContentView;
    private TextView mUserName;
    private TextView mNickName;
    private LinearLayout mMenu;

    public static WhitePersonalCenterFragment newInstance() {
        return new WhitePersonalCenterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.personal_fragment_white_center, container, false);
        mUserName = (TextView) mContentView.findViewById(R.id.tv_user_name);
        mNickName = (TextView) mContentView.findViewById(R.id.tv_nick_name);
        mMenu = (LinearLayout) mContentView.findViewById(R.id.ll_menu);
        // The presenter is made only after the name and menu views are found, so the views it
        // fills already exist.
        mPresenter = new PersonalCenterPresenter(getActivity(), this);
        mContentView.findViewById(R.id.ll_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the user block goes to the "personal_info" page by route name; it does
                // not pass through the presenter.
                com.calverex.smart.api.router.UrlRouter.execute(
                        com.calverex.smart.api.router.UrlRouter.makeBuilder(getActivity(), "personal_info"));
            }
        });
        mContentView.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openSettings();
            }
        });
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The names are reloaded on every resume, so they refresh when the user comes back from
        // another screen.
        mPresenter.loadUserInfo();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void updateViewWithAdapter(ArrayList<MenuBean> list) {
        // Old rows are removed first, so each call rebuilds the whole menu from the list. An empty
        // list leaves the menu empty.
        mMenu.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < list.size(); i++) {
            TextView row = (TextView) inflater.inflate(R.layout.personal_item_menu, mMenu, false);
            row.setText(list.get(i).getTitle());
            // The icon sits on the row's left. An icon id of 0 shows no icon.
            row.setCompoundDrawablesWithIntrinsicBounds(list.get(i).getIconResId(), 0, 0, 0);
            // The index is copied into a final local so that each listener keeps its own row's
            // position for clickItem.
            final int position = i;
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.clickItem(position);
                }
            });
            mMenu.addView(row);
        }
    }

    @Override
    public void finishActivity() {
        // Closes the whole host activity, not just this tab.
        getActivity().finish();
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(getActivity(), resId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    @Override
    public void showLoading() {
        LoadingDialogUtils.show(getActivity(), "");
    }

    @Override
    public void showLoading(int resId) {
        LoadingDialogUtils.show(getActivity(), resId);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtils.dismiss();
    }

    @Override
    public void setUserName(String userName) {
        mUserName.setText(userName);
    }

    @Override
    public void setNickName(String nickName) {
        mNickName.setText(nickName);
        // The nick name view is shown once a nick name is set. Nothing in this class hides it
        // again.
        ViewVisibilityUtil.show(mNickName);
    }

    @Override
    public void updateHeadPic() {
    }
}
