/*
 * Collects a family name and creates a home with it. The name lives only in mTvName: the dialog
 * writes the trimmed name there, and save reads it back. The dialog opens when the screen is
 * created. If createHome fails, a toast is shown and the screen stays open.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.FamilyDialogUtils;
import com.tuya.smart.family.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.ArrayList;

import unnamed.ToastUtils;

/**
 * Adds a family: its name comes from the input dialog (an empty name keeps the dialog open), then
 * save creates the home and returns RESULT_OK.
 */
public class AddFamilyActivity extends BaseActivity {
    /**
     * Holds the confirmed name; it is both what the user sees and the only source save reads.
     */
    private TextView mTvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_add_family);
        initToolbar();
        setTitle(R.string.family_add);
        setDisplayHomeAsUpEnabled();
        mTvName = (TextView) findViewById(R.id.tv_family_name);
        mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNameDialog();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Prompts for the name at once. Cancelling leaves the name empty, and save catches that by
        // reopening the dialog.
        showNameDialog();
    }

    private void showNameDialog() {
        // The current text is filled in, so reopening the dialog edits the name instead of
        // starting blank.
        FamilyDialogUtils.simpleInputDialog(this, getString(R.string.family_name), getString(R.string.family_name_hint),
                mTvName.getText().toString(), "", "", new FamilyDialogUtils.DialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean onConfirm(String name) {
                        // The input is trimmed before this check, so a name made only of spaces
                        // counts as empty.
                        if (TextUtils.isEmpty(name.trim())) {
                            ToastUtils.showToast(AddFamilyActivity.this, R.string.family_name_empty);
                            return false;
                        }
                        // The name is stored trimmed, so "  Home " becomes "Home" and save sends
                        // "Home".
                        mTvName.setText(name.trim());
                        return true;
                    }
                });
    }

    private void save() {
        String name = mTvName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showNameDialog();
            return;
        }
        // The home is created with longitude 0, latitude 0, an empty location name and no rooms;
        // the location can be picked later in FamilySettingActivity.
        TuyaHomeSdk.getHomeManagerInstance().createHome(name, 0, 0, "", new ArrayList<String>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                // A caller that used a request code sees RESULT_OK. finish follows, so the screen
                // closes only on success.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                // The screen stays open, so the user can tap save again.
                ToastUtils.showToast(AddFamilyActivity.this, errorMsg);
            }
        });
    }

    @Override
    protected String getPageName() {
        return "AddFamilyActivity";
    }
}
