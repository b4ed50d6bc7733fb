/*
 * Bottom navigation bar with four tabs (device list, centre, message, personal) and an optional
 * shop item, whose labels and icons come from a NavBarConfig. init inflates one of two layouts
 * depending on shop support, finds the views and tags each tab container with its index.
 * navBarInit must then be called to attach the shared click listener and colours. After that,
 * onItem and offItem recolour a tab by that index, and the centre tab shows the scene item or its
 * backup depending on app config.
 */
package com.tuya.smart.homepage.hometab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.family.bean.NavBarConfig;
import com.syteno.stencil.config.TuyaAppConfig;

import unnamed.ViewVisibilityUtil;


public class FamilyNavBar extends RelativeLayout implements INavBar {
    /**
     * These indices are stored as view tags in initTabView and matched in onItem and offItem.
     * rl_message gets 2 and rl_nav_2 gets 3, so the tag order differs from the id suffixes.
     */
    private static final int NAV_INDEX_0 = 0;
    private static final int NAV_INDEX_1 = 1;
    private static final int NAV_INDEX_2 = 2;
    private static final int NAV_INDEX_3 = 3;
    private ImageView mIvCenter;
    private ImageView mIvMessage;
    private TextView mTvMessage;
    /**
     * These starting colours stay in place until navBarInit overwrites both with the caller's
     * values.
     */
    protected int mFuncBarTextNormalColor = 0xffac9cac;//ac9cac
    protected int mFuncBarTextSelectColor = 0xffff3b20;//ff3b20
    protected TextView mTvFirst, mTvLast, mTvCenter;
    private ImageView mIvFirst, mIvLast, mIvShop;
    /**
     * Family preset, used by every constructor except the one taking a NavBarConfig.
     */
    private NavBarConfig mNavBarConfig = NavBarConfig.generateFamily();
    private TextView mTvShop;

    public FamilyNavBar(Context context) {
        super(context);
        init(context);
    }

    public FamilyNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FamilyNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public FamilyNavBar(Context context, NavBarConfig families) {
        super(context);
        // Assigned before init because initTabView and initShopView read labels and icons from
        // mNavBarConfig.
        mNavBarConfig = families;
        init(context);
    }

    private void init(Context context) {
        // Both layouts must provide the tab view ids read by initTabView, and the shop layout must
        // also hold iv_shop, tv_shop and rl_shop.
        if (isSupportShop(context)){
            LayoutInflater.from(context).inflate(R.layout.homepage_layout_nav_shop_family, this, true); //初始化控件
            initTabView();
            initShopView();
        }else{
            LayoutInflater.from(context).inflate(R.layout.homepage_layout_nav_family, this, true); //初始化控件
            initTabView();
        }
    }

    private boolean isSupportShop(Context context){
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // True only when the is_mall_support resource is true, a user with a domain is present,
        // and its region code is AY or SH. A null user or domain gives false.
        return context.getResources().getBoolean(R.bool.is_mall_support) && user != null && user.getDomain() != null && (user.getDomain().getRegionCode().equals("AY") || user.getDomain().getRegionCode().equals("SH"));
    }

    private void initShopView() {
        mIvShop = findViewById(R.id.iv_shop);
        mTvShop = findViewById(R.id.tv_shop);
        mIvShop.setImageResource(mNavBarConfig.getShopBean().getSvgResId());
        mTvShop.setText(mNavBarConfig.getShopBean().getNameResId());
    }

    private void initTabView() {
        mTvFirst = findViewById(R.id.tv_nav_0);
        mTvFirst.setText(mNavBarConfig.getDevListBean().getNameResId());
        mIvFirst = findViewById(R.id.iv_nav_0);
        mIvFirst.setImageResource(mNavBarConfig.getDevListBean().getSvgResId());


        mTvLast = findViewById(R.id.tv_nav_2);
        mTvLast.setText(mNavBarConfig.getPersonBean().getNameResId());
        mIvLast = findViewById(R.id.iv_nav_2);
        mIvLast.setImageResource(mNavBarConfig.getPersonBean().getSvgResId());


        // The centre icon and label are filled in later by viewConfig, since the choice depends on
        // scene support.
        mIvCenter = findViewById(R.id.iv_center);
        mTvCenter = findViewById(R.id.tv_center);


        mTvMessage = findViewById(R.id.tv_message);
        mTvMessage.setText(mNavBarConfig.getMessageBean().getNameResId());

        mIvMessage = findViewById(R.id.iv_message);
        mIvMessage.setImageResource(mNavBarConfig.getMessageBean().getSvgResId());


        // The tag is the tab index, so one click listener can tell which container was tapped. The
        // shop container gets no tag.
        findViewById(R.id.rl_nav_0).setTag(NAV_INDEX_0);
        findViewById(R.id.rl_center).setTag(NAV_INDEX_1);
        findViewById(R.id.rl_message).setTag(NAV_INDEX_2);
        findViewById(R.id.rl_nav_2).setTag(NAV_INDEX_3);
    }

