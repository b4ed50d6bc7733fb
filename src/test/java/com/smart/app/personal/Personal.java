package com.smart.app.personal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.sdk.api.IResultCallback;

import com.smart.app.TestApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Shared by the personal-centre tests: a user signed in through the cloud, with an empty cloud otherwise, and the app's start to its home. */
final class Personal {
    static final int MESSAGE_TAB = 2;
    static final int PERSONAL_TAB = 3;

    private static final ILoginCallback NO_ANSWER = new ILoginCallback() {
        @Override
        public void onSuccess(User user) {
        }

        @Override
        public void onError(String code, String error) {
        }
    };

    private Personal() {
    }

    /** Ann signs in through the cloud as the login page does; the first time she signs up with the code the cloud sends. */
    static User signIn() {
        IUserManager cloud = IUserManager.getInstance();
        cloud.loginWithPassword("1", "ann@example.com", "secret", NO_ANSWER);
        idle();
        if (!cloud.isLogin()) {
            cloud.sendVerifyCode("1", "ann@example.com", IUserManager.CODE_REGISTER, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                }

                @Override
                public void onSuccess() {
                }
            });
            idle();
            List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("Cloud");
            String code = sent.get(sent.size() - 1).msg;
            cloud.register("1", "ann@example.com", "secret", code.substring(code.lastIndexOf(' ') + 1), NO_ANSWER);
            idle();
        }
        User user = cloud.getUser();
        IUserManager.getInstance().setDataUpgradePending(false);
        PersonalCloud.clear();
        TuyaHomeDataManager.getInstance().clear();
        TuyaHomeDataManager.getInstance().addHome("Flat");
        return user;
    }

    /** The launcher screen, as a phone starts the app: a signed-in user reaches the home screen. */
    static FamilyHomeActivity startHome() {
        FamilyHomeActivity activity = TestApp.startHome().get();
        while (nextStarted() != null) {
            // what the home opened on its own (its results are kept apart, per activity)
        }
        return activity;
    }

    /** The home's tab, shown. */
    static Fragment showTab(int index) {
        FamilyHomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.home_fragment_container);
        pager.setCurrentItem(index, false);
        idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
