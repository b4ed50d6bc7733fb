/*
 * Exercises the app's router and service lookup. A URL target goes either to a registered
 * ModuleApp, which gets the target, bundle and request code, or to an activity that a Provider
 * maps in loadActivityRouter. Actions and events travel by provider key to the same Provider. A
 * service registered by interface name is found as one instance through both MicroServiceManager
 * classes and MicroContext. Sign-in and sign-out reach registered providers as events and set the
 * analytics user id logged under the FA tag.
 */
package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.message.ka.KaMessageCenterMainService;
import com.calverex.smart.message.ka.KaMessageCenterUiServiceImpl;
import com.calverex.smart.track.GeeniTracker;
import com.syteno.stencil.action.StencilActionBusiness;
import com.tuya.smart.android.user.api.IUserManager;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.router.ActionBusiness;
import com.tuya.smart.router.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionParams;
import unnamed.ActionResponse;
import unnamed.EventParams;

/** Routing, services, and the login and logout events. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /**
     * Target of the probe_target route; it is only named in the recorded intent, never run.
     */
    public static class Target extends Activity {
    }

    /** A Provider as the older modules write them. */
    static class ProbeProvider extends Provider {
        /**
         * Records each action as its name, a colon and the k value, and each event by its name, in
         * arrival order.
         */
        final List<String> seen = new ArrayList<>();

        @Override
        public String getKey() {
            // ActionParams address the provider by this key.
            return "ProbeProvider";
        }

        @Override
        protected void loadActivityRouter() {
            addActivityRouter("probe_target", Target.class);
        }

        @Override
        public void invokeAction(ActionParams actionParams) {
            seen.add(actionParams.getAction() + ":" + actionParams.get("k"));
        }

        @Override
        public ActionResponse invokeActionWithResult(ActionParams actionParams) {
            // The response value is a String, so syncRequest returns it when asked for String and
            // null when asked for Integer.
            return ActionResponse.create("answer to " + actionParams.getAction(), actionParams);
        }

        @Override
        public void invokeEvent(EventParams eventParams) {
            seen.add(eventParams.getEvent());
        }
    }

    static class ProbeModule extends ModuleApp {
        String routed;
        int requestCode;

        @Override
        public void route(Context context, String target, Bundle bundle, int requestCode) {
            // Records the target and the bundle's platform_key, so the test can check what the
            // router passed on.
            routed = target + ":" + bundle.getString("platform_key");
            this.requestCode = requestCode;
        }
    }

    @Test
    public void routesReachModulesAndProvidersAndActionsReachTheirProvider() {
        ProbeProvider provider = new ProbeProvider();
        ProbeModule module = new ProbeModule();
        LauncherApplicationAgent.getInstance().registerProvider(provider);
        // The module is registered under the route name it answers.
        LauncherApplicationAgent.getInstance().registerModule(module, "probe_module");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UrlRouter.execute(new UrlBuilder(activity, "probe_module").putString("platform_key", "social_google"));
        assertEquals("probe_module:social_google", module.routed);

        UrlBuilder forResult = new UrlBuilder(activity, "probe_target");
        // A request code on the builder makes the router start the activity for a result.
        forResult.requestCode = 7;
        assertTrue(UrlRouter.execute(forResult));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Target.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        // execute returns false when neither a module nor a provider claims the route.
        assertTrue("an unknown route opens nothing", !UrlRouter.execute(new UrlBuilder(activity, "nowhere")));

        ActionParams params = new ActionParams("ProbeProvider", "doIt");
        params.put("k", "v");
        ActionBusiness business = new ActionBusiness();
        // The action reaches ProbeProvider.invokeAction because the params name its key.
        business.sendAction(params);
        assertEquals("doIt:v", provider.seen.get(0));
        assertEquals("answer to ask", business.syncRequest(new ActionParams("ProbeProvider", "ask"), String.class));
        assertNull(business.syncRequest(new ActionParams("ProbeProvider", "ask"), Integer.class));
        // An unregistered provider key also gives null rather than throwing.
        assertNull(business.syncRequest(new ActionParams("NoSuchProvider", "ask"), String.class));
    }

    @Test
    public void serviceIsFoundByInterfaceNameThroughEveryManager() {
        String name = KaMessageCenterMainService.class.getName();
        // Looks the service up by its interface name; the implementation found is
        // KaMessageCenterUiServiceImpl.
        com.tuya.smart.api.service.MicroService service = MicroServiceManager.getInstance().findServiceByInterface(name);
        assertTrue(service instanceof KaMessageCenterUiServiceImpl);
        // assertSame shows that both managers hand back the one shared instance.
        assertSame(service, com.calverex.smart.api.service.MicroServiceManager.getInstance().findService(name));
        assertSame(service, MicroContext.findService(name));
        assertNull(MicroContext.findService("com.example.NoService"));
    }

    @Test
    public void loginAndLogoutReachProvidersAndTheTrackModule() throws Exception {
        ProbeProvider provider = new ProbeProvider();
        LauncherApplicationAgent.getInstance().registerProvider(provider);
        // Clears the tracker's state so initialize runs afresh in this test.
        TestApp.resetTracker();
        GeeniTracker.initialize();
        TestApp.signIn("ann@example.com");
        // Drops earlier log lines so the FA entries below start at index 0.
        ShadowLog.clear();

        new StencilActionBusiness().sendLoginEvent();
        // The login event makes the tracker log the signed-in uid as the user id.
        assertTrue(ShadowLog.getLogsForTag("FA").get(0).msg.endsWith("setUserId ann@example.com"));

        // Logging out first means the logout event sets an empty user id.
        IUserManager.getInstance().logout();
        new StencilActionBusiness().sendLogoutEvent();
        assertEquals("setUserId ", ShadowLog.getLogsForTag("FA").get(1).msg);
        // Both events also reach the provider, login before logout.
        assertEquals("[event_login, event_logout]", provider.seen.toString());
    }
}
