/*
 * Shows the message list in a vertical RecyclerView, with an empty-state image and a toolbar that
 * switches between a normal menu and a selection menu. onCreateView must run first: it inflates
 * the layout, then builds the title, views, adapter and presenter in that order, and asks the
 * presenter for the first data. The presenter reports back through the IMessageView callbacks
 * (updateData, addData, upTotalCount, gotoActivity). The adapter reports clicks on actions and
 * media, and its load-more requests. The selection flow moves between menuMode and selectMode, and
 * deletes run through the presenter, behind a confirmation dialog when camera pictures are among
 * the selected items.
 */
package com.tuya.smart.personal.base.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.tuya.smart.personal.base.model.IMessageView;
import com.tuya.smart.personal.base.utils.LoadMoreScrollerListener;
import com.tuya.smart.personal.base.utils.TuyaItemDecoration;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.utils.FamilyDialogUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.List;

import unnamed.MessagePresenter;
import unnamed.ToastUtils;
import unnamed.ViewVisibilityUtil;

public class MessageFragment extends BaseFragment implements View.OnClickListener, MessageCommonAdapter.LoadMoreListener, IMessageView {

    /**
     * Returned by getPageName as this page's name.
     */
    private static final String TAG = "Message2Activity";
    private static final int RENAME_DIALOG_WIDTH = 279;
    private static final int RENAME_DIALOG_HEIGHT = 152;


    private MessagePresenter mPresenter;

    private RecyclerView mRecyclerView;
    private MessageCommonAdapter mAdapter;
    private View mOPView;
    /**
     * Latest total reported by the presenter; a value of 0 clears the toolbar menu.
     */
    private int mTotalCount ;

    private View mContentView;

    /**
     * Becomes true only at the end of onCreateView, so setUserVisibleHint refreshes only once the
     * presenter and views exist.
     */
    private boolean isFirstVisible;


