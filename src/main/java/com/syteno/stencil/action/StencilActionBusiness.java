/*
 * Turns app-level requests into router messages for other modules. Most methods build an
 * ActionParams that names a provider and an action string, attach their arguments under string
 * keys, and pass it to the inherited sendAction. getLocationBean instead waits for a reply through
 * syncRequest. The application lifecycle methods send EventParams through sendEvent, each with its
 * own event name plus process names. The class holds no state beyond the constant provider names,
 * so calls may come in any order.
 */
package com.syteno.stencil.action;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.tuya.smart.router.ActionBusiness;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.bean.location.LocationBean;

import java.util.Map;

import unnamed.ActionParams;
import unnamed.EventParams;

public class StencilActionBusiness extends ActionBusiness {


    /**
     * Routing names for the target providers; ActionParams takes one of these as its first
     * argument to choose the receiver, and the second argument names the action within it.
     */
    private static final String PROVIDER_PUSH = "PushProvider";
    private static final String PROVIDER_PANEL = "PanelProvider";
    private static final String PROVIDER_LOCATION = "LocationProvider";
    private static final String PROVIDER_MESH = "MeshProvider";


    /**
     * Sends only the provider and action name with no payload; initUmeng, unRegister and
     * afterLoginBind have the same shape.
     */
    public void initPush() {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "initPush");
        sendAction(actionParams);
    }

    public void initUmeng() {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "initUmeng");
        sendAction(actionParams);
    }

    /**
     * Goes to the panel provider rather than the push provider, and carries the context under the
     * key "context".
     */
    public void initFresco(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_PANEL, "initFresco");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void unRegister() {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "unRegister");
        sendAction(actionParams);
    }

    public void afterLoginBind() {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "afterLoginBind");
        sendAction(actionParams);
    }

    /**
     * onAppStart, resume, onPause and exit all send the caller's context under "context"; the page
     * methods send a page name under "pageName" instead.
     */
    public void onAppStart(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "onAppStart");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void resume(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "resume");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void onPageStart(String pageName) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "onPageStart");
        actionParams.put("pageName", pageName);
        sendAction(actionParams);
    }

    public void onPause(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "onPause");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void onPageEnd(String pageName) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "onPageEnd");
        actionParams.put("pageName", pageName);
        sendAction(actionParams);
    }

    public void exit(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "exit");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    /**
     * The three event overloads use different action names ("event_context",
     * "event_context_param", "event_context_param_value"), so the receiver can tell from the
     * action name alone which keys are present.
     */
    public void event(Context context, String event) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "event_context");
        actionParams.put("context", context);
        actionParams.put("event", event);
        sendAction(actionParams);
    }

    public void event(Context context, String event, Map<String, String> param) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "event_context_param");
        actionParams.put("context", context);
        actionParams.put("event", event);
        actionParams.put("param", param);
        sendAction(actionParams);
    }

    /**
     * Adds the int under "value" on top of the keys the two-argument overload sends; key names
     * here must match what the push provider reads.
     */
    public void event(Context context, String event, Map<String, String> param, int value) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "event_context_param_value");
        actionParams.put("context", context);
        actionParams.put("event", event);
        actionParams.put("param", param);
        actionParams.put("value", value);
        sendAction(actionParams);
    }

    /**
     * The two error overloads differ by action name as well: a Throwable goes under "throwable"
     * and a plain message under "error", each with the context.
     */
    public void error(Context context, Throwable e) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "error_throwable");
        actionParams.put("throwable", e);
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void error(Context context, String error) {
        ActionParams actionParams = new ActionParams(PROVIDER_PUSH, "error_string");
        actionParams.put("error", error);
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    /**
     * Unlike the other calls this one waits for the location provider's answer through syncRequest
     * and returns it typed as LocationBean, so it blocks the calling thread for as long as that
     * request takes.
     */
    public LocationBean getLocationBean() {
        ActionParams actionParams = new ActionParams(PROVIDER_LOCATION, "getLocationBean");
        LocationBean locationBean = syncRequest(actionParams, LocationBean.class);
        return locationBean;
    }

    /**
     * The provider sees the action string "updateLocation", not the method's own name; this only
     * fires the request, and the fresh data is read later through getLocationBean.
     */
    public void updateLocaltion() {
        ActionParams actionParams = new ActionParams(PROVIDER_LOCATION, "updateLocation");
        sendAction(actionParams);
    }


    /**
     * Names its provider with a literal rather than a constant, and attaches the context with
     * setContext instead of the "context" map key, so the receiver must read it from there.
     */
    public void initSpeech(Context context) {
        ActionParams actionParams = new ActionParams("SpeechProvider", "initSpeech");
        actionParams.setContext(context);
        sendAction(actionParams);
    }

    /**
     * Of the mesh calls, init, destroy and start-client carry the context under "context";
     * stop-client and both search calls carry no payload.
     */
    public void initMesh(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_MESH, "initMesh");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void onDestroyMesh(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_MESH, "destroyMesh");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void onStartMeshClient(Context context) {
        ActionParams actionParams = new ActionParams(PROVIDER_MESH, "startMeshClient");
        actionParams.put("context", context);
        sendAction(actionParams);
    }

    public void onStopMeshClient() {
        ActionParams actionParams = new ActionParams(PROVIDER_MESH, "stopMeshClient");
        sendAction(actionParams);
    }

    public void onStartMeshSearch() {
        ActionParams actionParams = new ActionParams(PROVIDER_MESH, "startMeshSearch");
        sendAction(actionParams);
    }

    public void onStopMeshSearch() {
        ActionParams actionParams = new ActionParams(PROVIDER_MESH, "stopMeshSearch");
        sendAction(actionParams);
    }

    /**
     * Sent through sendEvent rather than to one named provider; the context comes from
     * GlobalConfig instead of a parameter, as it does for logout.
     */
    public void sendLoginEvent() {
        EventParams event = new EventParams("event_login");
        event.setContext(GlobalConfig.getContext());
        sendEvent(event);
    }


    public void sendLogoutEvent() {
        EventParams event = new EventParams("event_logout");
        event.setContext(GlobalConfig.getContext());
        sendEvent(event);
    }

    /**
     * Uses the caller's context. Both process names go into the payload, so receivers get them
     * alongside the event.
     */
    public void initModel(Context mContext, String processName, String mainProgressName) {
        EventParams event = new EventParams("event_application_on_create_in_main_thread");
        event.setContext(mContext);
        event.put("processName", processName);
        event.put("mainProgressName", mainProgressName);
        sendEvent(event);
    }

    /**
     * Has the same payload as initModel but a different event name ("init_in_thread" instead of
     * "in_main_thread"), and uses the Application passed in as its context.
     */
    public void initTask(Application mApplication, String processName, String mainProgressName) {
        EventParams event = new EventParams("event_application_on_create_init_in_thread");
        event.put("processName", processName);
        event.put("mainProgressName", mainProgressName);
        event.setContext(mApplication);
        sendEvent(event);
    }


    /**
     * This and the remaining lifecycle events take their context from GlobalConfig.getApplication
     * rather than from a parameter.
     */
    public void onTerminate(String processName, String mainProgressName) {
        EventParams event = new EventParams("event_application_on_terminate");
        event.put("processName", processName);
        event.put("mainProgressName", mainProgressName);
        event.setContext(GlobalConfig.getApplication());
        sendEvent(event);
    }

    /**
     * Passes the trim level through unchanged under "level", next to the process names.
     */
    public void onTrimMemory(String processName, String mainProgressName, int level) {
        EventParams event = new EventParams("event_application_on_trim_memory");
        event.put("processName", processName);
        event.put("mainProgressName", mainProgressName);
        event.put("level", level);
        event.setContext(GlobalConfig.getApplication());
        sendEvent(event);
    }

    public void onLowMemory(String processName, String mainProgressName) {
        EventParams event = new EventParams("event_application_on_low_memory");
        event.put("processName", processName);
        event.put("mainProgressName", mainProgressName);
        event.setContext(GlobalConfig.getApplication());
        sendEvent(event);
    }

    /**
     * Passes the new Configuration object under "newConfig".
     */
    public void onConfigurationChanged(String processName, String mainProgressName, Configuration newConfig) {
        EventParams event = new EventParams("event_application_on_configuration_changed");
        event.put("processName", processName);
        event.put("mainProgressName", mainProgressName);
        event.put("newConfig", newConfig);
        event.setContext(GlobalConfig.getApplication());
        sendEvent(event);
    }
}
