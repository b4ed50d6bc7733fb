package com.tuya.smart.android.user.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.CloudApis;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.sdk.api.IResultCallback;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the device/cloud SDK's user module, read by both SDK facades: the in-memory cloud's
 * accounts (an email, or a country code and phone number, with a password), the verification codes
 * it issues (it writes each to the log under "Cloud", as its mail or text message) and the one
 * signed-in user with the region its account lives in, and whether its data waits for an upgrade.
 * Answers come on the main thread, as the SDK's do.
 */
public class IUserManager implements com.calverex.sdk.user.model.IUser {
    public static final int CODE_REGISTER = 1;

    private static final IUserManager INSTANCE = new IUserManager();
    private static final String TAG = "Cloud";
    /** The cloud's API that moves an account's data to the current version. */
    public static final String API_DATA_UPGRADE = "tuya.m.user.data.upgrade";

    private static class Account {
        String uid;
        String email;
        String mobile;
        String phoneCode;
        String password;
        /** The cloud region the account lives in. */
        String regionCode;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    /** Account key to the last code issued for it. */
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile User user;
    /** The cloud holds the account's data in an older version: the app must upgrade it first. */
    private volatile boolean dataUpgradePending;

    public static IUserManager getInstance() {
        return INSTANCE;
    }

    @Override
    public User getUser() {
        return user;
    }

    public boolean isLogin() {
        return user != null && user.getUid() != null;
    }

    /** Keeps the user the cloud answered a login with as the session's user. */
    public void saveUser(User user) {
        this.user = user;
    }

    public void logout() {
        user = null;
    }

    public void setDataUpgradePending(boolean pending) {
        dataUpgradePending = pending;
    }

    public boolean checkVersionUpgrade() {
        return isLogin() && dataUpgradePending;
    }

