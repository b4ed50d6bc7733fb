/*
 * Lists the user's families and routes to a family's settings or to the add screen. The list is
 * reloaded from the home manager on every resume, so a family added or renamed elsewhere appears
 * on return. mHomes and the adapter are refilled together, so a row's position indexes the
 * matching HomeBean.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.family.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;

/** The user's families; a tap opens the family's settings, the last row adds one. */
public class FamilyManageActivity extends BaseActivity {
    /**
     * Runs parallel to the adapter's rows: row i is mHomes.get(i). Both are cleared and filled in
     * the same callback to keep them matched.
     */
    private final List<HomeBean> mHomes = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_manage);
        initToolbar();
        setTitle(R.string.family_manage);
        setDisplayHomeAsUpEnabled();
        ListView listView = (ListView) findViewById(R.id.lv_family);
        // The rows show only names; the ids stay in mHomes.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes by name to "family_setting", with the home id under
                // FamilySettingActivity.EXTRA_HOME_ID, the key that screen reads.
                UrlBuilder builder = new UrlBuilder(FamilyManageActivity.this, "family_setting");
                builder.params.putLong(FamilySettingActivity.EXTRA_HOME_ID, mHomes.get(position).getHomeId());
                UrlRouter.execute(builder);
            }
        });
        findViewById(R.id.tv_add_family).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request code is set, so nothing comes back; the new family appears through
                // the reload in onResume.
                UrlRouter.execute(new UrlBuilder(FamilyManageActivity.this, "add_family"));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so onCreate needs no separate load.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                mHomes.clear();
                mHomes.addAll(homeBeans);
                // ArrayAdapter's clear and add each notify the list by default.
                mAdapter.clear();
                for (HomeBean home : homeBeans) {
                    mAdapter.add(home.getName());
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // On error the previous rows and mHomes stay as they were.
                ToastUtils.showToast(FamilyManageActivity.this, error);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "FamilyManageActivity";
    }
}
