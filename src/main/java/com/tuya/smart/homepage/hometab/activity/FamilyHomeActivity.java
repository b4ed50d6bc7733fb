/*
 * Hosts the home screen, which is a bottom navigation bar over a non-swipeable pager of tab
 * fragments. A presenter drives tab selection and reports back through the home view methods
 * (onItem, offItem, isTabIndexAvailable). On creation the activity checks whether the account data
 * needs a version upgrade. If it does, the presenter and views are built only after the upgrade
 * succeeds; otherwise they are built at once. A one-time guide overlay is prepared in both cases.
 * A gesture-lock check runs on the first resume, and the back key either removes the guide or
 * passes back handling on.
 */
package com.tuya.smart.homepage.hometab.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.family.bean.NavBarConfig;
import com.tuya.smart.homepage.guide.listener.OnGuideChangedListener;
import com.tuya.smart.homepage.guide.model.HighLight;
import com.tuya.smart.homepage.hometab.adapter.BaseMistHomeAdapter;
import com.tuya.smart.homepage.hometab.adapter.FamilyMistHomeAdapter;
import com.tuya.smart.homepage.hometab.bean.TabInfoBean;
import com.tuya.smart.homepage.hometab.view.IHomeView;
import com.tuya.smart.homepage.hometab.widget.FamilyNavBar;
import com.tuya.smart.homepage.hometab.widget.INavBar;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.widget.NoScrollViewPager;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.config.TuyaAppConfig;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.utils.LogUpLoadUtils;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.List;

import unnamed.ColorUtils;
import unnamed.GestureLockChecker;
import unnamed.GuideBuilder;
import unnamed.GuideController;
import unnamed.HighlightBuilder;
import unnamed.HomePresenter;
import unnamed.ViewPagerScrollManager;

public class FamilyHomeActivity extends BaseActivity implements IHomeView {
    private static final String TAG = "MistHomeActivity";
    /**
     * Request code used both to start the gesture check and to recognise its result in
     * onActivityResult.
     */
    private static final int REQUEST_GESTURE_CHECK = 99;
    private static final int BASE_CHILDCOUNT = 3;
    /**
     * ViewPager keeps this many pages alive on each side of the current one, so with 3, nearby tab
     * fragments are not torn down when the user switches tabs.
     */
    private static final int SCREEN_PAGE_LIMIT = 3;
    /**
     * Defaults only; navbarColorInit overwrites both before navbarInit hands them to the nav bar.
     */
    protected int mFuncBarTextNormalColor = 0xFFAC9CAC;
    protected int mFuncBarTextSelectColor = 0xFFFF3B20;
    private BaseMistHomeAdapter mMistHomeAdapter;
    private NoScrollViewPager mFragmentContainer;
    private HomePresenter mHomePresenter;
    private INavBar mNarBar;
    private View mRl_upgrading;
    private View mRl_upgrade_finish;
    private View mRl_error;
    private Button mBtn_down;
    private SimpleDraweeView mIv_loading;
    private Button mBtn_retry;
    private TextView mTv_logout;
    /**
     * Set to true as soon as a check is started, so onResume launches the gesture check at most
     * once per activity instance.
     */
    private boolean mIsGesturePass = false;

    private GuideController mGuideController;
    private View mHighlight;
    /**
     * Kept in step by the guide listener so that the back key can close the overlay instead of
     * leaving the screen.
     */
    private boolean isGuideShow = false;

    public void setmFragmentContainer(NoScrollViewPager mFragmentContainer) {
        this.mFragmentContainer = mFragmentContainer;
    }

    public NoScrollViewPager getmFragmentContainer() {
        return mFragmentContainer;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homepage_activity_mist_home);
        LoginHelper.afterLogin();
        //更新定位
        TuyaLocationManager.getInstance(TuyaSdk.getApplication()).updateLocaltion();

        LogUpLoadUtils.getInstance(this);
        GestureLockChecker checker = new GestureLockChecker();
        checker.init((Context) this);

