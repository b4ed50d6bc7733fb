/*
 * Checks that stored preferences follow the signed-in user. A value written for one user is absent
 * for another, and migrateSharePreference folds the current user's older shared-preferences file
 * into that user's store. Signing out leaves the last user's store readable.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calverex.smart.android.user.bean.User;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.user.api.IUserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** The stencil PreferencesUtil keeps one store per signed-in user and migrates each user's old file once. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @After
    public void logout() {
        // Clears the signed-in user so the next test does not start in this test's store.
        IUserManager.getInstance().logout();
    }

    private static void signIn(String uid) {
        // Signing in here only saves a User with the given uid, and the preferences code picks its
        // store from that current user.
        User user = new User();
        user.setUid(uid);
        IUserManager.getInstance().saveUser(user);
    }

    @Test
    public void eachUserHasItsOwnStore() throws Exception {
        signIn("p1");
        PreferencesUtil.set("login_from", PreferencesUtil.LOGIN_FROM_SOCIAL);
        // LOGIN_FROM_SOCIAL reads back as the int 2.
        assertEquals(2, PreferencesUtil.getInt("login_from"));
        signIn("p2");
        // 0 is what getInt gives for a key that p2's store lacks.
        assertEquals(0, PreferencesUtil.getInt("login_from"));
        RuntimeEnvironment.getApplication().getSharedPreferences("preferences_global_keyp2", Context.MODE_PRIVATE)
                .edit().putString("old", "kept").commit();
        PreferencesUtil.migrateSharePreference();
        FutureTask<Void> after = new FutureTask<>(() -> null); // the migration runs on the SDK's executor, in order
        // Queued on the same executor after the migration, so once this task has run the migration
        // has finished.
        TuyaExecutor.getInstance().excutorCallerRunsPolicy(after);
        // The bounded wait makes a stalled executor fail the test instead of hanging it.
        after.get(10, TimeUnit.SECONDS);
        assertEquals("kept", PreferencesUtil.getString("old"));
        // The migration sets this flag, spelled as the code spells it.
        assertTrue(PreferencesUtil.getBoolean("migate"));
        IUserManager.getInstance().logout();
        assertEquals("kept", PreferencesUtil.getString("old")); // no user: the last store stays
        signIn("p1");
        // p1's value survived the switch to p2 and the logout.
        assertEquals(2, PreferencesUtil.getInt("login_from"));
    }
}
