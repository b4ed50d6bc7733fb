/*
 * Lists one family's room names and lets the user add a room. onCreate fixes the home id, from the
 * intent or else the current home, and calls loadRooms. loadRooms asks the SDK for the rooms and
 * replaces the adapter's rows. addRoom opens a name dialog; on confirm it adds the trimmed name
 * and reloads after the SDK succeeds. Errors from either SDK call only show a toast.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.FamilyDialogUtils;
import com.tuya.smart.family.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

import unnamed.ToastUtils;

/** The rooms of a family (extra homeId, else the current one); the last row adds one by name. */
public class RoomManageActivity extends BaseActivity {
    /**
     * Set once in onCreate; every SDK call here builds a fresh home instance from it.
     */
    private long mHomeId;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_manage);
        initToolbar();
        setTitle(R.string.room_manage);
        setDisplayHomeAsUpEnabled();
        // With no EXTRA_HOME_ID in the intent, this falls back to FamilyManager's current home.
        mHomeId = getIntent().getLongExtra(FamilySettingActivity.EXTRA_HOME_ID, FamilyManager.getInstance().getCurrentHomeId());
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_room)).setAdapter(mAdapter);
        findViewById(R.id.tv_add_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addRoom();
            }
        });
        loadRooms();
    }

    private void loadRooms() {
        TuyaHomeSdk.newHomeInstance(mHomeId).queryRoomList(new ITuyaGetRoomListCallback() {
            @Override
            public void onSuccess(List<RoomBean> roomBeans) {
                // Clearing first keeps a reload after an add from duplicating rows; the rows
                // follow the order of the SDK's list.
                mAdapter.clear();
                for (RoomBean room : roomBeans) {
                    mAdapter.add(room.getName());
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                ToastUtils.showToast(RoomManageActivity.this, error);
            }
        });
    }

    private void addRoom() {
        FamilyDialogUtils.simpleInputDialog(this, getString(R.string.room_add), getString(R.string.room_name_hint), "", "", "",
                new FamilyDialogUtils.DialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(String name) {
                        // A blank or whitespace-only name returns false without calling the SDK.
                        if (TextUtils.isEmpty(name.trim())) {
                            ToastUtils.showToast(RoomManageActivity.this, R.string.room_name_empty);
                            return false;
                        }
                        // The name is sent trimmed, e.g. "  Kitchen " becomes "Kitchen"; the list
                        // refreshes only after the SDK confirms the add.
                        TuyaHomeSdk.newHomeInstance(mHomeId).addRoom(name.trim(), new ITuyaResultCallback<RoomBean>() {
                            @Override
                            public void onSuccess(RoomBean result) {
                                loadRooms();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                ToastUtils.showToast(RoomManageActivity.this, errorMessage);
                            }
                        });
                        // Returns true once the request is sent, before the SDK answers, so a
                        // later failure surfaces only as a toast.
                        return true;
                    }
                });
    }

    @Override
    protected String getPageName() {
        return "RoomManageActivity";
    }
}