        // While an upgrade runs, mHomePresenter stays null until upgradeData succeeds, which is
        // why onNewIntent, onActivityResult and onDestroy null-check it.
        boolean needUpgrade = TuyaHomeSdk.getUserInstance().checkVersionUpgrade();
        if (needUpgrade) {
            upgrade();
        } else {
            initPresenter();
            initView();
        }
        // Runs in both branches, so the guide can appear even while the upgrade panel is showing.
        initGuide();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent means a later tabSelectInit, for example after a pending
        // upgrade, reads the newest TAB_FRGMENT extra.
        setIntent(intent);
        // Null while an upgrade is pending: the tabs do not exist yet.
        if (mHomePresenter != null) {
            int tab = mHomePresenter.getTabIndex(intent);
            mHomePresenter.selectTab(tab, false);
        }

    }

    /**
     * Shows the upgrading panel with an animated drawable, starts the upgrade, and wires retry to
     * run the same upgrade again and logout to sign back in.
     */
    private void upgrade() {
        mRl_upgrading = findViewById(R.id.rl_upgrading);
        mRl_upgrade_finish = findViewById(R.id.rl_upgrade_finish);
        mRl_error = findViewById(R.id.rl_error);
        mBtn_down = (Button) findViewById(R.id.btn_down);
        mBtn_retry = (Button) findViewById(R.id.btn_retry);
        mIv_loading = (SimpleDraweeView) findViewById(R.id.iv_loading);
        mTv_logout = (TextView) findViewById(R.id.tv_logout);
        mRl_upgrading.setVisibility(View.VISIBLE);
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://" + getPackageName() + "/" + R.drawable.homepage_anim_upgrade))
                .setAutoPlayAnimations(true)
                .build();
        mIv_loading.setController(mDraweeController);

        upgradeData();

        //重试
        mBtn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRl_error.setVisibility(View.GONE);
                upgradeData();
            }
        });

        mTv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.reLogin(FamilyHomeActivity.this, false);
            }
        });

    }

    /**
     * On error, only the error panel stays visible. On success, all three panels are hidden and
     * the presenter and views are built in the same order as the no-upgrade path in onCreate.
     */
    private void upgradeData() {
        TuyaHomeSdk.getUserInstance().upgradeVersion(new IResultCallback() {
            @Override
            public void onError(String errorCode, String error) {
                mRl_error.setVisibility(View.VISIBLE);
                mRl_upgrade_finish.setVisibility(View.GONE);
                mRl_upgrading.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                mRl_upgrade_finish.setVisibility(View.GONE);
                mRl_error.setVisibility(View.GONE);
                mRl_upgrading.setVisibility(View.GONE);
                initPresenter();
                initView();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mIsGesturePass) {
            GestureLockChecker checker = new GestureLockChecker();
            checker.startCheck(this, REQUEST_GESTURE_CHECK);
            mIsGesturePass = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_GESTURE_CHECK == requestCode) {
            // Result code 0 (Activity.RESULT_CANCELED) closes the home screen. Any other result
            // marks the gesture check as passed.
            if (0 == resultCode) {
                finish();
            } else {
                mIsGesturePass = true;
            }
        } else if (12340 == requestCode && mHomePresenter != null) {
            mHomePresenter.selectTab(-1, false);
            if (mMistHomeAdapter != null) {
                mMistHomeAdapter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initPresenter() {
        mHomePresenter = new HomePresenter(this, this);
    }

    /**
     * The order matters: colors must exist before the nav bar is built, and onItem uses both the
     * nav bar and the pager, so both have to exist before tabSelectInit selects a tab.
     */
    private void initView() {
        navbarColorInit();
        containerInit();
        navbarInit();
        tabSelectInit();

    }

    private void initGuide() {
        // The stored flag can be null when it was never written, and null is treated as not the
        // first launch.
        Boolean isFirstIn = PreferencesGlobalUtil.getBoolean("is_first_in");
        if (null != isFirstIn && isFirstIn) {
            mHighlight = findViewById(R.id.view_highlight);
            // Builds a guide with one page that highlights view_highlight as a rectangle over the
            // guide layout. Its listener keeps isGuideShow in step with the overlay.
            mGuideController = GuideBuilder.with(this)
                            .setLabel("guide")
                            .alwaysShow(true)
                            .addGuidePage(HighlightBuilder.newInstance()
                                    .addHighLight(mHighlight, HighLight.Shape.RECTANGLE)
                                    .setLayoutRes(R.layout.homepage_layout_guide))
                            .setOnGuideChangedListener(new OnGuideChangedListener() {
                                @Override
                                public void onGuideShown(GuideController guideController) {
                                    isGuideShow = true;
                                }

                                @Override
                                public void onGuideDismissed(GuideController guideController) {
                                    isGuideShow = false;
                                }

                            }).build();
            mGuideController.show();

            // Clearing the flag right after showing limits the guide to one appearance for as long
            // as the preference is kept.
            PreferencesGlobalUtil.set("is_first_in", false);
        }
    }

    private void containerInit() {
        mMistHomeAdapter = new FamilyMistHomeAdapter(getSupportFragmentManager());
        mFragmentContainer = (NoScrollViewPager) findViewById(R.id.home_fragment_container);
        mFragmentContainer.setOffscreenPageLimit(SCREEN_PAGE_LIMIT);
        // With swiping disabled, the current page changes only through setCurrentItem in onItem.
        mFragmentContainer.setScrollEnabled(false);
        mFragmentContainer.setAdapter(mMistHomeAdapter);
        mFragmentContainer.setIScrollManager(new ViewPagerScrollManager(mFragmentContainer));
    }


    private void navbarInit() {
        // Full width, content height, pinned to the bottom of the FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;

        mNarBar = new FamilyNavBar(this, NavBarConfig.generateFamily());
        mNarBar.navBarInit(mClickListener, mFuncBarTextNormalColor, mFuncBarTextSelectColor);

        FrameLayout fl = (FrameLayout) findViewById(R.id.fl_main);
        int childCount = fl.getChildCount();
        // Inserting at childCount - 3 places the nav bar before the last three children, so those
        // three are drawn above it. With 5 children it goes in at index 2. With 3 or fewer it is
        // appended on top.
        if (childCount > 3) {
            fl.addView(mNarBar.getView(), childCount - 3, params);
        } else {
            fl.addView(mNarBar.getView(), params);
        }
    }

    private void tabSelectInit() {
        String tabFragment = getIntent().getStringExtra("TAB_FRGMENT");
        if (!TextUtils.isEmpty(tabFragment)) {
            // Integer.parseInt throws NumberFormatException when the extra is not numeric; an
            // extra of "2" selects index 2.
            mHomePresenter.selectTab(Integer.parseInt(tabFragment), false);
            Log.i(TAG, "tabSelectInit: " + tabFragment);
        } else {
            mHomePresenter.selectTab(-1, false);
        }
    }

    private void navbarColorInit() {
        // A one-entry attribute array, so index 0 is navbar_font_color. The selected color falls
        // back to orange_58 when the theme leaves the attribute unset, and the normal color is
        // fixed. Recycling returns the array to the framework.
        TypedArray typedArray = obtainStyledAttributes(new int[]{R.attr.navbar_font_color});
        mFuncBarTextNormalColor = ColorUtils.getColor(this, R.color.color_8A8E91);
        mFuncBarTextSelectColor = typedArray.getColor(0, ColorUtils.getColor(this, R.color.orange_58));
        typedArray.recycle();
    }

    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The center button goes to the presenter only when the app config has no scene
            // support. Otherwise it falls through to the tab branch like any other nav item.
            if (view.getId() == R.id.rl_center && !TuyaAppConfig.getAppConfigBean(FamilyHomeActivity.this).isSupportScene()) {
                mHomePresenter.onCenterClick();
            } else if (view.getId() == R.id.rl_shop) {
                mHomePresenter.onShopClick();
            } else {
                // Views that reach this branch must carry an Integer tag, because unboxing a
                // missing tag throws NullPointerException.
                int index = (int) view.getTag();
                mHomePresenter.selectTab(index, true);
            }
        }
    };

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public boolean isTabIndexAvailable(int index) {
        // Valid indexes run from 0 to count - 1; with 4 pages, 0 to 3 pass. The adapter must
        // already exist.
        return index >= 0 && index < mMistHomeAdapter.getCount();
    }

    @Override
    public void setVisibilityOfRedDot(boolean visible) {
    }

    /**
     * Moves the nav bar highlight and the pager together, and the flag is passed on as ViewPager's
     * smooth-scroll switch.
     */
    @Override
    public void onItem(int index, boolean b) {
        mNarBar.onItem(index, b);
        mFragmentContainer.setCurrentItem(index, b);
    }

    @Override
    public void offItem(int index) {
        mNarBar.offItem(index);
    }

    @Override
    public List<TabInfoBean> getTabInfoBeanList() {
        return mMistHomeAdapter.getTabInfoBeanList();
    }

    @Override
    public boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It removes the guide while the guide is visible, and otherwise
        // calls exitBy2Click and lets the adapter handle back. Other keys return false.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(isGuideShow){
                    mGuideController.remove();
                }else{
                    exitBy2Click();
                    if (mMistHomeAdapter != null) {
                        mMistHomeAdapter.onBackPressed();
                    }
                }

                ret = true;
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHomePresenter != null) {
            mHomePresenter.onDestroy();
        }
    }
}
