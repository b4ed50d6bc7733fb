/*
 * Singleton that drives Google sign-in and the server login. It builds a GoogleSignInClient,
 * launches the sign-in intent on the stored activity, and later exchanges the ID token through
 * LoginGoogleWithBusiness. On success it saves the user, sets loginState to 2 and then either
 * messages the activity's handler or routes to home. The activity, context and handler come from
 * the first getInstance call and are cleared by release, which also drops the instance.
 */
package com.calverex.smart.googlelogin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.googlelogin.model.LoginGoogleWithBusiness;
import com.calverex.smart.googllogin.R;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.social.login_base.keyutils.GoogleLoginKeyUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.CountryUtils;

public class SocialGoogleLoginManager {
    /**
     * At most one instance exists, and it lives until release sets this back to null.
     */
    private static SocialGoogleLoginManager instance;
    private Context context;
    private Activity activity;
    private GoogleSignInClient signInClient;
    /**
     * 0 while idle and 2 after a successful server login; SocialGoogleActivity.onResume reads it
     * to decide whether to start sign-in.
     */
    private int loginState = 0;
    private LoginGoogleWithBusiness business;
    private SafeHandler handler;


    private SocialGoogleLoginManager(Activity activity, Context context, SafeHandler handler) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        business = new LoginGoogleWithBusiness();
        // Runs after context is assigned, because initSignInClient builds the client from it.
        initSignInClient();
    }

    /**
     * Arguments are used only when no instance exists; a call made before release returns the
     * manager bound to the earlier activity.
     */
    public static SocialGoogleLoginManager getInstance(Activity activity, Context context, SafeHandler handler) {
        if (instance == null) {
            instance = new SocialGoogleLoginManager(activity, context, handler);
        }
        return instance;
    }

    private void onLoginSuccess() {
        ProgressUtils.hideLoading();
        loginState = 2;
        // With a handler, message 103 tells SocialGoogleActivity to finish with RESULT_OK. Without
        // one, the home route opens with killOther set to true.
        if (handler != null) {
            handler.sendEmptyMessage(103);
        } else {
            UrlRouter.execute(new UrlBuilder(context, "home").putString("killOther", "true"));
        }

    }

    private void signOutAndSignIn() {
        // The sign-in intent is launched from the sign-out completion callback, which runs whether
        // or not sign-out succeeded.
        signInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        startSignInIntent();
                    }
                });
    }

    /**
     * Works on the static instance rather than on this, and sets it to null even when it already
     * was, so the next getInstance builds a new manager.
     */
    public void release() {
        if (instance != null) {
            instance.activity = null;
            instance.context = null;
            if (instance.handler != null) {
                instance.handler.destroy();
            }
        }
        instance = null;
    }

    public int getLoginState() {
        return loginState;
    }

    public void initSignInClient() {
        String SERVER_CLIENT_ID = GoogleLoginKeyUtils.getClientId();
        // The ID token is requested for the server client ID from GoogleLoginKeyUtils; it is the
        // token that loginWithGoogleAccount later sends to the server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestEmail()
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(SERVER_CLIENT_ID)
                .build();
        signInClient = GoogleSignIn.getClient(context, gso);
    }

    public void startSignInIntent() {
        Intent signInIntent = signInClient.getSignInIntent();
        // Request code 1001 must match the check in SocialGoogleActivity.onActivityResult.
        activity.startActivityForResult(signInIntent, 1001);
    }

    public void revokeAccessAndSignIn() {
        if (null == signInClient) {
            return;
        }
        // Runs revoke access, then sign out, then the sign-in intent, with each step waiting for
        // the previous task; the listeners are scoped to the activity.
        signInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        signOutAndSignIn();
                    }
                });
    }

    public void loginWithGoogleAccount(String idToken) {
        // After release clears the activity, the server is never called.
        if (activity == null) {
            return;
        }
        ProgressUtils.showLoading(activity);
        // Prefer the country picked in the country selector, else fall back to the default one
        String countryCode = null;
        // The service may be absent, and its data or country code may be null or empty; each of
        // these cases reaches the CountryUtils fallback below.
        ICountrySelectService countrySelectService = (CountrySelectService) MicroContext.findService(CountrySelectService.class.getName());
        if (countrySelectService != null) {
            CountryData countryData = countrySelectService.getCountryData(MicroContext.getApplication());
            if (countryData != null) {
                countryCode = countryData.getCountryCode();
            }
        }
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryUtils.getCountryCode(ThingSdk.getApplication());
        }
        business.loginWithGoogle(countryCode, idToken, new Business.ResultListener<User>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, User result, String apiName) {
                // If the activity was released while the request was in flight, only the spinner
                // is hidden. Otherwise the failure toast shows and the activity closes.
                if (activity == null) {
                    ProgressUtils.hideLoading();
                    return;
                }
                ToastUtil.showToast(activity, R.string.login_failed);
                ProgressUtils.hideLoading();
                activity.finish();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, User result, String apiName) {
                // The user is saved before onLoginSuccess, so it is stored before the activity
                // finishes or the home route opens.
                ThingHomeSdk.getUserInstance().saveUser(result);

                onLoginSuccess();
            }
        });
    }

    public void startGoogleSignIn() {
        // An account already cached by Google sign-in is first revoked and signed out through
        // revokeAccessAndSignIn; with no cached account, the intent starts directly.
        if (GoogleSignIn.getLastSignedInAccount(ThingSdk.getApplication()) != null) {
            revokeAccessAndSignIn();
            return;
        }
        startSignInIntent();
    }

}
