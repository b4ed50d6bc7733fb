/*
 * Builds the app's registry once and then serves lookups and event fan-out from it. onCreate fills
 * three shared tables under the instance lock: providers by key, modules in the order they were
 * added, and modules by route. It also registers services with MicroServiceManager, routes with
 * ActivityRegistry and one pipeline task. getProvider and getModuleApp read those tables under the
 * same lock. dispatchEvent copies the tables under the lock and then calls the handlers without
 * holding it.
 */
package com.tuya.smart.api.start;

import android.app.Application;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.google.comment.ThingGoogleCommentServiceImpl;
import com.calverex.smart.google.comment.api.ThingGoogleCommentService;
import com.calverex.smart.google.comment.view.activity.GoogleReviewActivity;
import com.calverex.smart.googlehomeflipauth.GoogleFlipServiceImpl;
import com.calverex.smart.googlelogin.SocialGoogleApp;
import com.calverex.smart.googlelogin.activity.SocialGoogleActivity;
import com.calverex.smart.message.ka.KaMessageCenterMainService;
import com.calverex.smart.message.ka.KaMessageCenterUiServiceImpl;
import com.calverex.smart.message.base.activity.nodisturb.NodisturbSwitchActivity;
import com.calverex.smart.social.auth.manager.api.google.GoogleFlipService;
import com.calverex.smart.track.GeeniPipeline;
import com.calverex.smart.track.event.GeeniLoginEvent;
import com.calverex.smart.statapi.StatService;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.jsbridge.BaseHyBridBrowserActivity;
import com.tuya.smart.personal.PersonalProvider;
import com.tuya.smart.personal.ShareProvider;
import com.tuya.smart.camera.CameraProvider;
import com.tuya.smart.family.FamilyProvider;
import com.tuya.smart.homepage.HomeProvider;
import com.tuya.smart.login.base.LoginProvider;
import com.tuya.smart.login.base.activity.LoginRegisterActivity;
import com.tuya.smart.router.Provider;
import com.tuya.smart.scene.SceneProvider;
import com.tuya.smart.splash.SplashProvider;
import com.tuya.smart.tuyaconfig.base.TuyaConfigProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityRegistry;
import unnamed.EventParams;
import unnamed.PipeLineStarter;

/**
 * The one place that registers the app's parts: every Provider (by key, with its routes), every
 * ModuleApp (with the routes it opens), every service (by interface name) and the start-up
 * pipeline tasks. Events go from here to every Provider and every ModuleApp.
 */
public class LauncherApplicationAgent {
    private static final String TAG = "LauncherApplicationAgent";
    /** The newer modules' name for login, logout and user changes. */
    public static final String GLOBAL_USER_EVENT = "global_user_event";

