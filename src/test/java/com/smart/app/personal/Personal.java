package com.smart.app.personal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.home.sdk.TuyaHomeDataManager;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.hometab.activity.FamilyHomeActivity;

import com.smart.app.TestApp;

import org.robolectric.RuntimeEnvironment;


/** Shared by the personal-centre tests: a user signed in through the cloud, with an empty cloud otherwise, and the app's start to its home. */
final class Personal {
    static final int MESSAGE_TAB = 2;
    static final int PERSONAL_TAB = 3;

    private Personal() {
    }

    /** Ann signs in through the cloud as the login page does; the first time she signs up with the code the cloud sends. */
    static User signIn() {
        User user = TestApp.signIn("ann@example.com");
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
