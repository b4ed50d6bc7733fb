/*
 * Hosts the Google sign-in flow. onCreate reads the platform key from the launching extras, stores
 * it globally and gets the shared login manager along with a handler. onResume starts Google
 * sign-in while the manager is idle and the key is social_google. The result comes back through
 * onActivityResult, and a valid account's ID token goes to the manager for the server login. When
 * the manager signals success with message 103, the handler records the login source, returns
 * RESULT_OK and closes the screen.
 */
package com.calverex.smart.googlelogin.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.dynamic.resource.DynamicResource;
import com.calverex.smart.googlelogin.manager.SocialGoogleLoginManager;
import com.calverex.smart.googllogin.R;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.PreferencesGlobalUtil;

public class SocialGoogleActivity extends Activity {

    /**
     * Cleared once a sign-in result arrives, so the onResume that follows the Google sign-in
     * screen does not start sign-in again.
     */
    private boolean autoSignIn = true;

    private SocialGoogleLoginManager loginManager;
    private SafeHandler handler;
    private String platformKey;

    /**
     * getResult throws ApiException on failure. A successful account passes its ID token to the
     * manager and returns without finishing, so the screen stays open until the server login
     * reports back.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        autoSignIn = false;
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null && completedTask.isSuccessful()) {
                String idToken = account.getIdToken();
                loginManager.loginWithGoogleAccount(idToken);
                return;
            }
            ToastUtil.showToast(SocialGoogleActivity.this, R.string.login_failed);
            finish();
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            if (e.getStatusCode() != 12501) {
                ToastUtil.showToast(SocialGoogleActivity.this, R.string.login_failed);
            }
            finish();
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Resources then resolve through the DynamicResource-wrapped context, and getResources
        // below reads them from this wrapped base context.
        super.attachBaseContext(DynamicResource.wrapContext(context));
    }

    @Override
    public Resources getResources() {
        return getBaseContext().getResources();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 1001) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // Request code 1001 matches the one SocialGoogleLoginManager.startSignInIntent uses,
            // so only the Google sign-in result reaches handleSignInResult.
            handleSignInResult(task);
        }
    }

    @TargetApi(3)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager sends message 103 after a successful server login. Returning false also
        // passes each message on to the Handler's own handleMessage.
        handler = new SafeHandler(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 103) {
                    PreferencesUtil.set("login_from", 2);
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                return false;
            }
        });
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the launching intent carries no extras, which would throw
        // here.
        platformKey = extras.getString("platform_key");
        // getInstance reuses any live manager, keeping the activity and handler it was first built
        // with. onDestroy releases it so the next launch builds a fresh one bound to that
        // activity.
        loginManager = SocialGoogleLoginManager.getInstance(this, getBaseContext(), handler);
        PreferencesGlobalUtil.set("platform_key", platformKey);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the singleton's activity, context and handler references and destroys the
        // handler.
        loginManager.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State 0 means no server login has finished yet, and a missing platform key cancels.
        // State 1 closes the screen. Any other value, such as the 2 the manager sets on success,
        // does nothing here.
        int loginState = loginManager.getLoginState();
        switch (loginState) {
            case 0:
                if (TextUtils.isEmpty(platformKey)) {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                } else {
                    // Only social_google has a branch, so any other non-empty key leaves the
                    // screen open without starting sign-in.
                    switch (platformKey) {
                        case "social_google":
                            if (autoSignIn) {
                                loginManager.startGoogleSignIn();
                            }
                            break;
                    }
                }
                break;
            case 1:
                finish();
                break;
        }
    }
}
