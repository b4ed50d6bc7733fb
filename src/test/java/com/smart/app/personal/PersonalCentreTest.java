/*
 * Exercises the personal centre through its pages and the router. The tab and the template-built
 * page must each show the signed-in user and six menu rows, the last of which opens the about
 * screen. everyActionAnswers sends each PersonalProvider action by name through ActionBusiness.
 * The sync actions are checked by their return value, a URL or an instance. The async actions are
 * checked by their effects on preferences and on started activities. The rating-guide test runs
 * checkGuideScore twice, first with no store package installed and then after installing one, and
 * expects a guide only the second time.
 */
package com.smart.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.google.comment.view.activity.ReviewGuideActivity;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.AboutActivity;
import com.tuya.smart.personal.base.gesturePassword.activity.GesturePasswordActivity;
import com.tuya.smart.router.ActionBusiness;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.tuya.smart.android.personal.PersonalCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ActionParams;
import unnamed.GesturePasswordManager;

/** The personal tab and the PersonalProvider's actions (the rating guide's check among them). */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    @After
    public void signOut() {
        // Each test signs in on its own, and signing out keeps that session from reaching the next
        // test.
        IUserManager.getInstance().logout();
    }

    @Test
    public void personalTabShowsTheUserAndTheMenuAndARowOpensItsRoute() {
        Personal.signIn();
        Fragment tab = Personal.showTab(Personal.PERSONAL_TAB);
        assertEquals("ann@example.com", ((TextView) tab.getView().findViewById(R.id.tv_user_name)).getText().toString());
        LinearLayout menu = tab.getView().findViewById(R.id.ll_menu);
        // There are six rows with About last at index 5. Index lookups here and in WebPageTest
        // depend on this order.
        assertEquals(6, menu.getChildCount());
        TextView about = (TextView) menu.getChildAt(5);
        assertEquals("About", about.getText().toString());
        about.performClick();
        assertEquals(AboutActivity.class.getName(), Personal.nextStarted().getComponent().getClassName());
    }

    /** The style's template page (customStyle): PersonCenterController through the template renderer stand-in. */
    @Test
    public void templatePersonalCentreShowsTheUserAndOpensARow() {
        Personal.signIn();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // MistItem builds the personal_center template into the host's content view, and the
        // result must expose the same ids as the tab's layout.
        android.view.View page = new MistItem(host, null, "personal_center", null).buildView((android.view.ViewGroup) host.findViewById(android.R.id.content));
        assertEquals("ann@example.com", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        LinearLayout menu = page.findViewById(R.id.ll_menu);
        assertEquals(6, menu.getChildCount());
        menu.getChildAt(5).performClick();
        assertEquals(AboutActivity.class.getName(), Personal.nextStarted().getComponent().getClassName());
    }

    @Test
    public void everyActionAnswers() {
        Personal.signIn();
        ActionBusiness business = new ActionBusiness();
        // The three integration actions share one URL shape and differ only in a path segment. For
        // example, getEchoUrl with the title "A b" must give the echo path with the title encoded
        // as A%20b.
        for (String[] action : new String[][]{{"getEchoUrl", "echo"}, {"getGoogleUrl", "google"}, {"getIfTTT", "ifttt"}}) {
            ActionParams params = new ActionParams("PersonalProvider", action[0]);
            params.put("title", "A b");
            assertEquals("https://help.example.com/integration/" + action[1] + "?title=A%20b", business.syncRequest(params, String.class));
        }
        // getPrivate takes no parameters.
        assertEquals("https://help.example.com/privacy", business.syncRequest(new ActionParams("PersonalProvider", "getPrivate"), String.class));

        PersonalCloud.postMessage("Door opened", null, null);
        // Clearing the flag first shows that addEnterAppMessage, seeing the posted message, is
        // what sets it.
        PreferencesGlobalUtil.set("message_has_new", false);
        business.sendAction(new ActionParams("PersonalProvider", "addEnterAppMessage"));
        // The flag is read only after posted main-looper work has run.
        Personal.idle();
        assertTrue(PreferencesGlobalUtil.getBoolean("message_has_new"));

        // A pattern is stored first, so the check action has something to verify and starts the
        // lock screen from its context.
        GesturePasswordManager.setGesturePassword("1236");
        ActionParams check = new ActionParams("PersonalProvider", "checkGesturePasssword");
        check.setContext(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        // requestId travels with the action, but the test checks only which activity was started.
        check.put("requestId", 7);
        business.sendAction(check);
        Intent lock = Personal.nextStarted();
        assertEquals(GesturePasswordActivity.class.getName(), lock.getComponent().getClassName());
        // Turns the lock off again, since this class's teardown only signs out.
        GesturePasswordManager.setGestureEnabled(false);

        // getMenuList only has to run without throwing, while newHouseMessageFragment must return
        // an instance.
        business.sendAction(new ActionParams("PersonalProvider", "getMenuList"));
        assertNotNull(business.syncGetInstance(new ActionParams("PersonalProvider", "newHouseMessageFragment")));
    }

    @Test
    public void checkGuideScoreOpensTheGuideOfItsTypeWhenTheCommentServiceMayAsk() {
        Personal.signIn();
        ActionParams check = new ActionParams("PersonalProvider", "checkGuideScore");
        // The home serves as the context the guide starts from, and the type value selects which
        // guide opens.
        check.setContext(Personal.startHome());
        check.put("type", 2);
        new ActionBusiness().sendAction(check);
        // No package is installed under the store's name yet, so the check starts nothing.
        assertNull("no store app: no guide", Personal.nextStarted());

        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Registers the store package with Robolectric's package manager, so the second run of the
        // same check finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
        new ActionBusiness().sendAction(check);
        ReviewGuideActivity guide = Robolectric.buildActivity(ReviewGuideActivity.class, Personal.nextStarted()).setup().get();
        assertFalse(guide.isFinishing());
        // For type 2, the title is expected to be the comment module's comment_scenes_add_success
        // string.
        assertEquals(guide.getString(com.calverex.smart.google.comment.R.string.comment_scenes_add_success),
                ((TextView) guide.findViewById(com.calverex.smart.google.comment.R.id.tv_title)).getText().toString());
    }
}
