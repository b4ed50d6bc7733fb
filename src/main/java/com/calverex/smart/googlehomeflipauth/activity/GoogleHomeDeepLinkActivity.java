/*
 * Handles an account-linking request from the Google app. It reads the CLIENT_ID extra and the
 * intent action, and sends a logged-out user to login first. Otherwise it shows the signed-in
 * account with allow, cancel, close and use-other-account choices. Allow checks that the action,
 * client id and calling package match the expected values, then fetches a token through
 * FlipWithBusiness and returns it as AUTHORIZATION_CODE with RESULT_OK. Cancel, close, other
 * account and back set fixed ERROR_CODE and ERROR_TYPE extras with an empty code. authAgain and
 * requestAction decide which action and client id the token request uses.
 */
package com.calverex.smart.googlehomeflipauth.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.android.tracker.core.ViewTrackerAgent;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.googlehomeflipauth.R;
import com.calverex.smart.googlehomeflipauth.bean.GeeniTokenBean;
import com.calverex.smart.googlehomeflipauth.model.FlipWithBusiness;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.OSUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.utils.LoginHelper;

public class GoogleHomeDeepLinkActivity extends BaseActivity {

    private String clientId;
    private FlipWithBusiness flipBusiness;
    /**
     * Set from the login result; when true, authorizing uses the expected action and client id
     * instead of the ones from the intent.
     */
    private boolean authAgain;
    public static final String PAGE_NAME = "GoogleHomeDeepLinkActivity";
    /** The Google app, the one caller that a linked account's code goes back to. */
    private static final String GOOGLE_APP_PACKAGE = "com.google.android.googlequicksearchbox";
    private String requestAction;

    @Override
    protected String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1000 is the request code that redirectToLoginIfNeeded uses to open login.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    finishWithResult(RESULT_OK);
                    return;
                }
                // A missing finish extra counts as true, so the screen closes; only an explicit
                // false goes on to authorization.
                if (data.getBooleanExtra("finish", true)) {
                    finishWithResult(RESULT_OK);
                } else {
                    authAgain = data.getBooleanExtra("auth_again", false);
                    onAuthorizeClicked();
                }
            } else {
                // A cancelled or failed login still ends with RESULT_OK through finishWithResult.
                finishWithResult(RESULT_OK);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        clientId = extras.getString("CLIENT_ID");
        requestAction = intent.getAction();

        // Logged out: the login comes first, and its result completes the link (onActivityResult).
        if (redirectToLoginIfNeeded(requestAction, clientId)) {
            return;
        }

        setContentView(R.layout.activity_google_home_deep_link);
        applyWindowStyle(this, Color.WHITE, true, true);
        TextView tvAccount = (TextView) findViewById(R.id.tv_account);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        String mobile = ThingHomeSdk.getUserInstance().getUser().getMobile();
        String email = ThingHomeSdk.getUserInstance().getUser().getEmail();
        // Shows the email when it is set, otherwise the mobile number.
        tvAccount.setText(!TextUtils.isEmpty(email) ? email : mobile);
        TextView tvUseOtherAccount = (TextView) findViewById(R.id.tv_use_other_account);
        TextView tvAllow = (TextView) findViewById(R.id.tv_allow);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Cancel is the only button that reports RESULT_CANCELED; close and use other
                // account report RESULT_OK.
                finishWithResult(RESULT_CANCELED);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishWithResult(RESULT_OK);
            }
        });
        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onAuthorizeClicked();
            }
        });
        tvUseOtherAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finishWithResult(RESULT_OK);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flipBusiness != null) flipBusiness.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and reported as RESULT_OK with the same error extras as close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(RESULT_OK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean redirectToLoginIfNeeded(String action, String clientId) {
        // Redirects only when all three conditions hold: the user is not logged in, the action
        // matches, and the client id matches. Returning true tells onCreate to skip building the
        // screen.
        if (ThingHomeSdk.getUserInstance().isLogin()) return false;
        if (!TextUtils.equals("com.example.smarthome.android.google", action)) return false;
        if (!TextUtils.equals("YOUR_GOOGLE_CLIENT_ID", clientId)) return false;
        // Opens the login page for a result with request code 1000, which onActivityResult
        // handles.
        String url = UrlRouter.makeBuilderForResult(this, "login_account", null, 1000);
        UrlRouter.execute(url);
        return true;
    }

    private void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        // The same error extras and an empty AUTHORIZATION_CODE are sent whatever resultCode is,
        // including RESULT_OK.
        intent.putExtra("ERROR_CODE", 13);
        intent.putExtra("ERROR_TYPE", 2);
        intent.putExtra("AUTHORIZATION_CODE", "");
        setResult(resultCode, intent);
        // Leaves through LoginHelper.exit rather than finish.
        LoginHelper.exit();
    }

    private void onAuthorizeClicked() {
        // When authAgain was set after a login, the expected values are passed directly. Otherwise
        // the intent's action and client id are used, and nothing happens if either is empty.
        if (authAgain) {
            GoogleHomeDeepLinkActivity.this.requestToken("com.example.smarthome.android.google", "YOUR_GOOGLE_CLIENT_ID");
        } else {
            // request geeni token by home app
            if (!TextUtils.isEmpty(requestAction) && !TextUtils.isEmpty(clientId)) {
                GoogleHomeDeepLinkActivity.this.requestToken(requestAction, clientId);
            }
        }
    }

    private void requestToken(String action, String clientId) {
        // All three must match, including the calling package, which getCallingPackage reports
        // only when this screen was started for a result. On any mismatch the screen finishes
        // without setting a result here.
        if (!TextUtils.equals("com.example.smarthome.android.google", action) || !TextUtils.equals("YOUR_GOOGLE_CLIENT_ID", clientId)
                || !TextUtils.equals(GOOGLE_APP_PACKAGE, getCallingPackage())) {
            finish();
            return;
        }

        // Kept in a field so onDestroy can release it.
        flipBusiness = new FlipWithBusiness();
        flipBusiness.getGeeniToken(new Business.ResultListener<GeeniTokenBean>() {
            @Override
            public void onFailure(BusinessResponse response, GeeniTokenBean bean, String apiName) {
                Intent intent = new Intent();
                intent.putExtra("ERROR_TYPE", 1);
                intent.putExtra("ERROR_CODE", 1);
                intent.putExtra("ERROR_DESCRIPTION", "Invalid Request");
                // Failure reports result code -2 with its own error extras and a description.
                setResult(-2, intent);
                GoogleHomeDeepLinkActivity.this.finish();
            }

            @Override
            public void onSuccess(BusinessResponse response, GeeniTokenBean bean, String apiName) {
                String token = bean.getToken();
                returnAuthCode(token);
            }
        });
    }

    /**
     * Returns the token as AUTHORIZATION_CODE with RESULT_OK and closes the screen through the
     * normal finish.
     */
    private void returnAuthCode(String token) {
        Intent intent = new Intent();
        intent.putExtra("AUTHORIZATION_CODE", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    // Sets the status bar color and its dark text mode
    public static void applyWindowStyle(Activity activity, int statusBarColor, boolean clipToPadding, boolean isDark) {
        CommonUtil.initStatusBar(activity, statusBarColor, clipToPadding);
        OSUtils.setStatusBarDarkFont(activity.getWindow(), isDark);
    }

}
