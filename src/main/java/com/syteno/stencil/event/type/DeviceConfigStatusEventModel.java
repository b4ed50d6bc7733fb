/*
 * An immutable pairing report: a status code, the pairing mode, and the fields that status needs.
 * The constructor is private, so the four static factories are the only way to build one. Each
 * factory fixes the status number.
 */
package com.syteno.stencil.event.type;

import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/** A pairing step of a device: 1 configured, 2 failed, 3 bound, 4 found. */
public class DeviceConfigStatusEventModel {
    private final int status;
    private final ActivatorModelEnum mode;
    /**
     * Set by the factories for statuses 1, 3 and 4 only. A failure report leaves it null.
     */
    private String devId;
    private String errorCode;
    private String error;

    private DeviceConfigStatusEventModel(int status, ActivatorModelEnum mode) {
        this.status = status;
        this.mode = mode;
    }

    /**
     * Shared by the three success factories. It fills devId but leaves errorCode and error null.
     */
    private static DeviceConfigStatusEventModel of(int status, ActivatorModelEnum mode, String devId) {
        DeviceConfigStatusEventModel model = new DeviceConfigStatusEventModel(status, mode);
        model.devId = devId;
        return model;
    }

    public static DeviceConfigStatusEventModel configSuccess(ActivatorModelEnum mode, String devId) {
        return of(1, mode, devId);
    }

    /**
     * Builds status 2 without going through of, so devId stays null. Only this factory sets
     * errorCode and error.
     */
    public static DeviceConfigStatusEventModel configFailure(ActivatorModelEnum mode, String errorCode, String error) {
        DeviceConfigStatusEventModel model = new DeviceConfigStatusEventModel(2, mode);
        model.errorCode = errorCode;
        model.error = error;
        return model;
    }

    public static DeviceConfigStatusEventModel bindSuccess(ActivatorModelEnum mode, String devId) {
        return of(3, mode, devId);
    }

    public static DeviceConfigStatusEventModel findSuccess(ActivatorModelEnum mode, String devId) {
        return of(4, mode, devId);
    }

    public int getStatus() {
        return status;
    }

    public ActivatorModelEnum getMode() {
        return mode;
    }

    public String getDevId() {
        return devId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
