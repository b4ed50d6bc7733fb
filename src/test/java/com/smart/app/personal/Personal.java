package com.smart.app.personal;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.tuya.smart.android.personal.PersonalCloud;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.android.user.bean.Domain;
import com.calverex.smart.android.user.bean.User;
import com.tuya.smart.router.ActionBusiness;

import android.support.v7.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionParams;

/** Shared by the personal-centre tests: a signed-in user with an empty cloud, and the home's way to show a tab. */
final class Personal {
    private Personal() {
    }

    static User signIn() {
        // A phone's app has a native-library folder, which Fresco's loader opens; Robolectric's has none.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        User user = new User();
        user.setUid("u1");
        user.setNickName("Ann");
        user.setEmail("ann@example.com");
        Domain domain = new Domain();
        domain.setRegionCode("EU");
        user.setDomain(domain);
        IUserManager.getInstance().saveUser(user);
        PersonalCloud.clear();
        return user;
    }

    /** The Provider's fragment for the action, shown in an activity as the home's tabs are. */
    static Fragment showTab(String action) {
        Fragment fragment = (Fragment) new ActionBusiness().syncGetInstance(new ActionParams("PersonalProvider", action));
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.smart.R.style.LegacyTheme_NoActionBar);
        FragmentActivity host = controller.setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
