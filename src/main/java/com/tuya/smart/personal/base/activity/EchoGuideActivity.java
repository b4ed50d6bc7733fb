/*
 * Lists third-party integrations in a RecyclerView with a header row, filled by EchoGuidePresenter
 * through the IEchoGuideView callbacks. onCreate order matters: views are looked up before the
 * adapter is attached to mRecyclerView. The presenter is created last, so its load can reach
 * updateThirdIntegration or showNoThirdIntegration once the adapter exists. Tapping an item passes
 * its URL back to the presenter.
 */
package com.tuya.smart.personal.base.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.ThirdIntegrationAdapter;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.view.IEchoGuideView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.EchoGuidePresenter;

public class EchoGuideActivity extends BaseActivity implements IEchoGuideView {
    private static final String TAG = "EchoGuideActivity";
    private ThirdIntegrationAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EchoGuidePresenter mPresenter;
    private View header;
    private View noThirdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_echo_guide);
        initToolbar();
        initMenu();
        initTitle();
        initView();
        initAdapter();
        initPresenter();
    }

    /**
     * Starts with an empty list until the presenter delivers data.
     */
    private void initAdapter() {
        mAdapter = new ThirdIntegrationAdapter(this, new ArrayList<ThirdIntegrationBean>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Inflated against mRecyclerView for its layout params but not attached, since the adapter
        // adds it as a header.
        header = LayoutInflater.from(this).inflate(R.layout.personal_integration_header_textview_layout, mRecyclerView, false);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // A one-pixel gap under every row acts as a divider.
                outRect.set(0, 0, 0, 1);
            }
        });
        mAdapter.setmOnItemClickListener(new ThirdIntegrationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ThirdIntegrationBean data) {
                mPresenter.openIntegration(data.getUrl());
            }
        });

    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    private void initTitle() {
        setTitle(getString(R.string.integration));
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_third_list);
        noThirdView = findViewById(R.id.no_third_integration);
    }

    /**
     * Loading starts as soon as the presenter exists; results come back through the view interface
     * methods below.
     */
    private void initPresenter() {
        mPresenter = new EchoGuidePresenter(this, this);
        mPresenter.loadThirdIntegration();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * The presenter is torn down after the base class's onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void updateThirdIntegration(List<ThirdIntegrationBean> integrationBeen) {
        mAdapter.setData(integrationBeen);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoThirdIntegration() {
        mRecyclerView.setVisibility(View.GONE);
        noThirdView.setVisibility(View.VISIBLE);
    }
}