    public void upgradeVersion(final IResultCallback callback) {
        new Business().asyncRequest(new ApiParams(API_DATA_UPGRADE, "1.0"), Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                callback.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                callback.onSuccess();
            }
        });
    }

    /** Issues a code for the account: to sign up (type CODE_REGISTER) it must be new (IS_EXISTS), else it must exist. */
    public void sendVerifyCode(String countryCode, String account, int type, IResultCallback callback) {
        String key = key(countryCode, account);
        synchronized (this) {
            if (type == CODE_REGISTER && accounts.containsKey(key)) {
                error(callback, "IS_EXISTS", "The account exists already");
                return;
            }
            if (type != CODE_REGISTER && !accounts.containsKey(key)) {
                error(callback, "USER_NOT_EXISTS", "There is no such account");
                return;
            }
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            codes.put(key, code);
            Log.i(TAG, "verification code for " + account + ": " + code);
        }
        main.post(callback::onSuccess);
    }

    /** Signs up with a code issued for the account, and signs the new account in. */
    public void register(String countryCode, String account, String password, String code, ILoginCallback callback) {
        String key = key(countryCode, account);
        synchronized (this) {
            if (!takeCode(key, code)) {
                error(callback, "VALIDATE_CODE_ERROR", "The verification code is wrong");
                return;
            }
            Account created = new Account();
            created.uid = "u" + (accounts.size() + 1);
            if (ValidatorUtil.isEmail(account)) {
                created.email = account;
            } else {
                created.mobile = account;
                created.phoneCode = countryCode;
            }
            created.password = password;
            created.regionCode = region(countryCode);
            accounts.put(key, created);
        }
        signIn(key, callback);
    }

    public void loginWithPassword(String countryCode, String account, String password, ILoginCallback callback) {
        String key = key(countryCode, account);
        Account found;
        synchronized (this) {
            found = accounts.get(key);
        }
        if (found == null) {
            error(callback, ValidatorUtil.isEmail(account) ? "USER_EMAIL_ILLEGAL" : "USER_MOBILE_ILLEGAL", "There is no such account");
        } else if (!found.password.equals(password)) {
            error(callback, "USER_PASSWD_WRONG", "The account or password is wrong");
        } else {
            signIn(key, callback);
        }
    }

    public void loginWithCode(String countryCode, String account, String code, ILoginCallback callback) {
        String key = key(countryCode, account);
        synchronized (this) {
            if (!takeCode(key, code)) {
                error(callback, "VALIDATE_CODE_ERROR", "The verification code is wrong");
                return;
            }
        }
        signIn(key, callback);
    }

    public void resetPassword(String countryCode, String account, String code, String password, IResultCallback callback) {
        String key = key(countryCode, account);
        synchronized (this) {
            if (!takeCode(key, code)) {
                error(callback, "VALIDATE_CODE_ERROR", "The verification code is wrong");
                return;
            }
            accounts.get(key).password = password;
        }
        main.post(callback::onSuccess);
    }

    static {
        registerApis();
    }

    /** The cloud side of this module's APIs (see CloudApis). */
    public static void registerApis() {
        CloudApis.register(API_DATA_UPGRADE, params -> {
            INSTANCE.dataUpgradePending = false;
            return Boolean.TRUE;
        });
        // Google sign-in: the account's email is read from the id token that the sign-in service gave.
        CloudApis.register("thing.m.user.google.login", params -> {
            String token = String.valueOf(params.getPostData().get("accessToken"));
            String email;
            try {
                email = new String(Base64.decode(token, Base64.NO_WRAP), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                throw new CloudApis.Failure("GOOGLE_TOKEN_INVALID", "The Google token is not valid");
            }
            if (!ValidatorUtil.isEmail(email)) {
                throw new CloudApis.Failure("GOOGLE_TOKEN_INVALID", "The Google token is not valid");
            }
            return INSTANCE.socialAccount(email);
        });
        // Whether the Google Home app links the signed-in account by a deep link: this cloud offers none
        // (the link goes through the app's account-link page).
        CloudApis.register("thing.proxy.login.link.getGoogleLinkInfo", params -> {
            Map<String, Object> info = new HashMap<>();
            info.put("supportDeepLink", false);
            return info;
        });
        // A one-time code for a partner app, that proves the signed-in user's consent.
        CloudApis.register("thing.m.user.geeni.token.get", params -> {
            Map<String, String> token = new HashMap<>();
            byte[] bytes = new byte[16];
            INSTANCE.random.nextBytes(bytes);
            token.put("token", Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE));
            return token;
        });
    }

    private synchronized User socialAccount(String email) {
        String key = key(null, email);
        if (!accounts.containsKey(key)) {
            Account created = new Account();
            created.uid = "u" + (accounts.size() + 1);
            created.email = email;
            created.password = "";
            created.regionCode = region(null);
            accounts.put(key, created);
        }
        user = toUser(accounts.get(key));
        return user;
    }

    private void signIn(String key, ILoginCallback callback) {
        final User signedIn;
        synchronized (this) {
            signedIn = toUser(accounts.get(key));
        }
        user = signedIn;
        main.post(() -> callback.onSuccess(signedIn));
    }

    private static User toUser(Account account) {
        User u = new User();
        u.setUid(account.uid);
        u.setEmail(account.email);
        u.setMobile(account.mobile);
        u.setPhoneCode(account.phoneCode);
        u.setUsername(account.email != null ? account.email : account.mobile);
        Domain domain = new Domain();
        domain.setRegionCode(account.regionCode);
        u.setDomain(domain);
        return u;
    }

    /** The region of the country's accounts, as the sign-up page switches servers: AY for China, AZ elsewhere. */
    private static String region(String countryCode) {
        return ("86".equals(countryCode) ? TuyaSmartNetWork.RegionConfig.AY : TuyaSmartNetWork.RegionConfig.AZ).name();
    }

    /** A code is good once, for the account it was issued for. */
    private boolean takeCode(String key, String code) {
        if (code == null || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** An email stands for itself; a phone number needs its country code. */
    private static String key(String countryCode, String account) {
        return ValidatorUtil.isEmail(account) ? account.toLowerCase(Locale.ROOT) : countryCode + "-" + account;
    }

    private void error(IResultCallback callback, String code, String message) {
        main.post(() -> callback.onError(code, message));
    }

    private void error(ILoginCallback callback, String code, String message) {
        main.post(() -> callback.onError(code, message));
    }
}
