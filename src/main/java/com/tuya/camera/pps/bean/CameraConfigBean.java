/*
 * Tracks one camera during configuration: the bean found by search, the server's existence answer,
 * a local key, and a register status. Setting the existence answer moves the status to REGISTER or
 * UN_REGISTER, and equality rests only on the camera's p2p uuid, so a list can tell when the same
 * camera shows up again.
 */
package com.tuya.camera.pps.bean;

import com.syteno.stencil.bean.config.DeviceExistBean;

public class CameraConfigBean {
    ZZCameraBean cameraBean;
    DeviceExistBean deviceBean;
    String localKey;

    public enum RegisterStatus {
        UN_QUERY, QUERYING, UN_REGISTER, REGISTER, CONFIGURING, BIND_OVER
    }

    /**
     * Starts as UN_QUERY and stays so until setDeviceBean or setRegisterStatus changes it.
     */
    RegisterStatus registerStatus = RegisterStatus.UN_QUERY;

    public ZZCameraBean getCameraBean() {
        return cameraBean;
    }

    public void setCameraBean(ZZCameraBean cameraBean) {
        this.cameraBean = cameraBean;
    }

    public RegisterStatus getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(RegisterStatus registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public DeviceExistBean getDeviceBean() {
        return deviceBean;
    }

    /**
     * deviceBean must be non-null, since isBound is read from it; a bound device yields REGISTER,
     * otherwise UN_REGISTER, replacing whatever status was there before.
     */
    public void setDeviceBean(DeviceExistBean deviceBean) {
        this.deviceBean = deviceBean;
        if (deviceBean.isBound()) {
            registerStatus = RegisterStatus.REGISTER;
        } else {
            registerStatus = RegisterStatus.UN_REGISTER;
        }
    }

    /**
     * Both objects need a non-null cameraBean, and this one a non-null p2p uuid, or the comparison
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CameraConfigBean that = (CameraConfigBean) o;

        return cameraBean.getP2p_uuid().equals(that.cameraBean.getP2p_uuid());

    }

    /**
     * ZZCameraBean hashes only its p2p uuid, so beans that are equal here share a hash.
     */
    @Override
    public int hashCode() {
        return cameraBean.hashCode();
    }
}