    /**
     * Created eagerly, and getInstance always returns this one object, so the tables below are
     * shared by the whole app.
     */
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    /**
     * Maps a Provider key to its Provider. A later Provider with the same key replaces the earlier
     * one here, but the earlier one's registerRoutes has already run.
     */
    private final Map<String, Provider> providers = new HashMap<>();
    /**
     * Maps a route to a ModuleApp for getModuleApp. If a route is named twice, it maps to the
     * module registered last with it.
     */
    private final Map<String, ModuleApp> moduleRoutes = new HashMap<>();
    /**
     * Holds every ModuleApp in the order it was added, including those added with no routes, so
     * each one receives the user events.
     */
    private final List<ModuleApp> modules = new ArrayList<>();
    /**
     * Set on the first onCreate, so a second call returns at once and nothing is registered twice.
     */
    private boolean created;

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /**
     * The lock is held for the whole run, so getProvider, getModuleApp and dispatchEvent wait
     * until registration is complete and never see a half-filled table.
     */
    public synchronized void onCreate(Application application) {
        if (created) {
            return;
        }
        created = true;
        registerProvider(new SplashProvider());
        registerProvider(new PersonalProvider());
        registerProvider(new ShareProvider());
        ActivityRegistry.getInstance().put("thingweb", BaseHyBridBrowserActivity.class);
        // Camera pairing and firmware routes. The camera panel's CameraProvider answers to the same
        // key: registered after this one, it takes the key's actions; both keep their routes.
        registerProvider(new com.tuya.camera.pps.CameraProvider());
        // Its key is also the camera-pairing CameraProvider's: the map keeps one, and the routes of both stay.
        registerProvider(new CameraProvider());
        registerProvider(new FamilyProvider());
        registerProvider(new TuyaConfigProvider());
        registerProvider(new HomeProvider());
        registerProvider(new SceneProvider());
        registerProvider(new LoginProvider());

        // No routes are given, so getModuleApp never returns this module; it is reached only
        // through the user events from dispatchEvent.
        registerModule(new GeeniLoginEvent());
        // This gives the module one route: getModuleApp("social_geeni_google") returns it.
        registerModule(new SocialGoogleApp(), "social_geeni_google");

        // Each service is registered as an interface class name mapped to an implementing class.
        // Here KaMessageCenterMainService's name maps to KaMessageCenterUiServiceImpl, and
        // StatService maps to itself.
        MicroServiceManager.getInstance().registerService(KaMessageCenterMainService.class.getName(), KaMessageCenterUiServiceImpl.class);
        MicroServiceManager.getInstance().registerService(ThingGoogleCommentService.class.getName(), ThingGoogleCommentServiceImpl.class);
        MicroServiceManager.getInstance().registerService(StatService.class.getName(), StatService.class);
        MicroServiceManager.getInstance().registerService(GoogleFlipService.class.getName(), GoogleFlipServiceImpl.class);
        // Activity routes that no Provider or ModuleApp owns.
        ActivityRegistry.getInstance().put("activity_google_rating", GoogleReviewActivity.class);
        ActivityRegistry.getInstance().put("push_setting", NodisturbSwitchActivity.class);
        ActivityRegistry.getInstance().put("social", SocialGoogleActivity.class);
        ActivityRegistry.getInstance().put("login_account", LoginRegisterActivity.class);

        // Adds the tracking task to the application-async pipeline; when it runs is up to
        // PipeLineStarter.
        PipeLineStarter.register(PipeLineManager.PIPE_LINE_APPLICATION_ASYNC, new GeeniPipeline());
        // providers.size() counts distinct keys, so it can be lower than the number of
        // registerProvider calls when keys repeat. modules.size() is 2 here.
        LogUtil.d(TAG, providers.size() + " providers, " + modules.size() + " modules registered");
    }

    /**
     * Puts the map entry first and then registers the provider's own routes. The routes are
     * registered even when this key replaces an earlier Provider.
     */
    public void registerProvider(Provider provider) {
        providers.put(provider.getKey(), provider);
        provider.registerRoutes();
    }

    /**
     * Adds the module to the event list and maps each given route to it. Adding the same module
     * twice puts it in the list twice, so it gets each user event twice.
     */
    public void registerModule(ModuleApp module, String... routes) {
        modules.add(module);
        for (String route : routes) {
            moduleRoutes.put(route, module);
        }
    }

    /**
     * Returns null when no Provider is registered under key.
     */
    public synchronized Provider getProvider(String key) {
        return providers.get(key);
    }

    /**
     * Returns null for a route that no module claimed.
     */
    public synchronized ModuleApp getModuleApp(String route) {
        return moduleRoutes.get(route);
    }

    /** To every Provider; login and logout also reach every ModuleApp as "global_user_event". */
    public void dispatchEvent(EventParams event) {
        List<Provider> providerList;
        List<ModuleApp> moduleList;
        // Both tables are copied under the lock and the handlers run on the copies outside it. A
        // handler can therefore call getProvider or a register method without blocking on this
        // lock or disturbing the loop.
        synchronized (this) {
            providerList = new ArrayList<>(providers.values());
            moduleList = new ArrayList<>(modules);
        }
        // Every Provider receives every event, in HashMap order, which is unspecified.
        for (Provider provider : providerList) {
            provider.invokeEvent(event);
        }
        // Only these two event names reach the modules. For example, event_login arrives at each
        // ModuleApp as invokeEvent("global_user_event", a Bundle with type = "event_login").
        if ("event_login".equals(event.getEvent()) || "event_logout".equals(event.getEvent())) {
            // All modules share this one Bundle, so a module that changes it changes what later
            // modules see.
            Bundle args = new Bundle();
            args.putString("type", event.getEvent());
            for (ModuleApp module : moduleList) {
                module.invokeEvent(GLOBAL_USER_EVENT, args);
            }
        }
    }
}
