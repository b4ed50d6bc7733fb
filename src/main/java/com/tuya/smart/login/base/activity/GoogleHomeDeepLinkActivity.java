/*
 * Handles an account-linking request whose intent action and CLIENT_ID extra are compared with
 * fixed values. When no user is signed in and both match, it first starts the login screen for a
 * result. The confirm button then runs parse, which asks ConfigBusiness for a token and returns it
 * to the caller as AUTHORIZATION_CODE. The fields mUri and mClientId, captured in onCreate, and
 * the mAgain flag, set by onActivityResult, decide which values parse checks. Back, or a login
 * that reports finish, replies with an empty code; a failed token request replies with result code
 * -2.
 */
package com.tuya.smart.login.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.GeeniTokenBean;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.LoginHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfigManager;
import unnamed.ConfigBusiness;

public class GoogleHomeDeepLinkActivity extends BaseActivity {
    public static final String TAG = GoogleHomeDeepLinkActivity.class.getSimpleName();
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String GOOGLE_LINKING_KEY = "com.example.homeapp.android.google";
    /** The Google app, the one caller that a linked account's code goes back to. */
    private static final String GOOGLE_APP_PACKAGE = "com.google.android.googlequicksearchbox";
    private static final String AUTH_AGAIN = "auth_again";
    /**
     * Request code for the login screen started by initState; onActivityResult reacts to this code
     * only.
     */
    private static final int REQUEST_CODE_AUTH = 1000;


    private ConfigBusiness mBusiness;
    private String mUri;
    private String mClientId;
    /**
     * Set when the login screen returns RESULT_OK either with no data or with finish false and
     * auth_again true; parse then checks the constants instead of the intent's values.
     */
    private boolean mAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_home_link_authorization);

        Button button = (Button) findViewById(R.id.confirm_auth);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        mClientId = bundle.getString("CLIENT_ID");
        bundle.getString("REDIRECT_URI");
        // The intent's action serves as the linking key and is compared with GOOGLE_LINKING_KEY.
        mUri = intent.getAction();
        initState(mUri, mClientId);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parse();
            }
        });
    }

    private void initState(String uri, String cliendId) {
        // Login is started only for a signed-out user whose intent carries both the expected
        // action and the expected client id; a signed-in user goes straight to the confirm button.
        if (!TuyaHomeSdk.getUserInstance().isLogin() &&
                TextUtils.equals(GOOGLE_LINKING_KEY, uri) &&
                TextUtils.equals(CLIENT_ID, cliendId)) {
            L.e("initState GoogleHomeDeepLinkActivity===" , "true");
            Map obj = new HashMap();
            obj.put("logintype", "login");
            Intent intent = new Intent(this, LoginRegisterActivity.class);
            intent.putExtra("_title_", getString(R.string.login));
            // The template id comes from the app config's login entry, and the GoogleHomeDeep flag
            // marks the login as started from this screen.
            intent.putExtra("_template_id_", AppConfigManager.getInstance().getAppConfig().getLogin().getName());
            intent.putExtra("_template_json_", "");
            intent.putExtra("_template_data_", (Serializable) obj);
            intent.putExtra("_scroll_", false);
            intent.putExtra("_needlogin_", false);
            intent.putExtra("style", "style2");
            intent.putExtra("GoogleHomeDeep", true);
            startActivityForResult(intent,REQUEST_CODE_AUTH);
        }
    }

    private void parse() {
        // After a returned login the constants are passed, and they always pass the first two
        // checks in parseDeepLink; only the calling package is still tested.
        if (mAgain) {
            parseDeepLink(GOOGLE_LINKING_KEY, CLIENT_ID);
        } else if (!TextUtils.isEmpty(mUri) && !TextUtils.isEmpty(mClientId)) {
            parseDeepLink(mUri, mClientId);
        }
    }

    private void parseDeepLink(String uri, String cliendId) {
        // All three must match. getCallingPackage is non-null only when this activity was started
        // for a result, and any mismatch just finishes without setting a result.
        if (TextUtils.equals(GOOGLE_LINKING_KEY, uri) && TextUtils.equals(CLIENT_ID, cliendId)
                && TextUtils.equals(GOOGLE_APP_PACKAGE, getCallingPackage())) {
            mBusiness = new ConfigBusiness();
            mBusiness.request(new Business.ResultListener() {
                @Override
                public void onFailure(BusinessResponse businessResponse, Object o, String s) {
                    String errorCode = businessResponse.getErrorCode();
                    Intent intent = new Intent();
                    intent.setAction(GOOGLE_LINKING_KEY);
                    intent.putExtra("ERROR_CODE", errorCode);
                    intent.putExtra("AUTHORIZATION_CODE", "");
                    // -2 is a custom result code, distinct from RESULT_OK (-1) and RESULT_CANCELED
                    // (0), so the caller can tell a failed token request apart.
                    setResult(-2, intent);
                    finish();
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, Object o, String s) {
                    // The success object is read as a GeeniTokenBean, and its token becomes the
                    // authorization code.
                    String token = ((GeeniTokenBean) o).getToken();
                    intentGoogleHome(token);
                }
            });
        } else {
            finish();
        }
    }

    private void intentGoogleHome(String token) {
        Intent intent = new Intent();
        intent.setAction(GOOGLE_LINKING_KEY);
        intent.putExtra("AUTHORIZATION_CODE", token);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed here: instead of the default finish it replies with an empty code
        // through initFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            initFinish();
            return true;
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private void initFinish() {
        Intent intent = new Intent();
        intent.setAction(GOOGLE_LINKING_KEY);
        intent.putExtra("AUTHORIZATION_CODE", "");
        // RESULT_OK goes out with an empty AUTHORIZATION_CODE. Both Back and a login that reports
        // finish come here.
        setResult(Activity.RESULT_OK, intent);
        LoginHelper.exitApplation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_AUTH) {
            if(data == null) {
                mAgain = true;
            } else {
                // finish defaults to true, so data without that extra also ends the flow with an
                // empty code.
                boolean isFinish = data.getBooleanExtra("finish", true);
                if (isFinish) {
                    initFinish();
                } else {
                    // A missing auth_again means false, so parse falls back to the intent's action
                    // and client id.
                    mAgain = data.getBooleanExtra(AUTH_AGAIN, false);
                }
            }
        }
    }
}
