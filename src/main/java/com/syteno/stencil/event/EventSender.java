/*
 * Static helpers that build an event model and hand it to the SDK's shared event bus. Subscribers
 * implement the interfaces of this package. Each method does its posting through send.
 */
package com.syteno.stencil.event;

import android.os.Bundle;

import com.syteno.stencil.event.type.DevConfigSwitchFragmentEventModel;
import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;
import com.syteno.stencil.event.type.DeviceUpdateEventModel;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.tuya.smart.sdk.TuyaSdk;

/** Posts the app's events on the SDK's one bus. */
public class EventSender {

    /**
     * Every helper funnels through here, so posting to another bus would change only this line.
     */
    protected static void send(Object event) {
        TuyaSdk.getEventBus().post(event);
    }

    public static void sendDevConfigChangePage(int switchStatus) {
        // The one-argument form posts a null bundle, so subscribers must allow getBundle() to
        // return null.
        send(new DevConfigSwitchFragmentEventModel(switchStatus, null));
    }

    public static void sendDevConfigChangePage(int switchStatus, Bundle bundle) {
        send(new DevConfigSwitchFragmentEventModel(switchStatus, bundle));
    }

    public static void sendConfigDevStatus(DeviceConfigStatusEventModel model) {
        send(model);
    }

    public static void sendMessageTipRequest(MessageTipRequestEventModel model) {
        send(model);
    }

    public static void sendMessageTipResponse(String id, int from, boolean confirmed) {
        send(new MessageTipResponseEventModel(id, from, confirmed));
    }

    /** A device's panel was opened: its devId. */
    public static void sendDevControlPanelOpenedEvent(String devId) {
        // This helper and updateDeviceList post the same model type. Subscribers tell them apart
        // only by whether getDevId() is null.
        send(new DeviceUpdateEventModel(devId));
    }

    /** The home's device list changed. */
    public static void updateDeviceList() {
        send(new DeviceUpdateEventModel(null));
    }

    /** Closes the screens opened before (every PageCloseEvent subscriber). */
    public static void closeBeforeActivity() {
        send(new PageCloseEventModel());
    }
}
