/*
 * Reads the account, country code and mode from the "obj" map once, in onCreate. The confirm
 * button then sends the typed code through whichever user SDK call the mode selects. Sign-up and
 * code login both end in SocialResultHandler's login success handling. A password reset shows a
 * toast and reopens the login page with the account filled in. Any cloud error lands in the error
 * line and shakes the code field.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calverex.smart.android.user.bean.User;
import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.sdk.api.IResultCallback;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfigManager;
import unnamed.InputShakeHelper;
import unnamed.SocialResultHandler;
import unnamed.ToastUtils;

/**
 * The code page, after the cloud sent a code to the account of the extra "obj" (title, username,
 * countryCode, mode). Mode 0 signs up with the code and a password, mode 1 sets a new password and
 * goes back to the login, mode 3 signs in with the code alone.
 */
public class VerificationCodeInputActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values of "mode". In onClick, any value other than 0 and 3 takes the password-reset branch.
     */
    public static final int MODE_REGISTER = 0;
    public static final int MODE_PASSWORD_FOUND = 1;
    public static final int MODE_SMS_LOGIN = 3;

    private String account;
    private String countryCode;
    private int mode;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_verification_code);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // A missing map becomes an empty one. Account and country code are then null and the mode
        // falls back to MODE_PASSWORD_FOUND.
        Map obj = (Map) getIntent().getSerializableExtra("obj");
        if (obj == null) {
            obj = new HashMap();
        }
        account = (String) obj.get("username");
        countryCode = (String) obj.get("countryCode");
        // Only an Integer is taken. A mode stored as any other type means password reset.
        mode = obj.get("mode") instanceof Integer ? (Integer) obj.get("mode") : MODE_PASSWORD_FOUND;
        if (obj.get("title") != null) {
            setTitle((String) obj.get("title"));
        }
        ((TextView) findViewById(R.id.tv_account)).setText(account);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvError = (TextView) findViewById(R.id.tv_error);
        // Code login needs no password, so the field is hidden, and onClick skips the password
        // check in this mode.
        if (mode == MODE_SMS_LOGIN) {
            setViewGone(etPassword);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The code is trimmed but the password is not, so spaces typed in a password are sent.
        String code = etCode.getText().toString().trim();
        String password = etPassword.getText().toString();
        // An empty field shakes and stops the tap before any network call.
        if (TextUtils.isEmpty(code)) {
            InputShakeHelper.shake(etCode);
            return;
        }
        if (mode != MODE_SMS_LOGIN && TextUtils.isEmpty(password)) {
            InputShakeHelper.shake(etPassword);
            return;
        }
        // One callback shared by sign-up and code login; both end as a signed-in user.
        ILoginCallback signedIn = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                SocialResultHandler.handleLoginSuccess(VerificationCodeInputActivity.this);
            }

            @Override
            public void onError(String errorCode, String error) {
                showError(error);
            }
        };
        if (mode == MODE_REGISTER) {
            TuyaHomeSdk.getUserInstance().register(countryCode, account, password, code, signedIn);
        } else if (mode == MODE_SMS_LOGIN) {
            TuyaHomeSdk.getUserInstance().loginWithCode(countryCode, account, code, signedIn);
        } else {
            TuyaHomeSdk.getUserInstance().resetPassword(countryCode, account, code, password, new IResultCallback() {
                @Override
                public void onError(String errorCode, String error) {
                    showError(error);
                }

                @Override
                public void onSuccess() {
                    ToastUtils.showToast(VerificationCodeInputActivity.this, R.string.ty_login_password_changed);
                    backToLogin();
                }
            });
        }
    }

    /**
     * The message stays on screen until a later error replaces it.
     */
    private void showError(String error) {
        tvError.setText(error);
        InputShakeHelper.shake(etCode);
    }

    /** The login page, again on top, with the account filled in. */
    private void backToLogin() {
        // "logintype" login makes LoginRegisterActivity add its sign-up menu. Username and country
        // code travel in the template data for the login template to read.
        Map<String, Object> data = new HashMap<>();
        data.put("logintype", "login");
        data.put("username", account);
        data.put("countryCode", countryCode);
        // Setting _template_id_ here skips LoginRegisterActivity's default template branch.
        // FLAG_ACTIVITY_CLEAR_TOP clears the screens above a login page already in the back stack
        // and delivers this intent to it.
        Intent intent = new Intent(this, LoginRegisterActivity.class)
                .putExtra("_title_", getString(R.string.login))
                .putExtra("_template_id_", AppConfigManager.getInstance().getAppConfig().getLogin().getName())
                .putExtra("_template_data_", (Serializable) data)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Closes this page too, so Back does not return to a used code.
        finish();
    }

    @Override
    protected String getPageName() {
        return "VerificationCodeInputActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
