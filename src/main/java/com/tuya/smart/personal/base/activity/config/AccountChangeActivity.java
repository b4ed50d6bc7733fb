/*
 * Lets the user enter a new app key and secret, confirm the switch in a dialog, and then restart
 * the app. `onCreate` inflates the layout and calls `init`, which wires the views and the submit
 * button. The dialog callback either calls `Constant.finishActivity()` or writes both trimmed
 * values to global preferences and then triggers the restart.
 */
package com.tuya.smart.personal.base.activity.config;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tuya.smart.personal.R;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import unnamed.AccountChangePresenter;
import unnamed.StatusBarUtils;

public class AccountChangeActivity extends BaseActivity{
    public static final String TAG = "AccountChangeActivity";

    private EditText mAppkeyEdit,mAppSercetEdit;
    private View mBtnSubmit;
    private AccountChangePresenter mAccountChangePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_accountchange);
        init();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void init() {
        initToolbar();
        // `initToolbar()` runs before `initTitle()`, which sets the title and the home-as-up
        // arrow.
        initPresenter();
        initTitle();

        mAppkeyEdit  = (EditText) findViewById(R.id.et_config_appkey);
        mAppSercetEdit  = (EditText) findViewById(R.id.et_config_appsercet);
        mBtnSubmit = findViewById(R.id.tv_submit);

        // Only the app key field is prefilled, from `Wgine.appId`; the secret field is not set
        // here.
        mAppkeyEdit.setText(Wgine.appId);
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The submit button stores nothing itself; it only opens the confirmation dialog,
                // and the stored values are read from the fields when the dialog button is
                // pressed.
                DialogUtil.simpleConfirmDialog(AccountChangeActivity.this, "是否要切换账号体系", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            // The negative button only calls Constant.finishActivity() and stores
                            // nothing.
                            case DialogInterface.BUTTON_NEGATIVE:
                                Constant.finishActivity();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:
                                // Both writes happen before `StatusBarUtils.restartApp`, so the
                                // new values are already stored when the restart is requested.
                                // Leading and trailing spaces are removed first: " abc " is stored
                                // as "abc".
                                PreferencesGlobalUtil.set("appkey",mAppkeyEdit.getText().toString().trim());
                                PreferencesGlobalUtil.set("appSercet",mAppSercetEdit.getText().toString().trim());
                                StatusBarUtils.restartApp(AccountChangeActivity.this);
                                break;

                        }
                    }
                });

            }
        });
    }

    private void initPresenter() {
        mAccountChangePresenter = new AccountChangePresenter(this);
    }
    private void initTitle() {
        setTitle("账号体系切换");
        setDisplayHomeAsUpEnabled();
    }


}