    public static MessageFragment newInstance() {

        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public MessageFragment() {
        mTotalCount = 0;
        isFirstVisible = false;
    }


    /**
     * Order matters: initView finds the RecyclerView that initAdapter attaches to, and
     * initPresenter must run before getData calls the presenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Fresco.initialize(getActivity());
        mContentView = inflater.inflate(R.layout.personal_activity_message2, container, false);
        initTitle();
        initView();
        initAdapter();
        initPresenter();
        getData();
        isFirstVisible =true;
        return  mContentView;
    }

    private void initTitle() {

        initToolbar(mContentView);
        mToolBar = (Toolbar)mContentView.findViewById(com.syteno.stencil.R.id.toolbar_top_view);
        mToolBar.setTitleTextColor(Color.WHITE);
        mToolBar.setBackgroundColor(mContentView.getResources().getColor(R.color.personal_geeni_item_background));
        setTitle(getString(R.string.message_center));
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.list_message);
        mOPView = mContentView.findViewById(R.id.fl_operation);
        mContentView.findViewById(R.id.tv_select_all).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    private void initAdapter() {
        // Clicks inside a message are passed on to the presenter; the fragment also acts as the
        // adapter's load-more listener.
        mAdapter = new MessageCommonAdapter(this.getActivity(), new MessageCommonAdapter.OnMessageClickListener() {
            @Override
            public void onActionClick(String id, String actionUrl) {
                mPresenter.openActionUrl(actionUrl);
            }

            @Override
            public void onMediaClick(String id, MessageMediaBean messageMediaBean) {
                // Only PIC and VIDEO media open a viewer; any other type is ignored.
                switch (messageMediaBean.getType()) {
                    case PIC:
                        mPresenter.openPicture(id, messageMediaBean.getContentUrl());
                        break;
                    case VIDEO:
                        mPresenter.openVideo(id, messageMediaBean.getContentUrl());
                        break;

                    default:
                        break;
                }
            }

        }, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecyclerWithoutFixed(mRecyclerView);


        // Scroll listener attached to the list, alongside the item decoration that is given the
        // layout manager and the adapter.
        LoadMoreScrollerListener loadMoreScrollerListener = new LoadMoreScrollerListener(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadMoreScrollerListener);
        mRecyclerView.addItemDecoration(new TuyaItemDecoration(mRecyclerView, layoutManager, mAdapter));
    }

    private void initPresenter() {
        mPresenter = new MessagePresenter(getActivity(), this);

    }

    /**
     * Loading data also resets the global "message_has_new" preference to false, so opening the
     * list marks messages as seen.
     */
    private void getData() {
        mPresenter.loadData();
        PreferencesGlobalUtil.set("message_has_new", false);

    }

    /**
     * Same as getData, but asks the presenter to refresh rather than load.
     */
    private void refresh() {
        mPresenter.refreshData();
        PreferencesGlobalUtil.set("message_has_new", false);

    }

    private void setMenuNull(){
        Menu menu = mToolBar.getMenu();
        if (menu != null){
            menu.clear();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    /**
     * Replaces the whole list. An empty or null list shows the empty image. Otherwise the image is
     * hidden and the toolbar returns to normal mode, which also ends any selection in progress.
     */
    @Override
    public void updateData(List<IDisplayableItem> messageBeans) {
        mAdapter.updateData(messageBeans);
        if (messageBeans == null || messageBeans.size() == 0) {
            ViewVisibilityUtil.show(mContentView.findViewById(R.id.iv_message_none));
        } else {
            ViewVisibilityUtil.hide(mContentView.findViewById(R.id.iv_message_none));
            menuMode();
        }
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Appends a page. When the new page is empty, the empty image depends on the adapter's total:
     * for example, 0 existing items shows it and 20 hides it.
     */
    @Override
    public void addData(List<IDisplayableItem> messageBeans) {
        mAdapter.addData(messageBeans);
        if (messageBeans == null || messageBeans.size() == 0) {
            if (mAdapter.getItemCount() == 0) {
                ViewVisibilityUtil.show(mContentView.findViewById(R.id.iv_message_none));
            } else {
                ViewVisibilityUtil.hide(mContentView.findViewById(R.id.iv_message_none));
            }

        } else {
            ViewVisibilityUtil.hide(mContentView.findViewById(R.id.iv_message_none));
            menuMode();
        }

    }

    /**
     * Normal mode: clears the toolbar menu, ends selection in the adapter and hides the operation
     * bar. It then installs the message-center menu, where any item click enters selectMode. The
     * null checks let it run before the toolbar or adapter exist.
     */
    private void menuMode() {
        Menu menu = null;
        if(mToolBar!=null){
            menu = mToolBar.getMenu();
        }

        if (menu!=null){
            menu.clear();
        }

        if (mAdapter!=null){
            mAdapter.closeSelectMode();
        }

        ViewVisibilityUtil.hide(mOPView);
        setMenu(R.menu.personal_msg_center, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                selectMode();
                return false;

            }
        });

    }

    /**
     * Selection mode: shows the operation bar (select all, delete) and a cancel menu. Cancel
     * clears the selected state and goes back to menuMode.
     */
    private void selectMode() {
        Menu menu = mToolBar.getMenu();
        if (menu!=null){
            menu.clear();
        }
        mAdapter.openSelectMode();
        ViewVisibilityUtil.show(mOPView);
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
     * Handles the operation bar buttons. Delete with no selected ids only shows a toast. Without
     * camera pictures it returns to menuMode first and then asks the presenter to delete.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_select_all) {
            mAdapter.setAllSelectedStatus();

        } else if (i == R.id.tv_delete) {
            final List<String> mIds = mAdapter.getSelectIds();
            if (mIds.size() > 0) {
                // When camera screenshots are among the selection, deletion waits for the user to
                // confirm in the dialog.
                if (mAdapter.isIncludeCameraPic()) {
                    showDeleteDialog(mIds);
                } else {
                    menuMode();
                    mPresenter.deleteMessages(mIds);
                }
            } else {
                ToastUtils.show(getActivity(), R.string.info_unselected);
            }
        }

    }


    /**
     * Bottom popup anchored on the activity's content view. Only the third item, labelled delete,
     * acts; the other callbacks and cancel do nothing.
     */
    private void showDeleteDialog(final List<String> ids) {
        FamilyDialogUtils.showBottomPopupWindow(getActivity(), true, this.getActivity().getString(R.string.ty_sure_delete_camera_screenshot),
                this.getActivity().getString(R.string.ty_delete_camera_screenshot_tips), null, null,
                this.getActivity().getString(R.string.operation_delete), "", new FamilyDialogUtils.PopWindowListener() {
                    @Override
                    public void onFirstItemClick() {

                    }

                    @Override
                    public void onSecondItemClick() {

                    }

                    @Override
                    public void onThirdItemClick() {
                        mPresenter.deleteMessages(ids);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, this.getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
    }


    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);

    }

    /**
     * Called by the presenter with the total message count; 0 removes the toolbar menu so
     * selection cannot be entered.
     */
    @Override
    public void upTotalCount(int totalcCount) {
        mTotalCount =totalcCount;
        if (mTotalCount == 0){
            setMenuNull();
        }

    }


    /**
     * Marks the adapter as loading before requesting the next data from the presenter.
     */
    @Override
    public void loadMoreData() {
        mAdapter.setLoading(true);
        mPresenter.loadData();
    }


    /**
     * Refreshes each time the fragment becomes visible after its view has been built. Before that,
     * mPresenter would still be null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isFirstVisible){
            refresh();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }


}