    public void setVisibilityOfRedDot(boolean visible) {

    }

    public void setNavOnClickListener(OnClickListener listener) {

    }

    /**
     * 初始化底部栏
     *
     * @param mClickListener         底部栏点击事件
     * @param funcBarTextNormalColor 底部栏字体颜色
     * @param funcBarTextSelectColor 底部栏字体高亮颜色
     */
    @Override
    public void navBarInit(OnClickListener mClickListener, int funcBarTextNormalColor, int funcBarTextSelectColor) {
        // Stored so that onItem, offItem and viewConfig reuse the same colours later.
        this.mFuncBarTextNormalColor = funcBarTextNormalColor;
        this.mFuncBarTextSelectColor = funcBarTextSelectColor;
        findViewById(R.id.rl_nav_0).setOnClickListener(mClickListener);
        findViewById(R.id.rl_center).setOnClickListener(mClickListener);
        findViewById(R.id.rl_nav_2).setOnClickListener(mClickListener);
        findViewById(R.id.rl_message).setOnClickListener(mClickListener);
        // Evaluated again here rather than cached, so it must give the same answer as in init,
        // because mIvShop is only set when the shop layout was inflated.
        if (isSupportShop(getContext())){
            findViewById(R.id.rl_shop).setOnClickListener(mClickListener);
            mIvShop.setColorFilter(funcBarTextNormalColor);
        }
        // The device-list tab starts highlighted, while the personal, message and shop icons start
        // in the normal colour.
        mIvFirst.setColorFilter(funcBarTextSelectColor);
        mTvFirst.setTextColor(funcBarTextSelectColor);

        mIvLast.setColorFilter(funcBarTextNormalColor);
        mTvLast.setTextColor(funcBarTextNormalColor);
        mTvMessage.setTextColor(funcBarTextNormalColor);
        mIvMessage.setColorFilter(funcBarTextNormalColor);
        // Called after the colours are stored, because viewConfig tints the centre icon with
        // mFuncBarTextNormalColor.
        viewConfig();
    }

    private void viewConfig() {
        // App config decides whether the centre tab shows the scene item or the backup item.
        if (TuyaAppConfig.getAppConfigBean(getContext()).isSupportScene()){
            mIvCenter.setImageResource(mNavBarConfig.getSceneBean().getSvgResId());
            mIvCenter.setColorFilter(mFuncBarTextNormalColor);
            mTvCenter.setText(mNavBarConfig.getSceneBean().getNameResId());
        }else {
            // With scenes unsupported, the centre button adds a device (the click goes to
            // onCenterClick), so it shows the add-device item.
            mIvCenter.setImageResource(mNavBarConfig.getSceneBackupBean().getSvgResId());
            mIvCenter.setColorFilter(mFuncBarTextNormalColor);
            mTvCenter.setText(mNavBarConfig.getSceneBackupBean().getNameResId());
        }
    }

    /**
     * 点击效果
     *
     * @param id
     */
    @Override
    public void onItem(int id, boolean showRedDot) {
        // id is a tab index as tagged in initTabView, and any other value changes nothing. Only
        // the given tab is highlighted, so the caller must call offItem on the previously selected
        // one.
        switch (id) {
            case NAV_INDEX_0:
                mTvFirst.setTextColor(mFuncBarTextSelectColor);
                mIvFirst.setColorFilter(mFuncBarTextSelectColor);
                break;
            case NAV_INDEX_1:
                mTvCenter.setTextColor(mFuncBarTextSelectColor);
                mIvCenter.setColorFilter(mFuncBarTextSelectColor);
                break;
            case NAV_INDEX_2:
                mIvMessage.setColorFilter(mFuncBarTextSelectColor);
                mTvMessage.setTextColor(mFuncBarTextSelectColor);
                break;
            case NAV_INDEX_3:
                mTvLast.setTextColor(mFuncBarTextSelectColor);
                mIvLast.setColorFilter(mFuncBarTextSelectColor);
                break;
        }
    }

    @Override
    public void offItem(int id) {
        // Mirror of onItem that restores the normal colour for the tab at this index.
        switch (id) {
            case NAV_INDEX_0:
                mTvFirst.setTextColor(mFuncBarTextNormalColor);
                mIvFirst.setColorFilter(mFuncBarTextNormalColor);
                break;
            case NAV_INDEX_1:
                mTvCenter.setTextColor(mFuncBarTextNormalColor);
                mIvCenter.setColorFilter(mFuncBarTextNormalColor);
                break;
            case NAV_INDEX_2:
                mIvMessage.setColorFilter(mFuncBarTextNormalColor);
                mTvMessage.setTextColor(mFuncBarTextNormalColor);
                break;
            case NAV_INDEX_3:
                mTvLast.setTextColor(mFuncBarTextNormalColor);
                mIvLast.setColorFilter(mFuncBarTextNormalColor);
                break;
        }
    }

    @Override
    public View getView() {
        // Returns the bar itself, so callers can add it to a layout through INavBar.
        return this;
    }
}
