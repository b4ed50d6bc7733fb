/*
 * Shows one family and edits it. mHomeId comes from the intent or the current home. onResume
 * fetches the home's details into mHome and the three rows, and every tap is ignored until that
 * fetch has filled mHome. Location edits go to the map screen and room edits to the room screen,
 * each for this home.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.FamilyDialogUtils;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.ToastUtils;

/**
 * One family (extra homeId, else the current one): its name (tap to rename), its location (tap to
 * pick it on the map) and its rooms.
 */
public class FamilySettingActivity extends BaseActivity {
    /**
     * The intent key that the list screen sets and the room route also receives.
     */
    public static final String EXTRA_HOME_ID = "homeId";
    /**
     * Request code for the map screen. Coming back from that screen runs onResume, which fetches
     * the home's details again.
     */
    private static final int REQUEST_MAP = 1;
    /**
     * The home that every call here works on; it is fixed once onCreate sets it.
     */
    private long mHomeId;
    /**
     * Stays null until the first getHomeDetail success; the click listener and rename both depend
     * on it.
     */
    private HomeBean mHome;
    private TextView mTvName;
    private TextView mTvLocation;
    private TextView mTvRooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_family_setting);
        initToolbar();
        setTitle(R.string.family_setting);
        setDisplayHomeAsUpEnabled();
        // Falls back to FamilyManager's current home when the intent has no homeId extra.
        mHomeId = getIntent().getLongExtra(EXTRA_HOME_ID, FamilyManager.getInstance().getCurrentHomeId());
        mTvName = (TextView) findViewById(R.id.tv_family_name);
        mTvLocation = (TextView) findViewById(R.id.tv_family_location);
        mTvRooms = (TextView) findViewById(R.id.tv_room_manage);
        // One listener serves all three rows, which it tells apart by comparing view identity.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first detail load, or after a failed one, do nothing, because
                // rename and the map route read mHome.
                if (mHome == null) {
                    return;
                }
                if (v == mTvName) {
                    rename();
                } else if (v == mTvLocation) {
                    UrlBuilder builder = new UrlBuilder(FamilySettingActivity.this, "family_map_location");
                    // The map screen gets a FamilyBean copy of the home under "familybean".
                    builder.params.putSerializable("familybean", toFamilyBean(mHome));
                    builder.requestCode = REQUEST_MAP;
                    UrlRouter.execute(builder);
                } else {
                    // Any view other than the name and location rows, which here is the rooms row,
                    // opens room management with the same home id.
                    UrlBuilder builder = new UrlBuilder(FamilySettingActivity.this, "room_manage");
                    builder.params.putLong(EXTRA_HOME_ID, mHomeId);
                    UrlRouter.execute(builder);
                }
            }
        };
        mTvName.setOnClickListener(listener);
        mTvLocation.setOnClickListener(listener);
        mTvRooms.setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume, so a new location or room count shows on return.
        TuyaHomeSdk.newHomeInstance(mHomeId).getHomeDetail(new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                mHome = bean;
                mTvName.setText(bean.getName());
                // An empty or null geo name shows a placeholder string instead.
                mTvLocation.setText(TextUtils.isEmpty(bean.getGeoName()) ? getString(R.string.family_location_none) : bean.getGeoName());
                // For example, a home with 3 rooms shows the room_manage text followed by " (3)".
                mTvRooms.setText(getString(R.string.room_manage) + " (" + bean.getRooms().size() + ")");
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                ToastUtils.showToast(FamilySettingActivity.this, errorMsg);
            }
        });
    }

    private void rename() {
        FamilyDialogUtils.simpleInputDialog(this, getString(R.string.family_name), getString(R.string.family_name_hint),
                mHome.getName(), "", "", new FamilyDialogUtils.DialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(final String name) {
                        if (TextUtils.isEmpty(name.trim())) {
                            ToastUtils.showToast(FamilySettingActivity.this, R.string.family_name_empty);
                            return false;
                        }
                        // Sends the current longitude, latitude and geo name from mHome, so only
                        // the name changes.
                        TuyaHomeSdk.newHomeInstance(mHomeId).updateHome(name.trim(), mHome.getLon(), mHome.getLat(), mHome.getGeoName(), new IResultCallback() {
                            @Override
                            public void onError(String code, String error) {
                                ToastUtils.showToast(FamilySettingActivity.this, error);
                            }

                            @Override
                            public void onSuccess() {
                                // The row updates only after the server accepts the change. mHome
                                // keeps the old name until the next onResume, so opening rename
                                // before then fills in the old name.
                                mTvName.setText(name.trim());
                            }
                        });
                        // Returning true closes the dialog at once, before updateHome answers, so
                        // a failure shows only as a toast.
                        return true;
                    }
                });
    }

    /**
     * Copies the id, the name, the geo name as the address, and the coordinates; the map screen
     * receives this copy rather than the HomeBean.
     */
    private static FamilyBean toFamilyBean(HomeBean home) {
        FamilyBean bean = new FamilyBean();
        bean.setHomeId(home.getHomeId());
        bean.setFamilyName(home.getName());
        bean.setAddress(home.getGeoName());
        bean.setLat(home.getLat());
        bean.setLon(home.getLon());
        return bean;
    }

    @Override
    protected String getPageName() {
        return "FamilySettingActivity";
    }
}
