/*
 * Message center screen: the presenter loads messages and reports back through the `IMessageView`
 * callbacks `updateData`, `addData`, `upTotalCount` and `gotoActivity`. The adapter shows the
 * list, and its click callbacks route actions, pictures and videos back to the presenter.
 * Scrolling triggers `loadMoreData` for further pages. The toolbar switches between a normal menu
 * (`menuMode`) and a selection mode (`selectMode`) that shows the select-all and delete bar.
 * Deleting either goes straight to the presenter or first asks for confirmation when camera
 * pictures are among the selected messages.
 */
package com.tuya.smart.personal.base.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.tuya.smart.personal.base.model.IMessageView;
import com.tuya.smart.personal.base.utils.LoadMoreScrollerListener;
import com.tuya.smart.personal.base.utils.TuyaItemDecoration;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.FamilyDialogUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.List;

import unnamed.MessagePresenter;
import unnamed.MessageRedirector;
import unnamed.ToastUtils;

public class MessageActivity extends BaseActivity implements View.OnClickListener, MessageCommonAdapter.LoadMoreListener, IMessageView {
    private static final String TAG = "Message2Activity";
    private static final int RENAME_DIALOG_HEIGHT = 152;
    private static final int RENAME_DIALOG_WIDTH = 279;

    private RecyclerView mRecyclerView;
    private MessagePresenter mPresenter;
    private MessageCommonAdapter mAdapter;
    private View mOPView;
    /**
     * Stored by `upTotalCount`; only its zero case changes anything on screen.
     */
    private int mTotalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `finish()` only marks the activity to close. The rest of `onCreate` still runs in this
        // call, so the setup below executes after the redirect is requested.
        new MessageRedirector().redirect(this);
        finish();
        setContentView(R.layout.personal_activity_message2);
        initTitle();
        // The order matters: `initView` sets `mRecyclerView`, which `initAdapter` uses, and
        // `initPresenter` must run before `getData` calls `mPresenter`. The adapter exists before
        // loading starts because the data callbacks write into `mAdapter`.
        initView();
        initMenu();
        initAdapter();
        initPresenter();
        getData();
    }

    /**
     * Paints the action bar container, the toolbar and the line under the title with the same
     * color.
     */
    private void setToolbarBackgroundColor(int color) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.action_bar_layout);
        frameLayout.setBackgroundColor(color);
        mToolBar.setBackgroundColor(color);
        frameLayout.findViewById(R.id.v_title_down_line).setBackgroundColor(color);
    }

    private void getData() {
        mPresenter.loadMessages();
        // The "has new messages" flag is cleared as soon as loading is requested, not when the
        // data arrives.
        PreferencesGlobalUtil.set("message_has_new", false);
    }

    private void initPresenter() {
        mPresenter = new MessagePresenter(this, this);
    }

    private void initAdapter() {


        // The third argument (this) makes the adapter call `loadMoreData` when it needs the next
        // page.
        mAdapter = new MessageCommonAdapter(getBaseContext(),
                new MessageCommonAdapter.OnMessageClickListener() {
                    @Override
                    public void onActionClick(String messageId, String actionUrl) {
                        mPresenter.handleAction(actionUrl);
                    }

                    @Override
                    public void onMediaClick(String messageId, MessageMediaBean messageMediaBean) {
                        // Only PIC and VIDEO media open anything; any other media type is ignored.
                        switch (messageMediaBean.getType()) {
                            case PIC:
                                mPresenter.openPic(messageId, messageMediaBean.getContentUrl());
                                break;
                            case VIDEO:
                                mPresenter.openVideo(messageId, messageMediaBean.getContentUrl());
                                break;
                        }
                    }
                }, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecyclerWithoutFixed(mRecyclerView);
        // Scroll handling and item dividers both hang off the same `RecyclerView`. The decoration
        // gets the layout manager and adapter so it can work out item positions.
        LoadMoreScrollerListener loadMoreScrollerListener = new LoadMoreScrollerListener(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadMoreScrollerListener);
        mRecyclerView.addItemDecoration(new TuyaItemDecoration(mRecyclerView,layoutManager,mAdapter));
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list_message);
        mOPView = findViewById(R.id.fl_operation);
        findViewById(R.id.tv_select_all).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Returns the screen to normal mode: it clears the toolbar menu, leaves the adapter's select
     * mode, hides the operation bar and installs the message center menu. Any item in that menu
     * enters select mode. The null checks let it run before the toolbar or adapter are ready.
     */
    private void menuMode() {
        Menu menu = null;
        if (null != mToolBar) {
            menu = mToolBar.getMenu();
        }
        if (null != menu)
            menu.clear();
        if (null != mAdapter) {
            mAdapter.closeSelectMode();
        }
        setViewGone( mOPView);
        setMenu(R.menu.personal_msg_center, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                selectMode();
                return false;
            }
        });
    }

    /**
     * Opposite of `menuMode`: the menu is replaced by a single cancel entry. Cancel clears all
     * selections before returning to normal mode, so no checked items remain for the next
     * selection.
     */
    private void selectMode() {
        Menu menu = mToolBar.getMenu();
        if (null != menu)
            menu.clear();
        mAdapter.openSelectMode();
        setViewVisible(mOPView);
        setMenu(R.menu.menu_cancel, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mAdapter.clearSelectedStatus();
                menuMode();
                return false;
            }
        });
    }
    /**
     * Used when the total count is zero, so the entry into select mode disappears.
     */
    private void setMenuNull(){
        Menu menu = mToolBar.getMenu();
        if (null != menu){
            menu.clear();
        }
    }

    private void initTitle() {
        initToolbar();
        // `initToolbar()` comes first because both color calls below work on the toolbar;
        // `setToolbarBackgroundColor` dereferences `mToolBar`.
        setToolBarColor(getResources().getColor(R.color.white));
        setToolbarBackgroundColor(getResources().getColor(R.color.personal_geeni_item_background));
        setTitle(R.string.message_center);
    }


    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Replaces the whole list. An empty or null list shows the "no messages" image and leaves the
     * menu as it is. A non-empty list hides the image and resets to normal mode, which also closes
     * any open selection. The adapter is refreshed in both cases.
     */
    @Override
    public void updateData(List<IDisplayableItem> messageBeans) {
        mAdapter.updateData(messageBeans);
        if(null == messageBeans || messageBeans.size() == 0){
            setViewVisible(findViewById(R.id.iv_message_none));
        }else {
            setViewGone(findViewById(R.id.iv_message_none));
            menuMode();
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void addData(List<IDisplayableItem> messageBeans) {
        mAdapter.addData(messageBeans);
        if(null == messageBeans || messageBeans.size() == 0){
            if(mAdapter.getItemCount() == 0){
                setViewVisible(findViewById(R.id.iv_message_none));
            }else {
                setViewGone(findViewById(R.id.iv_message_none));
            }
        }else {
            setViewGone(findViewById(R.id.iv_message_none));
            menuMode();
        }

    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_select_all) {
            mAdapter.setAllSelectedStatus();

        } else if (vid == R.id.tv_delete) {
            final List<String> mIds = mAdapter.getSelectIds();
            // With nothing selected only a toast is shown. If a camera screenshot is among the
            // selection, deletion waits for the confirmation popup and the screen stays in select
            // mode. Otherwise it returns to normal mode first and then deletes.
            if (mIds.size() > 0){
                if (mAdapter.isIncludeCameraPic()) {
                    showDeleteDialog(mIds);
                }else {
                    menuMode();
                    mPresenter.deleteMessages(mIds);
                }
            }else {
                ToastUtils.showToast(this,R.string.info_unselected);
            }
        }
    }


    /**
     * Bottom popup anchored to the content view. Only the third item, labelled with the delete
     * text, calls `deleteMessages`; the other items and cancel do nothing, so the selection is
     * kept.
     */
    private void showDeleteDialog(final List<String> mIds) {
        FamilyDialogUtils.showBottomPopupWindow(this,
                true,
                getString(R.string.ty_sure_delete_camera_screenshot),
                getString(R.string.ty_delete_camera_screenshot_tips),
                null,
                null,
                getString(R.string.operation_delete),
                "",
                new FamilyDialogUtils.PopWindowListener() {

                    @Override
                    public void onFirstItemClick() {

                    }

                    @Override
                    public void onSecondItemClick() {

                    }

                    @Override
                    public void onThirdItemClick() {
                        mPresenter.deleteMessages(mIds);
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void upTotalCount(int totalcCount) {
        // A zero total removes the menu so select mode cannot be entered; a nonzero total leaves
        // the current menu unchanged.
        mTotalCount = totalcCount;
        if (mTotalCount == 0 ){
            setMenuNull();
        }
    }

    @Override
    public void loadMoreData() {
        // The adapter is put into its loading state before the request. The same `loadMessages`
        // call as the first load is used, and the results arrive through `addData` or
        // `updateData`.
        mAdapter.setLoading(true);
        mPresenter.loadMessages();
    }


}
